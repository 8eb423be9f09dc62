package crypto.keys;

import params.KeyParameter;

public abstract class AsymmetricKeyWithParams
    extends KeyParameter
{
    public final SchemeParameters parameters;

    public AsymmetricKeyWithParams(boolean isPrivate, SchemeParameters parameters)
    {
        super(isPrivate);
        this.parameters = parameters;
    }

    public SchemeParameters getParameters()
    {
        return parameters;
    }
}
