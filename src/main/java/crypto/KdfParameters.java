/*
 * Holds the inputs for one key-derivation run as a Bouncy Castle DerivationParameters: a required
 * non-empty seed, an optional salt and the requested output length. The constructor copies both
 * arrays, and the getters return those stored copies.
 */
package crypto;

import java.util.Arrays;

import org.bouncycastle.crypto.DerivationParameters;

public class KdfParameters implements DerivationParameters {
    public byte[] seed;
    public byte[] salt;
    public int outputLength;

    public KdfParameters(byte[] seed, byte[] params, int outputLength) {
        if (seed == null || seed.length == 0) {
            throw new IllegalArgumentException("Missing Seed for KDF");
        }
        this.seed = Arrays.copyOf(seed, seed.length);
        // A null salt becomes an empty array, so getSalt never returns null.
        if (params == null) {
            this.salt = new byte[0];
        } else {
            this.salt = Arrays.copyOf(params, params.length);
        }
        this.outputLength = outputLength;
    }

    public int getOutputLength() {
        return this.outputLength;
    }

    public byte[] getSalt() {
        return this.salt;
    }

    public byte[] getSeed() {
        return this.seed;
    }
}
