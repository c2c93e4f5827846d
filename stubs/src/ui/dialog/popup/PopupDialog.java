/*
 * Stand-in for the popup dialog library, which no registry serves: a plain dialog around a view.
 */
package ui.dialog.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class PopupDialog {

    private final Dialog dialog;

    public PopupDialog(Context context) {
        dialog = new Dialog(context);
    }

    public PopupDialog setView(View view) {
        dialog.setContentView(view);
        return this;
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
