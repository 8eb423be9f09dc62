/*
 * Turns Bouncy Castle's encoded key structures into Java security keys: a public key for a peer
 * and a private key for an identity.
 */
package app.crypto;

import java.security.PrivateKey;
import java.security.PublicKey;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public interface KeyProvider {

    PublicKey getPublicKey(SubjectPublicKeyInfo peer);

    PrivateKey getPrivateKey(PrivateKeyInfo identity);
}
