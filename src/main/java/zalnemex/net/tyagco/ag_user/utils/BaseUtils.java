/*
 * Small view and text helpers shared by the agent screens. They cover status-bar padding, hint
 * text size, underlined text, a two-decimal price filter, reading a RadioGroup's selection and
 * decoding a JWT payload. The instance methods are reached through a lazily built singleton, while
 * the RadioGroup and JWT helpers are static. None of the helpers keep any state between calls.
 */
package zalnemex.net.tyagco.ag_user.utils;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;

public class BaseUtils {
    /**
     * Created on the first getInstance call. The check outside the lock skips synchronizing once
     * the instance exists, and the check inside stops two threads from both building one.
     */
    private static BaseUtils instance;
    private BaseUtils(){}

    public static BaseUtils getInstance(){
        if (instance == null){
            synchronized (BaseUtils.class) {
                if (instance == null) {
                    instance = new BaseUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 状态栏
     */
    public void setStatusBar(View view, Activity activity) {
        // The status bar is made translucent first so content can draw behind it. The view passed
        // in is then resized to the status bar height, so it acts as a coloured spacer in that
        // area.
        new StatusBarUtil().setTranslucentStatus(true, activity);
        SystemBarTintManager stm = new SystemBarTintManager(activity);
        stm.setStatusBarTintEnabled(true);
        stm.setNavigationBarTintEnabled(true);
        int top = stm.getConfig().getStatusBarHeight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = top;
        view.setLayoutParams(params);
        view.setMinimumHeight(top);
        // 设置状态栏颜色资源
        stm.setStatusBarTintResource(R.color.redColor);
    }

    /**
     * 描述：改变hint字体大小.
     *
     * @param textSize
     *            the text size
     * @param des
     *            the des
     */
    public void setEditHintSize(TextView textInfo, int textSize, String des) {
        SpannableString ss = new SpannableString(des);
        // The true flag makes textSize a dp value, and the span covers the whole hint string.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Wraps the text in an immutable SpannedString, so the hint cannot change after it is set.
        SpannedString ssr = new SpannedString(ss);
        textInfo.setHint(ssr);
    }

    /**
     * TextView下划线
     * @param view
     * @param text
     */
    public void setTextViewUndleLine(TextView view,String text){
        // ORs in the underline flag so the paint's other flags, such as anti-aliasing, stay set.
        view.getPaint().setFlags(view.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        view.setText(text);
    }

    /**
     * 判断EditText是否可以滚动
     *
     * @param editText
     * @return true：可以滚动 false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        // 滚动的距离
        int scrollY = editText.getScrollY();
        // 控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        // 控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        // 控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Equal heights mean the content fits exactly, so there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // Example: content 300 px tall in a 200 px view gives a difference of 100. At scrollY 0
        // the check is 0 < 99, so it returns true. If the content is shorter than the view, the
        // difference is negative and scrollY 0 returns false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
    /**
     * 让editText只能输入两位小数
     * @param editText
     */
    public void setPricePoint(final EditText editText){
        // Each setText inside onTextChanged fires this watcher again, so every branch must leave
        // text that no longer matches its own condition.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 删除“.”后面超过2位后的数据
                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 1) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                    editText.setText(s);
                    editText.setSelection(s.length());
                }
                // 如果"."在起始位置,则起始位置自动补0
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
                // 如果起始位置为0,且第二位跟的不是".",则无法后续输入
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 获取radiogroup的内容
     * @param group
     * @return
     */
    public static String getCheckedInfo(RadioGroup group) {
        int id = group.getCheckedRadioButtonId();
        // -1 is RadioGroup's value for no selection, returned here as an empty string.
        if (id == -1) {
            return "";
        }
        RadioButton button = (RadioButton) group.findViewById(id);
        return button.getText().toString().trim();
    }

    /**
     * 获取radiogroup选中项的位置
     * @param group
     * @return
     */
    public static int getCheckedIndex(RadioGroup group) {
        int id = group.getCheckedRadioButtonId();
        if (id == -1) {
            return id;
        }
        RadioButton button = (RadioButton) group.findViewById(id);
        // indexOfChild counts every child of the group, so non-button children placed before the
        // checked button raise the index.
        return group.indexOfChild(button);
    }
    //解码jwt解析出payload部分
    public static String decode(String jwt) {
        String[] split = jwt.split("\\.");
        if (split.length >= 2) {
            String encodedPayload = split[1];
            return new String(Base64.decode(encodedPayload, Base64.URL_SAFE));
        }
        return null;
    }
}
