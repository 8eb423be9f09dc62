/*
 * GF(2^128) arithmetic in GHASH bit order: a 16-byte block maps big-endian onto two longs, and
 * multiply, square and shift routines work on those pairs. Byte helpers copy, compare and XOR
 * 16-byte blocks or ranges.
 */
package crypto.gcm;

import org.bouncycastle.math.raw.Interleave;
import org.bouncycastle.util.Longs;
import org.bouncycastle.util.Pack;

public abstract class Gf128 {

    // Returns -1 when both 16-byte blocks are equal, 0 otherwise.
    public static byte constantTimeEquals(byte[] x1, byte[] x2) {

        // All byte differences are OR-ed with no early exit, so diff is zero only when every byte
        // matches.
        int diff = 0;
        for (int i = 0; i < 16; i++) {
            diff |= (x1[i] ^ x2[i]);
        }

        // Sign-extended byte XORs can make diff negative. Shifting right by one while keeping the
        // low bit makes it non-negative but still nonzero exactly when it was.
        diff = (diff >>> 1) | (diff & 1);
        // Only a zero diff turns negative here: 0 gives -1, while 0x80 becomes 0x40 and then 0x3F.
        // The arithmetic shift then yields -1 or 0.
        diff = diff - 1;
        return (byte) (diff >> 31);
    }

    public static void unpack(long[] x, byte[] z) { Pack.longToBigEndian(x, 0, 2, z, 0); }

    public static void pack(byte[] x, long[] z) { Pack.bigEndianToLong(x, 0, z, 0, 2); }

    public static long[] fromBytes(byte[] x) {
        long[] p = new long[2];
        Pack.bigEndianToLong(x, 0, p, 0, 2);
        return p;
    }

    public static void copyBlock(byte[] x, byte[] z) {
        for (int i = 0; i < 16; i++) z[i] = x[i];
    }

    public static void copyElement(long[] x, long[] z) {
        z[0] = x[0];
        z[1] = x[1];
    }

    public static long[] one() {
        long[] p = new long[2];
        // Bits count from the top of the first byte, so the field's one is the highest bit of the
        // first long.
        p[0] = 0x8000000000000000L;
        return p;
    }

    // Squares p in GF(2^128) and stores the result in r.
    public static void reduce(long[] p, long[] r) {
        long[] z3 = new long[4];
        // Squaring over GF(2) spreads each bit to every other position, which the interleave does
        // per half, giving 256 bits in z3.
        Interleave.expand64To128Rev(p[0], z3, 0);
        Interleave.expand64To128Rev(p[1], z3, 2);

        long p0 = z3[0], p1 = z3[1], p2 = z3[2], p3 = z3[3];

        // The upper two words are folded down with shifts 1, 2 and 7 (63, 62, 57 the other way).
        // p3's spill into p2 is added first so the second fold reduces it too.
        p2 ^= p3 << 63 ^ p3 << 62 ^ p3 << 57;
        r[0] = p0 ^ p2 ^ p2 >>> 1 ^ p2 >>> 2 ^ p2 >>> 7;
        r[1] = p1 ^ p3 ^ p3 >>> 1 ^ p3 >>> 2 ^ p3 >>> 7 ^ p2 << 63 ^ p2 << 62 ^ p2 << 57;
    }

    // Low 64 bits of the carry-less product of x and y.
    public static long carrylessMultiply(long x, long y) {
        // Keeps every fourth bit of each operand in four classes, so the integer multiplications
        // below leave gaps between contributing bits.
        long x0 = x & 0x1111111111111111L;
        long x1 = x & 0x2222222222222222L;
        long x2 = x & 0x4444444444444444L;
        long x3 = x & 0x8888888888888888L;

        long y0 = y & 0x1111111111111111L;
        long y1 = y & 0x2222222222222222L;
        long y2 = y & 0x4444444444444444L;
        long y3 = y & 0x8888888888888888L;

        // Each z XORs the four products whose positions share a class mod 4, for example class 1
        // times class 3 lands in class 0. The final masks keep just that class.
        long z0 = (x0 * y0) ^ (x1 * y3) ^ (x2 * y2) ^ (x3 * y1);
        long z1 = (x0 * y1) ^ (x1 * y0) ^ (x2 * y3) ^ (x3 * y2);
        long z2 = (x0 * y2) ^ (x1 * y1) ^ (x2 * y0) ^ (x3 * y3);
        long z3 = (x0 * y3) ^ (x1 * y2) ^ (x2 * y1) ^ (x3 * y0);

        return (z0 & 0x1111111111111111L)
                | (z1 & 0x2222222222222222L)
                | (z2 & 0x4444444444444444L)
                | (z3 & 0x8888888888888888L);
    }

