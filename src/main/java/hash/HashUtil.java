package hash;

import pc.c_2;

/**
 * Contains common logic for calculating hashes.
 */
public abstract class HashUtil {

    /**
     * Resetting first keeps any earlier input on the passed digest out of this result.
     */
    public static byte[] digest(c_2 digest, byte[] one, byte[] another) {
        digest.reset();
        digest.e(one);
        digest.e(another);
        return digest.b();
    }

}
