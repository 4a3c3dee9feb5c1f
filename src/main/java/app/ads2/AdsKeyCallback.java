/*
 * Handles the reply to the ad-key request. On an HTTP 200 the body is read as JSON, and its
 * "response" field is decrypted with CryptoUtils and handed to AdsConfig.parseConfig. Any other
 * status, or a transport failure, goes straight to AdsConfig.proceedToSplash and logs how many
 * seconds the timer had counted.
 */
package app.ads2;

import android.os.Bundle;

import com.galrito.multimedeaplayer.videoplayerallformat.MyAdsClass.MyApplication;
import com.yandex.metrica.YandexMetrica;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import analytics.Analytics;
import crypto.CryptoUtils;

public class AdsKeyCallback implements Callback<ResponseBody> {

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Only 200 counts as success; every other status, including other 2xx codes, takes the
        // fallback branch.
        if (response.code() == 200) {
            Analytics.logEvent(MyApplication.firebaseAnalytics, "GETADSKEY_LOADDATA_SUCESS", "GETADSKEY_LOADDATA_SUCESS");
            String str = AdsConfig.tag;
            long currentTime = System.currentTimeMillis();
            AdsConfig.loaded = true;
            ResponseBody responseBody = response.body();
            // Each failure in this block is only printed, so proceedToSplash is not called on this
            // path and the splash waits for the timer's 15 s timeout.
            try {
                // string() reads the whole body at once, and the body cannot be read a second
                // time.
                String resBody = responseBody.string();
                String str2 = AdsConfig.tag;
                String responseFinal = new JSONObject(resBody).getString("response");
                // The "response" field holds the encrypted configuration.
                AdsConfig.parseConfig(CryptoUtils.decrypt(responseFinal, "lxgBcOywdp82qIUMpAlAWoOcr_MiyrUeOh6aELAmasx5gmYYq1GBpw5GcEhg8j-D"));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            }
        } else {
            // The splash is released before the analytics calls, so logging does not delay it.
            AdsConfig.proceedToSplash();
            Analytics.logEvent(MyApplication.firebaseAnalytics, "GETADSKEY_LOADDATA_NOTFOUND", "GETADSKEY_LOADDATA_NOTFOUND");
            int timeFailed = AdsConfig.elapsedSeconds;
            MyApplication.firebaseAnalytics.logEvent("GETADSKEY_DATA_NOTFOUND_TIME_" + AdsConfig.elapsedSeconds, new Bundle());
            YandexMetrica.reportEvent("GETADSKEY_DATA_NOTFOUND_TIME_" + AdsConfig.elapsedSeconds);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        AdsConfig.proceedToSplash();
        Analytics.logEvent(MyApplication.firebaseAnalytics, "GETADSKEY_LOADDATA_ONFAIL", "GETADSKEY_LOADDATA_ONFAIL");
        int timeFailed = AdsConfig.elapsedSeconds;
        MyApplication.firebaseAnalytics.logEvent("GETADSKEY_LOADDATA_FAIL_TIME" + AdsConfig.elapsedSeconds, new Bundle());
        YandexMetrica.reportEvent("GETADSKEY_LOADDATA_FAIL_TIME" + AdsConfig.elapsedSeconds);
        // onFailure has already been delivered, so cancel only marks this call as cancelled.
        call.cancel();
    }
}
