/*
 * A plain identifier holding only the inherited long value.
 */
package core.util;

public class PrimaryId extends AbstractId
{
	public PrimaryId(long value)
	{
		super(value);
	}
}
