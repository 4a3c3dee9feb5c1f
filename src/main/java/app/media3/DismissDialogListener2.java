/*
 * Shared, stateless button callback for material dialogs that closes whichever dialog reports the
 * press.
 */
package app.media3;

public final class DismissDialogListener2 implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    public static final DismissDialogListener2 INSTANCE = new DismissDialogListener2();

    @Override
    public final void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        dialog.dismiss();
    }
}
