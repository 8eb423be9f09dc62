/*
 * Raises the hash key H to a non-negative integer power in GF(2^128) and writes the 16-byte
 * big-endian result. init must run before multiply.
 */
package crypto.gcm;

public class BitSlicedMultiplier implements Multiplier {
    public long[] H;

    @Override
    public void init(byte[] hash) {
        H = Gf128.fromBytes(hash);
    }

    // Computes H^x by square-and-multiply and writes it to z.
    @Override
    public void multiply(long x, byte[] z) {
        long[] result = Gf128.one();
        if (x > 0) {
            long[] t = new long[2];
            Gf128.copyElement(H, t);
            do {
                if ((x & 1) != 0) {
                    Gf128.multiply(result, t);
                }
                // After k rounds t holds H^(2^k), so x = 5 multiplies in H and H^4.
                Gf128.reduce(t, t);
                x >>>= 1;
            } while (x > 0);
        }
        Gf128.unpack(result, z);
    }
}
