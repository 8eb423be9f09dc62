/*
 * Holds a public key encoding with its Dilithium parameters. The bytes are cloned on construction
 * and on each getEncoded call, keeping the caller's arrays apart from the stored one.
 */
package crypto.keys;

import org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumParameters;
import org.bouncycastle.util.Arrays;

public class PublicKeyParameters
    extends AsymmetricKeyWithParams
{
    public final byte[] encoded;

    public PublicKeyParameters(DilithiumParameters fromParams, byte[] pk)
    {
        super(false, fromParams);
        this.encoded = Arrays.clone(pk);
    }

    public byte[] getEncoded()
    {
        return Arrays.clone(this.encoded);
    }
}
