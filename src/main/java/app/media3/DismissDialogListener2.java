package app.media3;

/**
 * Holds no state, so the single INSTANCE is shared. It dismisses the dialog whatever the action.
 */
public final class DismissDialogListener2 implements r2.g_2.c_2 {
    public static final DismissDialogListener2 INSTANCE = new DismissDialogListener2();

    @Override
    public final void a(r2.g_2 dialog, r2.b_2 action) {
        dialog.dismiss();
    }
}
