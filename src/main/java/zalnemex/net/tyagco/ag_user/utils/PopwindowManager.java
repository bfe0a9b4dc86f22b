/*
 * Builds popup windows for the agent screens and returns them without showing them. The caller
 * must still call showAtLocation or showAsDropDown. One popup lists strings through StringAdapter
 * and has a cancel button. The other wraps a caller-supplied view as a focusable dropdown.
 */
package zalnemex.net.tyagco.ag_user.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.main.adapter.StringAdapter;

/**
 * 弹出框管理类
 */

public class PopwindowManager {
    /**
     * The item listener is attached as given and does not dismiss the popup. Since the popup is
     * not focusable and ignores outside touches, only the cancel button or the caller's own code
     * closes it.
     */
    public static PopupWindow showBottomPop(Context context,List<String> list,AdapterView.OnItemClickListener onItemClickListener) {
        final PopupWindow popupWindow  = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_list_bottom_layout,null);
        ListView listView = (ListView) contentView.findViewById(R.id.pop_bottomlist_content_lsv);
        TextView cancle = (TextView)  contentView.findViewById(R.id.pop_bottomlist_cancle_tv);
        StringAdapter adapter = new StringAdapter(context,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(contentView);
        // A background drawable is set alongside the touch settings, which the platform uses for
        // popup touch handling.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        return popupWindow;
    }


    /**
     * Width is the measured width of the anchor's parent, so the anchor must be laid out before
     * this runs; otherwise the width is 0. Outside taps dismiss this popup, and it takes focus.
     */
    public static PopupWindow showPopwindowSpiner(Context context,View parent,View contentView){
        ViewGroup contentParent = (ViewGroup) parent.getParent();
        PopupWindow popupWindow = new PopupWindow(contentView, contentParent.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);//点击popwindow之外的区域，能够让popwindow消失
        popupWindow.setFocusable(true);//让popwindow获取到焦点
        return popupWindow;
    }

}
