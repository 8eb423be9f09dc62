/*
 * Hashes two byte arrays in sequence with one digest, resetting it first so earlier input never
 * leaks into the result.
 */
package hash;

import com.hierynomus.security.MessageDigest;

/**
 * Contains common logic for calculating hashes.
 */
public abstract class HashUtil {

    public static byte[] digest(MessageDigest digest, byte[] one, byte[] another) {
        digest.reset();
        digest.update(one);
        digest.update(another);
        return digest.digest();
    }

}
