/*
 * Works out a sender id from the FirebaseApp options when constructed, and derives a short id from
 * an RSA public key stored in the app-id preferences file. getKeyDerivedId locks on the
 * preferences object, decodes the URL-safe Base64 key, hashes its X.509 encoding with SHA-1 and
 * encodes eight bytes of that hash. A missing or unreadable key, or a missing algorithm, yields
 * null.
 */
package push.instanceid;

import android.content.SharedPreferences;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import com.google.firebase.FirebaseApp;

public class InstanceIdStore {
  public final String senderId;

  public final SharedPreferences prefs;
  public static final String gcmAppId[] = {"*", "FCM", "GCM", ""};

  public InstanceIdStore(FirebaseApp app) {
    prefs = app.getApplicationContext().getSharedPreferences("com.google.android.gms.appid", 0);
    String senderId = app.getOptions().getGcmSenderId();
    // Without a configured sender id, the id is taken from the application id. A value such as
    // 1:123:android:abc, with exactly four colon-separated parts, yields 123. Any other value
    // starting with 1: or 2:, or one whose second part is empty, yields null. Any other value is
    // used whole.
    if (senderId == null) {
      String receiverAppId = app.getOptions().getApplicationId();
      if (receiverAppId.startsWith("1:") || receiverAppId.startsWith("2:")) {
        String[] parts = receiverAppId.split(":");
        if (parts.length != 4) {
          senderId = null;
        } else {
          String appId = parts[1];
          senderId = appId.isEmpty() ? null : appId;
        }
      } else {
        senderId = receiverAppId;
      }
    }
    this.senderId = senderId;
  }

  public final String getKeyDerivedId() {
    synchronized (prefs) {
      String key = prefs.getString("|S||P|", null);
      if (key == null) {
        return null;
      }
      PublicKey publicKey = null;
      try {
        byte[] keyBytes = Base64.decode(key, Base64.URL_SAFE);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
      } catch (IllegalArgumentException | InvalidKeySpecException | NoSuchAlgorithmException e) {
      }
      if (publicKey == null) {
        return null;
      }
      byte[] publicKeyBytes = publicKey.getEncoded();
      try {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
        byte[] digestBytes = messageDigest.digest(publicKeyBytes);
        // Keep the low 4 bits and set the high 4 bits to 0x7
        digestBytes[0] = (byte) (((digestBytes[0] & 0xF) + 0x70) & 0xFF);
        // Only the first eight bytes of the 20-byte digest are kept, and they encode to eleven
        // Base64 characters without padding. By this point a first byte such as 0xA3 has already
        // become 0x73.
        byte[] idBytes = new byte[8];
        System.arraycopy(digestBytes, 0, idBytes, 0, 8);
        return Base64.encodeToString(idBytes, 0, 8, Base64.URL_SAFE | Base64.NO_PADDING
            | Base64.NO_WRAP);
      } catch (NoSuchAlgorithmException e) {
        return null;
      }
    }
  }

}
