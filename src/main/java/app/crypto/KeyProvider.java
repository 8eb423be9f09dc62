package app.crypto;

import java.security.PrivateKey;
import java.security.PublicKey;

import app.identity.Identity;
import app.peer.Peer;

/**
 * Public keys are looked up per Peer, private keys per local Identity.
 */
public interface KeyProvider {

    PublicKey getPublicKey(Peer peer);

    PrivateKey getPrivateKey(Identity identity);
}
