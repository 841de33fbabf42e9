/*
 * Provides AES encryption and decryption in ECB mode with PKCS7 padding over Base64 text, and an
 * MD5 hex digest. Both cipher methods build their key through buildKey, which appends '0'
 * characters to a key shorter than 16 characters, then use the UTF-8 bytes of the result as the
 * AES key. Any failure is logged and turned into an empty string instead of an exception, so a
 * caller cannot tell a failure from an empty result.
 */
package app.util;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    private static final Charset utf8Charset = StandardCharsets.UTF_8;

    /**
     * Expects content to be Base64 without line breaks; invalid Base64, a wrong key or bad padding
     * throws inside the try and yields "".
     */
    public static String aesDecrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");

            cipher.init(Cipher.DECRYPT_MODE,buildKey(key));

            byte[] decryptedByte = cipher.doFinal(base64Decode(content));
            // The plaintext bytes are decoded with the platform default charset, while aesEncrypt
            // encodes with UTF-8.
            return new String(decryptedByte);
        } catch (Exception e) {
            logError(e);
        }
        return "";
    }


    /**
     * 加密方法，使用AES加密方式加密字符串
     * @return  返回base64加密字符串
     */

    public static String aesEncrypt(String content,String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, buildKey(key));
            byte[] encryptByte = cipher.doFinal(content.getBytes(utf8Charset));
            return new String(base64Encode(encryptByte));
        } catch (Exception e) {
            logError(e);
        }
        return "";
    }

    /**
     * A null password throws NullPointerException, which is not caught; only a missing MD5
     * provider returns "".
     */
    public static String md5(String password) {
        byte[] result = null;
        String md5pwd = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(password.getBytes());
            //StringBuffer转换成MD5之后的字符串
            StringBuffer sb = new StringBuffer();
            result = md5.digest();

            // Each digest byte becomes two lowercase hex digits, so 16 bytes give 32 characters;
            // for example byte -1 becomes 255, written as "ff", and byte 10 becomes "0a".
            for (int i = 0; i < result.length; i++) {
                int t = result[i];
                //要求取的值是0~255之间的数，而byte取值范围是-128~127，都是8bit，即只能用int类型的数据赋值了。
                if (t < 0) t += 256;
                //不够2位补零，其16进制最大也就是ff
                if (t < 16)
                    sb.append("0");
                sb.append( Integer.toHexString(t));
            }
            md5pwd = sb.toString();
            return md5pwd;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";

    }


    /**
     * For example "abc" becomes "abc0000000000000". Keys of 16 or more characters are kept whole,
     * so the key length depends on the input and non-ASCII characters add extra UTF-8 bytes; a
     * length AES rejects makes cipher.init throw, which the callers catch.
     */
    public static SecretKeySpec buildKey(String key) {
        key = padLeft(key,16,"0");
        return new SecretKeySpec(key.getBytes(utf8Charset), "AES");
    }

    private static void logError(Exception e) {
        e.printStackTrace();
        String ZLJLogTAG = "ZLJLogUtil";
        Log.e(ZLJLogTAG, ZLJLogTAG +e+"");
    }


    /**
     * Despite the name, c is appended after userkey, repeated length minus num times; a string
     * already at least length long is returned unchanged.
     */
    private static String padLeft(String userkey, int length, String c) {
        int num = userkey.length();
        if(num<length){
            StringBuilder userKeyBuilder = new StringBuilder();
            userKeyBuilder.append(userkey);
            for (int i=0;i<length-num;i++) {
                userKeyBuilder.append(c);
            }
            userkey = userKeyBuilder.toString();
        }

        return userkey;
    }

    public static byte[] base64Decode(String content) {
        // NO_WRAP matches base64Encode, which writes no line breaks.
        return Base64.decode(content,Base64.NO_WRAP);
    }

    public static String base64Encode(byte[] content) {
        return Base64.encodeToString(content,Base64.NO_WRAP);
    }
}
