/*
 * Turns a list of strings into rows for a popup list, creating a centred, padded black TextView
 * for each row or reusing one handed back by the list.
 */
package zalnemex.net.tyagco.ag_user.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 弹出列表用的适配器：每行居中显示一个字符串。
 */
public class StringAdapter extends AgBaseAdapter<String> {

    private Context mContext;

    public StringAdapter(Context context, List<String> list) {
        mContext = context;
        if (list != null) {
            // The items are copied into the inherited mList, so later changes to the caller's list
            // are not seen; a null list leaves the adapter empty.
            mList.addAll(list);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds only because every row view this adapter makes is a TextView.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            // 12 dp becomes pixels; at density 2.0 that is 24 px on each side. The cast truncates.
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            textView.setPadding(pad, pad, pad, pad);
            textView.setGravity(Gravity.CENTER);
            // TextView.setTextSize(float) takes sp units, so the text follows the user's font
            // scale.
            textView.setTextSize(16);
            textView.setTextColor(Color.BLACK);
        }
        textView.setText(getItem(position));
        return textView;
    }
}
