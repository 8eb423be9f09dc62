/*
 * Holds a private key encoding with its Dilithium parameters. The bytes are cloned on construction
 * and on every getEncoded call, so the caller's arrays stay apart from the stored copy.
 */
package crypto.keys;

import org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumParameters;
import org.bouncycastle.util.Arrays;

public class PrivateKeyParameters
    extends AsymmetricKeyWithParams
{
    public final byte[] encoded;

    public PrivateKeyParameters(DilithiumParameters fromParams, byte[] pk)
    {
        super(true, fromParams);
        this.encoded = Arrays.clone(pk);
    }

    public byte[] getEncoded()
    {
        return Arrays.clone(this.encoded);
    }
}
