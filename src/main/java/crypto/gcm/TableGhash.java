/*
 * Multiplies blocks by a fixed key with a 256-entry table, one lookup per byte, processed from the
 * last byte to the first. init builds the table and must precede multiplyBlock.
 */
package crypto.gcm;

import org.bouncycastle.util.Pack;

public class TableGhash implements Ghash {
    public long[][] table;
    public byte[] hashKey;

    public TableGhash() { }

    @Override
    public void multiplyBlock(byte[] x) {

        long[] r = table[x[15] & 0xFF];
        long z0 = r[0];
        long z1 = r[1];

        for (int i = 14; i >= 0; i--) {
            r = table[x[i] & 0xFF];
            // c holds the byte shifted out of z1. XORing it back at shifts 0, 1, 2 and 7 reduces
            // the 8-bit shift.
            long c = z1 << 56;
            z1 = ((z1 >>> 8) | (z0 << 56)) ^ r[1];
            z0 = (z0 >>> 8) ^ r[0]
                    ^ c
                    ^ (c >>> 1) ^ (c >>> 2) ^ (c >>> 7);
        }

        Pack.longToBigEndian(z0, x, 0);
        Pack.longToBigEndian(z1, x, 8);
    }

    @Override
    public void init(byte[] hash) {

        if (table == null) {
            table = new long[256][2];
        } else if (Gf128.constantTimeEquals(hashKey, hash) != 0) {
            return;
        }

        hashKey = new byte[16];
        Gf128.copyBlock(hash, hashKey);

        Gf128.pack(hashKey, table[1]);
        Gf128.divideX(table[1], table[1]);
        // Each even entry is multiplyX of the entry at half its index, and the next odd entry adds
        // table[1], for example table[3] = table[2] ^ table[1].
        for (int i = 2; i < 256; i += 2) {
            Gf128.multiplyX(table[i >> 1], table[i]);
            Gf128.add(table[i], table[1], table[i + 1]);
        }
    }
}
