package app.media3;

import r2.b_2;
import r2.g_2;

public final class DismissDialogListener implements g_2.c_2 {
    /**
     * A single shared instance is used; the handler only dismisses the dialog it is given.
     */
    public static final DismissDialogListener instance = new DismissDialogListener();
    @Override
    public final void a(g_2 dialog, b_2 action) {
        dialog.dismiss();
    }
}
