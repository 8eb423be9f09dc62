package crypto.dilithium;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;
import java.util.Set;

import org.bouncycastle.pqc.jcajce.provider.dilithium.BCDilithiumPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.dilithium.BCDilithiumPublicKey;

import crypto.oid.DilithiumOids;
import crypto.privatekey.Identity;
import crypto.provider.AbstractKeyFactory;
import crypto.publickey.Peer;

/**
 * Key factory for the Dilithium variants listed in SUPPORTED_OIDS, which the base class receives
 * at construction.
 */
public class DilithiumKeyFactory
        extends AbstractKeyFactory {
    /**
     * Filled once in the static block before any constructor passes it on.
     */
    public static final Set SUPPORTED_OIDS = new HashSet();

    static {
        SUPPORTED_OIDS.add(DilithiumOids.dilithium2);
        SUPPORTED_OIDS.add(DilithiumOids.dilithium3);
        SUPPORTED_OIDS.add(DilithiumOids.dilithium5);
        SUPPORTED_OIDS.add(DilithiumOids.dilithium2Aes);
        SUPPORTED_OIDS.add(DilithiumOids.dilithium3Aes);
        SUPPORTED_OIDS.add(DilithiumOids.dilithium5Aes);
    }

    public DilithiumKeyFactory() {
        super(SUPPORTED_OIDS);
    }

    @Override
    public PrivateKey createPrivateKey(Identity privateKeyRef) {
        return new BCDilithiumPrivateKey(privateKeyRef);
    }

    @Override
    public PublicKey createPublicKey(Peer publicKeyRef) {
        return new BCDilithiumPublicKey(publicKeyRef);
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class cls)
            throws InvalidKeySpecException {
        // Private keys export only as PKCS8 and public keys only as X509; a mismatched spec class
        // reaches the final throw.
        if (key instanceof BCDilithiumPrivateKey) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(cls)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        } else if (key instanceof BCDilithiumPublicKey) {
            if (X509EncodedKeySpec.class.isAssignableFrom(cls)) {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        } else {
            // Unknown key types fail here, before any spec class is checked.
            throw new InvalidKeySpecException("Unsupported key type: " + ((Object) key.getClass()) + ".");
        }

        throw new InvalidKeySpecException("Unknown key specification: " + cls + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key)
            throws InvalidKeyException {
        // Keys already of these types are returned as the same instance; no other key is
        // converted.
        if ((key instanceof BCDilithiumPrivateKey) || (key instanceof BCDilithiumPublicKey)) {
            return key;
        }

        throw new InvalidKeyException("Unsupported key type");
    }
}
