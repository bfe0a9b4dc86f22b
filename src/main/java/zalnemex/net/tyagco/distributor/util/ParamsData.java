/*
 * Static store for one list of part-change maps shared between screens, plus a helper that keeps a
 * price EditText to two decimals. The list lives for the whole process until clearData or the
 * setter replaces it.
 */
package zalnemex.net.tyagco.distributor.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParamsData {
    private static List<Map<String, Object>> installAndDeleteDataList = new ArrayList<Map<String, Object>>();

    //清空临时缓存的数据
    public static void clearData() {
        installAndDeleteDataList.clear();
    }

    //临时缓存更换部件或者新增用户自备件的数据
    public static void setInstallPartAndDeletePartData(List<Map<String, Object>> datalist) {
        // The list is cleared before copying, so passing the very list returned by the getter
        // leaves the cache empty.
        installAndDeleteDataList.clear();
        installAndDeleteDataList.addAll(datalist);
    }

    //取出临时缓存的数据
    public static List<Map<String, Object>> getInstallPartAndDeletePartData() {
        // Returns the live static list itself, so changes made by a caller change the cache.
        return installAndDeleteDataList;
    }

    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // "12.345" has three digits after the dot, so it is cut to indexOf(".") + 3 and
                // becomes "12.34".
                if (s.toString().contains(".")
                        && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(
                            0,
                            s.toString().indexOf(".") + 3);
                    // setText fires this watcher again, and the shortened text passes all three
                    // checks, so the second pass changes nothing.
                    editText.setText(s);
                    editText.setSelection(s.length());
                }
                // A lone "." becomes "0." with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {// 如果第一个数字为.的话，在.的前面加上0
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
                // A leading zero not followed by a dot cuts the text back to "0", so "05" becomes
                // "0".
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1
                        && !s.toString().substring(1, 2).equals(".")) {
                    editText.setText(s.subSequence(0, 1));
                    editText.setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public static void baseData() {
    }

}
