/*
 * Opens one photo on a separate screen. On click it looks up the item at the stored row index and
 * starts the image activity, passing that index and the photo's path as extras.
 */
package app.whatsapp.status;

import android.content.Intent;
import android.view.View;

import model.PhotoItem;

import com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act.WhatsappImageActivity;

public final class ImageOpenClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final int position;

    public ImageOpenClickListener(ImageAdapter imageAdapter, int i) {
        this.adapter = imageAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ImageAdapter imageAdapter = this.adapter;
        int i = this.position;
        PhotoItem photoItem = imageAdapter.items.get(i);
        Intent intent = new Intent(imageAdapter.context, WhatsappImageActivity.class);
        // The receiving side reads these extras by key, so "positionnn" and "image" must stay
        // spelled exactly as they are.
        intent.putExtra("positionnn", i);
        intent.putExtra("image", photoItem.path);
        imageAdapter.context.startActivity(intent);
    }
}
