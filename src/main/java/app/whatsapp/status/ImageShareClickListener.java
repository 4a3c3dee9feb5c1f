/*
 * Shares one photo through the system chooser. From API 30 on, the stored path is parsed as a URI,
 * sent as EXTRA_STREAM and typed with the MIME type the ContentResolver reports for it. Below 30,
 * the path is treated as a file: FileProvider turns it into a content URI under the authority
 * packageName + ".provider", and read permission is granted on the intent. On that path the
 * chooser opens only if some app can handle the intent.
 */
package app.whatsapp.status;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.galrito.multimedeaplayer.videoplayerallformat.R;

import java.io.File;
import java.util.Objects;

public final class ImageShareClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final int position;

    public ImageShareClickListener(ImageAdapter imageAdapter, int i) {
        this.adapter = imageAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ImageAdapter imageAdapter = this.adapter;
        int i = this.position;
        Objects.requireNonNull(imageAdapter);
        if (Build.VERSION.SDK_INT >= 30) {
            Intent intent = new Intent("android.intent.action.SEND");
            Uri parse = Uri.parse(imageAdapter.items.get(i).path);
            // ContentResolver.getType returns null for a URI it cannot type, in which case the
            // intent goes out with no MIME type.
            intent.setType(imageAdapter.context.getContentResolver().getType(Uri.parse(imageAdapter.items.get(i).path)));
            intent.putExtra("android.intent.extra.STREAM", parse);
            intent.putExtra("android.intent.extra.SUBJECT", imageAdapter.context.getResources().getString(R.string.appName));
            intent.putExtra("android.intent.extra.TEXT", "");
            imageAdapter.context.startActivity(Intent.createChooser(intent, "Share Video !!!"));
            return;
        }
        Intent intent2 = new Intent("android.intent.action.SEND");
        // 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app read the
        // FileProvider URI.
        intent2.setFlags(1);
        try {
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths. The catch below then only logs it, and nothing is shared.
            Uri uri = FileProvider.getUriForFile(imageAdapter.context, imageAdapter.context.getPackageName() + ".provider", new File(imageAdapter.items.get(i).path));
            String str = "uriForFile: " + uri;
            intent2.setDataAndType(uri, "image/*");
            intent2.putExtra("android.intent.extra.SUBJECT", imageAdapter.context.getResources().getString(R.string.appName));
            intent2.putExtra("android.intent.extra.STREAM", uri);
            // resolveActivity returns null when no installed app accepts an image SEND, and the
            // tap then does nothing.
            if (intent2.resolveActivity(imageAdapter.context.getPackageManager()) != null) {
                imageAdapter.context.startActivity(Intent.createChooser(intent2, "Choose from the list to continue.."));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
