package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the ads-key server's "response" field: Base64 of a 16-byte salt, a 16-byte IV and the
 * AES/CBC/PKCS5Padding cipher text, under a 256-bit key derived from the shared secret with
 * PBKDF2WithHmacSHA1 (10000 rounds). The ads-key stand-in server in stubs/ encrypts the same way.
 */
public class CryptoUtils {

    public static String decrypt(String data, String secret) throws NoSuchAlgorithmException, InvalidKeySpecException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        PBEKeySpec spec = new PBEKeySpec(secret.toCharArray(), Arrays.copyOfRange(bytes, 0, 16), 10000, 256);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(bytes, 16, 16));
        return new String(cipher.doFinal(bytes, 32, bytes.length - 32), StandardCharsets.UTF_8);
    }
}
