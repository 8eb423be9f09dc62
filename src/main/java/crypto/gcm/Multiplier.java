/*
 * Loads a hash key, then writes a block derived from it and a long.
 */
package crypto.gcm;

public interface Multiplier {
    void init(byte[] hash);

    void multiply(long x, byte[] z);
}
