package app.ads2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.ads.AdConfig;

/**
 * The forced-update dialog's button: opens the config's playstore_link (kept in
 * AdConfig.playStoreLink) in the store app or a browser. The dialog stays up.
 */
public class UpdateButtonClickListener implements View.OnClickListener {
    public static final UpdateButtonClickListener INSTANCE = new UpdateButtonClickListener();

    @Override
    public void onClick(View v) {
        try {
            v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdConfig.playStoreLink)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(v.getContext(), "It cannot open the store!", Toast.LENGTH_LONG).show();
        }
    }
}
