/*
 * An identifier carrying a second long alongside the inherited primary value.
 */
package core.util;

public class CompositeId extends AbstractId
{
	public long extraValue;

	public CompositeId(long primaryId, long extraValue)
	{
		super(primaryId);
		this.extraValue = extraValue;
	}
}
