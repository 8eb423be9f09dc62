package crypto.keys;

import arrays.ByteArrays;

public class PrivateKeyParameters
    extends AsymmetricKeyWithParams
{
    public final byte[] encoded;

    public PrivateKeyParameters(SchemeParameters fromParams, byte[] pk)
    {
        super(false, fromParams);
        this.encoded = ByteArrays.copyOf(pk);
    }

    public byte[] getEncoded()
    {
        return ByteArrays.copyOf(this.encoded);
    }
}
