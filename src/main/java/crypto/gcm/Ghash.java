/*
 * GHASH contract: set the key, then multiply 16-byte blocks by it.
 */
package crypto.gcm;

public interface Ghash {
    void init(byte[] hash);

    void multiplyBlock(byte[] b);
}
