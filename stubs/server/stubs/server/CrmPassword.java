// Stand-in for the app's backend (the real one can't be had here): the CRM sign-in password check.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app signs in to the CRM with password "{timestamp}{separator}{AES(timestamp)}", separator
 * "^*(" or "#$%". AES is the app's AesUtils.aesEncrypt: AES/ECB with PKCS#7 padding (the JDK names
 * it PKCS5Padding; for 16-byte blocks they are the same), key = the shared key's UTF-8 bytes with
 * "0" appended up to 16 characters (AesUtils.buildKey), result Base64 without line breaks.
 */
public final class CrmPassword {

    private static final String[] SEPARATORS = {"^*(", "#$%"};

    private CrmPassword() {
    }

    /** True when the AES part decrypts, with the shared key, to the timestamp before the separator. */
    public static boolean matches(String password, String sharedKey) {
        if (password == null) {
            return false;
        }
        for (String separator : SEPARATORS) {
            int at = password.indexOf(separator);
            if (at > 0) {
                String timestamp = password.substring(0, at);
                String encrypted = password.substring(at + separator.length());
                if (timestamp.equals(decrypt(encrypted, sharedKey))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** What AesUtils.aesEncrypt(content, key) produces. */
    public static String encrypt(String content, String sharedKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, buildKey(sharedKey));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(encrypted);
        } catch (Exception e) {
            throw new IllegalStateException("cannot encrypt with the CRM key", e);
        }
    }

    /** The plain text, or null when the text is not valid Base64 or does not decrypt. */
    public static String decrypt(String encrypted, String sharedKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, buildKey(sharedKey));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(encrypted));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** AesUtils.buildKey: append "0" up to 16 characters; a longer key is used as it is. */
    private static SecretKeySpec buildKey(String key) {
        StringBuilder padded = new StringBuilder(key);
        while (padded.length() < 16) {
            padded.append('0');
        }
        return new SecretKeySpec(padded.toString().getBytes(StandardCharsets.UTF_8), "AES");
    }
}
