/*
 * Base for key parameter objects that carry Dilithium parameters. The isPrivate flag goes to
 * Bouncy Castle's AsymmetricKeyParameter, and the parameters stay in a final field that
 * getParameters also returns.
 */
package crypto.keys;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumParameters;

public abstract class AsymmetricKeyWithParams
    extends AsymmetricKeyParameter
{
    public final DilithiumParameters parameters;

    public AsymmetricKeyWithParams(boolean isPrivate, DilithiumParameters parameters)
    {
        super(isPrivate);
        this.parameters = parameters;
    }

    public DilithiumParameters getParameters()
    {
        return parameters;
    }
}
