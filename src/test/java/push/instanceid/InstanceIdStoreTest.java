/*
 * Checks how InstanceIdStore reads the sender id from a FirebaseApp and derives an id from a
 * stored public key. The sender id is the second colon-separated part of the application id. The
 * derived id is null until a Base64 URL-safe key is written to the store's prefs. After that, the
 * id is built from the key's SHA-1 digest.
 */
package push.instanceid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InstanceIdStoreTest {
    @Test
    public void senderIdFromAppIdAndIdFromStoredKey() throws Exception {
        FirebaseApp app = FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(),
                new FirebaseOptions.Builder().setApplicationId("1:123:android:abc").build(), "iid");
        InstanceIdStore store = new InstanceIdStore(app);
        // "1:123:android:abc" split on colons gives 123 as its second part.
        assertEquals("123", store.senderId);
        // Null, since nothing is stored in prefs yet.
        assertNull(store.getKeyDerivedId());

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(512);
        byte[] key = generator.generateKeyPair().getPublic().getEncoded();
        // Stored with the same URL-safe flag that decodes the id below; commit writes it before
        // the next read.
        store.prefs.edit().putString("|S||P|", Base64.encodeToString(key, Base64.URL_SAFE)).commit();

        byte[] sha1 = MessageDigest.getInstance("SHA1").digest(key);
        byte[] id = Base64.decode(store.getKeyDerivedId(), Base64.URL_SAFE);
        // The first byte keeps the low four bits of sha1[0] under a high nibble of 7: a digest
        // starting 0xA3 gives 0x73.
        assertEquals(0x70 | (sha1[0] & 0xF), id[0]);
        // Bytes 1 to 7 copy the digest unchanged.
        assertArrayEquals(Arrays.copyOfRange(sha1, 1, 8), Arrays.copyOfRange(id, 1, 8));
    }
}
