/*
 * Asks a security question, either to finish setting a PIN or to recover access, as chosen by the
 * "type" extra stored in recoverType. Type 3 is the default and is sent by PrivateAct after a PIN
 * is confirmed. It lets the user pick a question and answer, stores the pinCode extra in
 * LockManager.pinStore, saves both texts in SettingsManager.mPreferences and reopens PrivateAct in
 * mode 5. Type 2 is sent by the forgot link: it hides the spinner and shows the saved question,
 * and a matching answer reopens PrivateAct in mode 0 so a new PIN can be set. The answer field's
 * watcher disables confirm whenever the field is empty.
 */
package com.galrito.multimedeaplayer.videoplayerallformat.MyAct.PrivateFolder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import app.media.SettingsManager;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAct.InterstitialAds;
import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.galrito.multimedeaplayer.videoplayerallformat.R;

import analytics.Analytics;

import pinlock.LockManager;

public class RecoverQueAct extends AppCompatActivity {
    public Toolbar toolbar;
    public AppCompatSpinner questionSpinner;
    public EditText answerInput;
    public TextView questionText;
    public Button confirmButton;
    public LockManager pinManager;
    public SettingsManager settings;
    /**
     * Stays 3 unless the "type" extra says otherwise; any value other than 2 or 3 gets no title
     * change, and confirm then does nothing.
     */
    public int recoverType = 3;

    /**
     * Shows an interstitial and logs the event; super is not called, so back does not leave this
     * screen, while the toolbar home button does.
     */
    @Override
    public void onBackPressed() {
        InterstitialAds.showAd();
        Analytics.logEvent(MyApplication.firebaseAnalytics, "RecoverQueAct_onBack", "RecoverQueAct_onBack");

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_recover_que);
        this.toolbar = findViewById(R.id.private_toolbar);
        this.confirmButton = findViewById(R.id.btnConfirm);
        this.answerInput = findViewById(R.id.etQueAns);
        this.questionSpinner = findViewById(R.id.spinner);
        this.questionText = findViewById(R.id.tvQuestions);
        this.settings = SettingsManager.getInstance(this);
        this.pinManager = LockManager.getInstance();
        setSupportActionBar(this.toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.recoverType = extras.getInt("type", 3);
        }
        if (this.recoverType == 3) {
            this.getSupportActionBar().setTitle("Set Security Question");
        } else if (this.recoverType == 2) {
            this.getSupportActionBar().setTitle("Security Question");
            this.questionSpinner.setVisibility(View.GONE);
            // Shows the question saved by an earlier type 3 run, or "" when none is stored.
            this.questionText.setText(SettingsManager.mPreferences.getString("key_security_question", ""));
        }

        this.answerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "a" enables confirm, and deleting it again disables it, so an empty
                // answer cannot be submitted.
                if (s.length() == 0) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RecoverQueAct.this, PrivateAct.class);
                // The spinner is read in both types, but only the type 3 branch uses the question.
                String question = questionSpinner.getSelectedItem().toString();
                // Trimmed both when saved and when compared, so " blue " matches "blue"; otherwise
                // String.equals makes the check exact and case-sensitive.
                String ans = answerInput.getText().toString().trim();
                if (recoverType == 3) {
                    // This is the only place in this flow where the new PIN is stored, so leaving
                    // before confirming leaves it unsaved.
                    LockManager.pinStore.setPin(getIntent().getStringExtra("pinCode"));
                    SharedPreferences.Editor editor = SettingsManager.mPreferences.edit();
                    editor.putString("key_security_answer", ans);
                    editor.apply();
                    editor = SettingsManager.mPreferences.edit();
                    editor.putString("key_security_question", question);
                    editor.apply();
                    // Mode 5 takes PrivateAct straight to the video list.
                    i.putExtra("type", 5);
                    startActivity(i);
                    finish();
                } else if (recoverType == 2) {
                    // A match sends the user to mode 0 to choose a new PIN; a wrong answer only
                    // shows a toast and stays here.
                    if (settings.getSecurityAnswer().equals(ans)) {
                        settings.getSecurityAnswer().equals(ans);
                        i.putExtra("type", 0);
                        startActivity(i);
                        finish();
                    } else {
                        Toast.makeText(RecoverQueAct.this, "Wrong answer!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        Analytics.logEvent(MyApplication.firebaseAnalytics, "RecoverQueAct_onCreate", "RecoverQueAct_onCreate");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen; every other item is left unhandled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.logEvent(MyApplication.firebaseAnalytics, "RecoverQueAct_onPause", "RecoverQueAct_onPause");

    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logEvent(MyApplication.firebaseAnalytics, "RecoverQueAct_onResume", "RecoverQueAct_onResume");

    }

}
