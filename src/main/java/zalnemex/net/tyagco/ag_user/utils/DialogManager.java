/*
 * Shows a confirm/cancel dialog built from one shared layout, with the message placed in its
 * text_content view. The two overloads differ only in what the buttons call. The first runs a
 * View.OnClickListener on confirm only, while the second calls an interface on both buttons. Each
 * button dismisses the dialog after its callback runs. Passing a literal null as the third
 * argument does not compile, because both overloads accept it.
 */
package zalnemex.net.tyagco.ag_user.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import zalnemex.net.tyagco.R;

/**
 * Dialog管理类
 */

public class DialogManager {

    /**
     * The dialog is already showing when it is returned. The returned Dialog lets the caller
     * dismiss it early, for example when the activity closes.
     */
    public static Dialog showDialog(final Context context, String content, final View.OnClickListener listener) {
        View dialogview = LayoutInflater.from(context).inflate(R.layout.act_user_list_maintain, null);
        final AlertDialog mydialog = new AlertDialog.Builder(context).create();
        mydialog.setView(dialogview);
        mydialog.show();
        TextView confirm = (TextView) dialogview.findViewById(R.id.confirm);
        TextView cancel = (TextView) dialogview.findViewById(R.id.cancel);
        TextView textContent = (TextView) dialogview.findViewById(R.id.text_content);
        textContent.setText(content);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismissal, so it can still read the dialog's views. A
                // null listener throws NullPointerException here on click.
                listener.onClick(v);
                mydialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and notifies no one.
                mydialog.dismiss();
            }
        });
        return mydialog;
    }

    public static Dialog showDialog(final Context context, String content, final DialogOnClickListener dialogOnClickListener) {
        View dialogview = LayoutInflater.from(context).inflate(R.layout.act_user_list_maintain, null);
        final AlertDialog mydialog = new AlertDialog.Builder(context).create();
        mydialog.setView(dialogview);
        mydialog.show();
        TextView confirm = (TextView) dialogview.findViewById(R.id.confirm);
        TextView cancel = (TextView) dialogview.findViewById(R.id.cancel);
        TextView textContent = (TextView) dialogview.findViewById(R.id.text_content);
        textContent.setText(content);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOnClickListener.comfirmOnClick();
                mydialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This overload reports cancel as well, so the caller can react to either choice.
                dialogOnClickListener.cancelOnClick();
                mydialog.dismiss();
            }
        });
        return mydialog;
    }

    /**
     * Callback pair for the second showDialog, with one method per button.
     */
    public interface DialogOnClickListener{
        public void comfirmOnClick();
        public void cancelOnClick();
    }


}
