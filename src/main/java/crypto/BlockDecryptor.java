/*
 * Decrypts XChaCha20 data. hChaCha20 derives a subkey from the key and the first 16 nonce bytes,
 * and a 20-round ChaCha engine keyed with that subkey uses nonce bytes 16 to 23 as its IV. Every
 * decrypt call builds a fresh engine, so calls share no stream position, only the key and counter
 * fixed at construction.
 */
package crypto;

import org.bouncycastle.crypto.engines.ChaChaEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.Pack;

import java.util.Arrays;

/**
 * XChaCha20 decryption of downloaded media and subtitle files: a 32-byte key, a 24-byte nonce and
 * the block counter the key stream starts at. Each call decrypts its data from the start of that
 * key stream, so a file encrypted in blocks is decrypted one block per call.
 */
public class BlockDecryptor {
    private static final int[] SIGMA = {0x61707865, 0x3320646e, 0x79622d32, 0x6b206574};

    private final byte[] key;
    private final long counter;

    public BlockDecryptor(byte[] key, long counter) {
        // The key is cloned, so later changes to the caller's array do not affect decryption.
        this.key = key.clone();
        this.counter = counter;
    }

    public byte[] decrypt(byte[] nonce, byte[] data) {
        ChaChaEngine engine = new ChaChaEngine(20);
        engine.init(false, new ParametersWithIV(new KeyParameter(hChaCha20(key, nonce)), Arrays.copyOfRange(nonce, 16, 24)));
        // Each ChaCha block is 64 bytes of key stream, so counter 2 skips 128 bytes before the
        // data is processed.
        if (counter > 0) {
            engine.skip(counter * 64);
        }
        byte[] out = new byte[data.length];
        engine.processBytes(data, 0, data.length, out, 0);
        return out;
    }

    /** The subkey from the key and the first 16 nonce bytes: the ChaCha20 rounds without the final addition. */
    static byte[] hChaCha20(byte[] key, byte[] nonce) {
        int[] state = new int[16];
        System.arraycopy(SIGMA, 0, state, 0, 4);
        Pack.littleEndianToInt(key, 0, state, 4, 8);
        Pack.littleEndianToInt(nonce, 0, state, 12, 4);
        int[] x = new int[16];
        ChaChaEngine.chachaCore(20, state, x);
        int[] subkey = new int[8];
        for (int i = 0; i < 4; i++) {
            subkey[i] = x[i] - state[i];
            subkey[i + 4] = x[i + 12] - state[i + 12];
        }
        return Pack.intToLittleEndian(subkey);
    }
}
