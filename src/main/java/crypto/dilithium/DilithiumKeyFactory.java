/*
 * Key factory SPI for Bouncy Castle Dilithium keys, limited to six algorithm identifiers. A static
 * set is filled once at class load and passed to the base factory by every instance. Decoded key
 * info then flows into generatePrivate or generatePublic, which build the concrete key objects.
 * engineGetKeySpec exports a key back to its standard encoded spec, and engineTranslateKey accepts
 * only the two Bouncy Castle Dilithium key classes.
 */
package crypto.dilithium;

import java.io.IOException;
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

import org.bouncycastle.asn1.bc.BCObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.pqc.jcajce.provider.util.BaseKeyFactorySpi;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public class DilithiumKeyFactory
        extends BaseKeyFactorySpi {
    /**
     * Raw Set filled by the static block below with three Dilithium levels and their AES variants,
     * then shared by all instances.
     */
    public static final Set SUPPORTED_OIDS = new HashSet();

    static {
        SUPPORTED_OIDS.add(BCObjectIdentifiers.dilithium2);
        SUPPORTED_OIDS.add(BCObjectIdentifiers.dilithium3);
        SUPPORTED_OIDS.add(BCObjectIdentifiers.dilithium5);
        SUPPORTED_OIDS.add(BCObjectIdentifiers.dilithium2_aes);
        SUPPORTED_OIDS.add(BCObjectIdentifiers.dilithium3_aes);
        SUPPORTED_OIDS.add(BCObjectIdentifiers.dilithium5_aes);
    }

    public DilithiumKeyFactory() {
        super(SUPPORTED_OIDS);
    }

    @Override
    public PrivateKey generatePrivate(PrivateKeyInfo privateKeyRef) throws IOException {
        // Any IOException raised while building the key from the parsed info propagates unchanged
        // to the caller.
        return new BCDilithiumPrivateKey(privateKeyRef);
    }

    @Override
    public PublicKey generatePublic(SubjectPublicKeyInfo publicKeyRef) throws IOException {
        return new BCDilithiumPublicKey(publicKeyRef);
    }

    /**
     * Private keys export only as PKCS8EncodedKeySpec and public keys only as X509EncodedKeySpec,
     * both taken from key.getEncoded(). isAssignableFrom matches when cls is that spec class or a
     * subclass of it, so asking for KeySpec or EncodedKeySpec falls through to the final throw.
     */
    @Override
    public final KeySpec engineGetKeySpec(Key key, Class cls)
            throws InvalidKeySpecException {
        if (key instanceof BCDilithiumPrivateKey) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(cls)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        } else if (key instanceof BCDilithiumPublicKey) {
            if (X509EncodedKeySpec.class.isAssignableFrom(cls)) {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        } else {
            // A key of neither Dilithium type fails here, before the requested spec class is even
            // examined.
            throw new InvalidKeySpecException("Unsupported key type: " + ((Object) key.getClass()) + ".");
        }

        // Reached when the key type matched but the spec class did not, e.g. asking a private key
        // for an X509EncodedKeySpec.
        throw new InvalidKeySpecException("Unknown key specification: " + cls + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key)
            throws InvalidKeyException {
        // No conversion happens: a Dilithium key is returned as the same object, and anything
        // else, including null, is rejected.
        if ((key instanceof BCDilithiumPrivateKey) || (key instanceof BCDilithiumPublicKey)) {
            return key;
        }

        throw new InvalidKeyException("Unsupported key type");
    }
}
