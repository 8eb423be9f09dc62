/*
 * Immutable description of a named spec: a name, an integer size, optional extra params and a
 * CryptoServicePurpose. The two-argument constructor defaults params to null and purpose to ANY.
 * getName serves the NamedSpec interface.
 */
package crypto.params;

import org.bouncycastle.crypto.CryptoServicePurpose;

import services.NamedSpec;

public class NamedParameters
    implements NamedSpec
{
    public final String name;
    public final int size;
    public final Object params;
    public final CryptoServicePurpose purpose;

    public NamedParameters(String name, int size)
    {
        this(name, size, null, CryptoServicePurpose.ANY);
    }

    public NamedParameters(String name, int size, Object params, CryptoServicePurpose purpose)
    {
        this.name = name;
        this.size = size;
        this.params = params;
        // Rejects a purpose passed in the params slot. The throw leaves the half-built object
        // unusable.
        if (params instanceof CryptoServicePurpose) {
            throw new IllegalArgumentException("params should not be CryptoServicePurpose");
        }
        this.purpose = purpose;
    }

    @Override
    public String getName()
    {
        return this.name;
    }
}
