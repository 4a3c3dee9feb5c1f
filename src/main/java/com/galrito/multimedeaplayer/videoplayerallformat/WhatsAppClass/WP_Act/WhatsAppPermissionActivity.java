/*
 * Opens a bottom dialog explaining why access to the statuses folder is needed and hands its two
 * buttons to separate listener classes. It also registers an activity-result launcher whose result
 * goes to PermissionResultListener. Those listeners reach this activity's dialog, launcher and
 * openStatusActivity. A granted runtime-permission request with code 45 also leads to the status
 * screen.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.WhatsAppClass.WP_Act;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.R;
import com.yandex.metrica.YandexMetrica;

import app.ui.listeners.PermissionDeniedClickListener;
import app.ui.listeners.PermissionGrantClickListener;
import app.ui.listeners.PermissionResultListener;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a bottom dialog asking for access to the .Statuses folder. On success it moves on to
 * WhatsappStatusActivity.
 * Nothing starts this screen: WhatsappStatusActivity holds the same flow itself.
 */
public class WhatsAppPermissionActivity extends AppCompatActivity {

    /**
     * Written in the "primary:" volume-relative form used by storage-access-framework document
     * IDs, not as a filesystem path.
     */
    @SuppressLint("SdCardPath")
    public String statusFolderPath = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses/";
    public Uri uri;
    /**
     * Used as the index of the first entry in the grant results.
     */
    public static final int defaultValue = 0;

    /**
     * Filled in onCreate; the grant listener reads it through this activity.
     */
    public ActivityResultLauncher<Intent> permissionLauncher;

    /**
     * Finishes after starting the status screen, so back does not return to this prompt.
     */
    public final void openStatusActivity() {
        Intent i = new Intent(this, WhatsappStatusActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyApplication.firebaseAnalytics.logEvent("WhatsappPermission_onBack", new Bundle());
        YandexMetrica.reportEvent("WhatsappPermission_onBack");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_whatsapp);

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.wp_permission_dialog);
        // Cannot be dismissed by back or an outside touch, so only the two buttons close it.
        dialog.setCancelable(false);
        // Full width, pinned to the bottom, with a transparent window background so the layout's
        // own shape shows.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        ImageView txtNo = dialog.findViewById(R.id.tv_no);
        TextView txtContinue = dialog.findViewById(R.id.tv_continue);
        TextView textDesc = dialog.findViewById(R.id.tv_desc);

        textDesc.setText(Html.fromHtml("<font color=#808080>Due to system restrictions, we need you to authorize </font><font color=#0055FD><b>.Statuses </b></font><font color=#808080/>folder to download files.</font> "));

        txtNo.setOnClickListener(new PermissionDeniedClickListener(this,dialog));
        txtContinue.setOnClickListener(new PermissionGrantClickListener(this,dialog));

        // registerForActivityResult has to be called before the activity is started, which is why
        // it happens during onCreate.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PermissionResultListener(this));
        MyApplication.firebaseAnalytics.logEvent("WP_Permission_onCreate", new Bundle());
        YandexMetrica.reportEvent("WP_Permission_onCreate");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request code 45 with a non-empty result whose first entry is a grant;
        // openStatusActivity then replaces this screen.
        if (requestCode == 45 && grantResults.length > 0 && grantResults[defaultValue] == PackageManager.PERMISSION_GRANTED) {
            openStatusActivity();
            finish();
        }
    }

}
