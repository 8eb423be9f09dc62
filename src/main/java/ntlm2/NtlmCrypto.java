/*
 * Static crypto helpers over a caller-supplied SecurityProvider: MD4, MD5, HMAC and RC4, each
 * turning the library's SecurityException into an unchecked NtlmException. It also holds UTF-16LE
 * and Cp850 string conversions that map null to an empty result.
 */
package ntlm2;

import com.hierynomus.ntlm.NtlmException;
import com.hierynomus.security.Cipher;

import java.nio.charset.Charset;

import com.hierynomus.protocol.commons.Charsets;
import com.hierynomus.security.Mac;
import com.hierynomus.security.MessageDigest;
import com.hierynomus.security.SecurityProvider;

public abstract class NtlmCrypto {

    public static final Charset CHARSET = Charsets.UTF_16LE;


    public static byte[] md4(SecurityProvider cryptoProvider, byte[] data) {
        try {
            MessageDigest md4 = cryptoProvider.getDigest("MD4");
            md4.update(data);
            return md4.digest();
        } catch (com.hierynomus.security.SecurityException e) {
            throw new NtlmException(e);
        }
    }

    /**
     * Each message part is fed in order, so the result equals one HMAC over their concatenation;
     * the Mac is requested under the name HMACT64.
     */
    public static byte[] hmacMd5(SecurityProvider cryptoProvider, byte[] key, byte[]... message) {
        try {
            Mac hmacMD5 = cryptoProvider.getMac("HMACT64");
            hmacMD5.init(key);
            for (byte[] m : message) {
                hmacMD5.update(m);
            }
            return hmacMD5.doFinal();
        } catch (com.hierynomus.security.SecurityException e) {
            throw new NtlmException(e);
        }
    }

    /**
     * UTF-16LE uses two bytes per basic character, so ab gives four bytes.
     */
    public static byte[] toBytes(String s) {
        return s == null ? new byte[0] : s.getBytes(CHARSET);
    }

    public static String fromBytes(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, CHARSET);
    }

    /**
     * Cp850 is a single-byte code page, so each character becomes one byte.
     */
    public static byte[] encodeString(String s) {
        return s == null ? new byte[0] : s.getBytes(Charset.forName("Cp850"));
    }

    public static String decodeString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, Charset.forName("Cp850"));
    }

    /**
     * Feeds the parts in order, so the digest covers their concatenation.
     */
    public static byte[] md5(SecurityProvider cryptoProvider, byte[]... message) {
        try {
            MessageDigest md4 = cryptoProvider.getDigest("MD5");
            for (byte[] m : message) {
                md4.update(m);
            }
            return md4.digest();
        } catch (com.hierynomus.security.SecurityException e) {
            throw new NtlmException(e);
        }
    }

    /**
     * The output buffer matches the message length, which is enough because RC4 is a stream
     * cipher. update writes from offset 0 and doFinal continues at the offset update returns. The
     * buffer named rc4Key holds the ciphertext.
     */
    public static byte[] rc4Encrypt(SecurityProvider cryptoProvider, byte[] key, byte[] message) {
        byte[] rc4Key = new byte[message.length];
        try {
            Cipher rc4 = cryptoProvider.getCipher("RC4");
            rc4.init(Cipher.CryptMode.ENCRYPT, key);
            rc4.doFinal(rc4Key, rc4.update(message, 0, message.length, rc4Key, 0));
            return rc4Key;
        } catch (com.hierynomus.security.SecurityException e) {
            throw new NtlmException(e);
        }
    }
}
