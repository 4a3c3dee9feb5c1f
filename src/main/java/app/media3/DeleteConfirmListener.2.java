package app.media3;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

   public final DeleteClickListener clickListener;

    public DeleteConfirmListener(DeleteClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        try {
            this.clickListener.adapter.deleteFile(this.clickListener.adapter.items.get(this.clickListener.position).getStatusFullPath(), this.clickListener.position);
            clickListener.adapter.f();
            ((Activity) this.clickListener.adapter.context).finish();
            clickListener.adapter.f();
            k1.a.a(this.clickListener.adapter.context).c(new Intent("TAG_REFRESH1"));
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }
}
