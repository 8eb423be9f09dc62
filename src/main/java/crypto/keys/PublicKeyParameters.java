package crypto.keys;

import arrays.ByteArrays;

public class PublicKeyParameters
    extends AsymmetricKeyWithParams
{
    public final byte[] encoded;

    public PublicKeyParameters(SchemeParameters fromParams, byte[] pk)
    {
        super(true, fromParams);
        this.encoded = ByteArrays.copyOf(pk);
    }

    public byte[] getEncoded()
    {
        return ByteArrays.copyOf(this.encoded);
    }
}
