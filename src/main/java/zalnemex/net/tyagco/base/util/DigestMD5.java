/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as lowercase hex, either
 * all 32 characters or the middle 16.
 */
package zalnemex.net.tyagco.base.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要（UTF-8），小写十六进制
 */
public class DigestMD5 {

    /** 32 位 MD5 */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two hex digits, high nibble first; masking with 0xf discards
                // the sign extension of negative bytes.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 16 位 MD5：32 位结果的第 9~24 位 */
    public static String getStringMD5_16(String str) {
        // Zero-based characters 8 to 23 of the 32-character hex, that is digest bytes 4 to 11.
        return md5(str).substring(8, 24);
    }
}
