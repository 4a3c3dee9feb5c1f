/*
 * Closes a MaterialDialog when the button it is attached to is pressed; one shared stateless
 * instance serves every dialog.
 */
package app.media3;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class CancelDialogListener implements MaterialDialog.SingleButtonCallback {
    public final static CancelDialogListener instance = new CancelDialogListener();
    @Override
    public final void onClick(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }
}
