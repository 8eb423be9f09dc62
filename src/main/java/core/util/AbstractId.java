/*
 * Numeric identifier events that can be published over the smbj event interface; two ids are equal
 * only when they share a concrete class and value.
 */
package core.util;

import com.hierynomus.smbj.event.SMBEvent;

public abstract class AbstractId implements SMBEvent
{
	public long value;

	public AbstractId(long value)
	{
		this.value = value;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}

		AbstractId that = (AbstractId) o;

		return value == that.value;
	}

	@Override
	public int hashCode()
	{
		return (int) (value ^ (value >>> 32));
	}
}