    public static void multiplyBytes(byte[] x, byte[] y) {
        long[] p = fromBytes(x);
        long[] q = fromBytes(y);
        multiply(p, q);
        unpack(p, x);
    }

    // Multiplies x by y in GF(2^128), leaving the result in x.
    public static void multiply(long[] x, long[] y) {
        long x0 = x[0];
        long x1 = x[1];
        long y0 = y[0];
        long y1 = y[1];

        // Reversing the operands and the product turns the low-half carry-less multiply into the
        // upper part of each 64x64 product.
        long x0r = Longs.reverse(x0);
        long x1r = Longs.reverse(x1);
        long y0r = Longs.reverse(y0);
        long y1r = Longs.reverse(y1);

        long h0 = Longs.reverse(carrylessMultiply(x0r, y0r));
        long h1 = carrylessMultiply(x0, y0) << 1;
        long h2 = Longs.reverse(carrylessMultiply(x1r, y1r));
        long h3 = carrylessMultiply(x1, y1);
        long h3s = h3 << 1;
        // The (x0^x1)(y0^y1) product is the Karatsuba middle term, so three products replace four.
        long h4 = Longs.reverse(carrylessMultiply(x0r ^ x1r, y0r ^ y1r));
        long h5 = carrylessMultiply(x0 ^ x1, y0 ^ y1) << 1 ^ (h2 ^ h1 ^ h3s) ^ (h3 << 63 ^ h3 << 58);

        x[0] = h0 ^ (h5 >>> 2 ^ (h5 >>> 1 ^ h5) ^ h5 >>> 7);
        x[1] = h5 << 57 ^ (h5 << 63 ^ h5 << 62) ^ (h4 ^ (h1 ^ h0 ^ h2) ^ (h3s ^ h3s >>> 1 ^ h3s >>> 2 ^ h3s >>> 7));
    }

    public static void multiplyX(long[] x, long[] z) {
        long x0 = x[0];
        long x1 = x[1];
        long c = (x0 >> 63);
        // c is -1 when x0's top bit is set and 0 otherwise, gating the constant. -c turns it into
        // the 0 or 1 placed at the bottom of z[1].
        z[0] = ((x0 ^ (0xE100000000000000L & c)) << 1) | (x1 >>> 63);
        z[1] = (x1 << 1) | (-c);
    }

    public static void divideX(long[] x, long[] z) {
        long x0 = x[0];
        long x1 = x[1];
        long m = x1 << 57;
        z[0] = x0 >>> 7 ^ m >>> 7 ^ m ^ m >>> 1 ^ m >>> 2;
        z[1] = x0 << 57 | x1 >>> 7;
    }

    public static void add(long[] x, long[] y, long[] z) {
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
    }

    public static void xorBlock(byte[] x, byte[] y) {
        for (int i = 0; i < 16; i += 4) {
            x[i] ^= y[i];
            x[i + 1] ^= y[i + 1];
            x[i + 2] ^= y[i + 2];
            x[i + 3] ^= y[i + 3];
        }
    }

    public static void xorBlocks(byte[] x, int xOff, byte[] y, int yOff, byte[] z, int zOff) {
        for (int i = 0; i < 16; i += 4) {
            z[zOff + i] = (byte) (x[xOff + i] ^ y[yOff + i]);
            z[zOff + i + 1] = (byte) (y[i + 1 + yOff] ^ x[xOff + i + 1]);
            z[zOff + i + 2] = (byte) (y[i + 2 + yOff] ^ x[xOff + i + 2]);
            z[zOff + i + 3] = (byte) (y[i + 3 + yOff] ^ x[xOff + i + 3]);
        }
    }

    public static void xorBlockAt(byte[] x, byte[] y, int yOff) {
        for (int i = 0; i < 16; i += 4) {
            x[i] ^= y[yOff + i];
            x[i + 1] ^= y[yOff + i + 1];
            x[i + 2] ^= y[yOff + i + 2];
            x[i + 3] ^= y[yOff + i + 3];
        }
    }

    public static void xorArrayOffset(byte[] x, byte[] y, int yOff, int len) {
        // Walks from the last byte down to index 0. A len of zero or less changes nothing.
        while (--len >= 0) {
            x[len] ^= y[yOff + len];
        }
    }

    public static void xorArrayRange(byte[] x, int xOff, byte[] y, int yOff, int len) {
        while (--len >= 0) {
            x[xOff + len] ^= y[yOff + len];
        }
    }
}
