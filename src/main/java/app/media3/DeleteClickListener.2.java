package app.media3;

import android.content.DialogInterface;
import android.view.View;

public class DeleteClickListener implements View.OnClickListener {
    public final int position;
    public final SavedImagesAdapter adapter;

    public DeleteClickListener(SavedImagesAdapter adapter2, int position2) {
        this.position = position2;
        this.adapter = adapter2;
    }

    @Override
    public void onClick(View v) {
        l.g_2.a builder = new l.g_2.a(this.adapter.context);
        builder.a.d = "Delete entry";
        builder.a.f = "Are you sure you want to delete Image?";
        DialogInterface.OnClickListener realDelete = new DeleteConfirmListener(this);
        builder.a.g = builder.a.a.getText(android.R.string.yes);
        builder.a.h = realDelete;
        builder.b(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        builder.c();
    }
}
