/*
 * Looks up a MessageDigest for the named algorithm, trying up to two times, and returns null if
 * neither attempt finds one.
 */
package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MessageDigestUtils {
    public static MessageDigest getMessageDigest(String algorithm) {
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                if (digest != null) {
                    return digest;
                }
            } catch (NoSuchAlgorithmException e) {
            }
        }
        return null;
    }
}
