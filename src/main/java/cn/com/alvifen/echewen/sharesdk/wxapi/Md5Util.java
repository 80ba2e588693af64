/*
 * Hashes bytes with the platform's MD5 and writes each digest byte as two hex digits, giving a
 * 32-character string.
 */
package cn.com.alvifen.echewen.sharesdk.wxapi;

import java.security.MessageDigest;

/**
 * MD5 digest as lower-case hex (WeChat pay signatures).
 */
public class Md5Util {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** Lower-case hex MD5 of the bytes, or null if MD5 is unavailable. */
    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The mask undoes sign extension: byte 0xA7 is -89, shifting it right gives -6,
                // and & 0xf leaves 10, which is 'a'; the low half gives 7, so the pair is "a7".
                out[2 * i] = HEX[(digest[i] >> 4) & 0xf];
                out[2 * i + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (Exception e) {
            return null;
        }
    }
}
