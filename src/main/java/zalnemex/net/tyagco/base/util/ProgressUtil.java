/*
 * Keeps one shared progress dialog for the app. show creates and displays a non-cancelable dialog
 * unless the held one is already showing. hide dismisses it and clears the reference, and a
 * back-key press calls hide through the key listener.
 */
package zalnemex.net.tyagco.base.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 进度条工具
 */
public class ProgressUtil {
    /**
     * Shared by every caller, and null again after hide.
     */
    private static ProgressDialog dialog;

    /**
     * 显示进条对话框
     * @param msgId:加载数据时的显示的文字
     */
    public static void show(Context context,int msgId){
        String msg=context.getResources().getString(msgId);
        show(context, msg);
    }

    /**
     * 显示进条对话框
     */
    public static void show(Context context){
        try{
            show(context, "加载中 ...");
        }catch(Exception e){

        }
    }

    /**
     * 显示进条对话框
     * @param msg:加载数据时的显示的文字
     */
    public static void show(Context context, String msg){
        // If a dialog is already showing, the new message is dropped and the existing dialog stays
        // as it is.
        if(dialog == null || !dialog.isShowing()){
            dialog = new ProgressDialog(context);
            dialog.setTitle("提示");
            dialog.setMessage(msg);
            dialog.setCancelable(false);
            dialog.show();
        }

        // setCancelable(false) blocks the usual back-key cancel, so this listener is the back
        // key's only path to hiding the dialog.
        dialog.setOnKeyListener(onKeyListener);
    }

    /**
     * 隐藏进度框
     */
    public static void hide(){
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    // 按下返回键时关闭进度框
    private static DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
                //会执行两次点击返回键时的操作，比如返回上一界面，同时也会把隐藏虚拟的对话框关闭掉
                ProgressUtil.hide();
            }
            // Returning false leaves the key event unconsumed, so the screen underneath also
            // handles the same back press.
            return false;
        }
    };

}
