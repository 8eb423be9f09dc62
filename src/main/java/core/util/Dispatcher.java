/*
 * Wraps a publish/subscribe bus so that events go out through send and listeners are attached
 * through subscribe. By default it uses a synchronous MBassador bus.
 */
package core.util;

import com.hierynomus.smbj.event.SMBEvent;

import net.engio.mbassy.bus.common.PubSubSupport;

import net.engio.mbassy.bus.SyncMessageBus;

import net.engio.mbassy.bus.error.PublicationError;
import net.engio.mbassy.bus.error.IPublicationErrorHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Dispatcher
{
	public static final Logger LOG = LoggerFactory.getLogger(Dispatcher.class);

	public PubSubSupport delegate;

	public Dispatcher()
	{
		// Publication errors on the default bus are logged rather than thrown, with the cause's
		// stack trace when there is one.
		this(new SyncMessageBus(new IPublicationErrorHandler()
		{
			@Override
			public void handleError(PublicationError e)
			{
				if (e.getCause() != null)
				{
					getLogger().error(e.toString(), e.getCause());
				}
				else
				{
					getLogger().error(e.toString());
				}
			}
		}));
	}

	public Dispatcher(PubSubSupport delegate)
	{
		this.delegate = delegate;
	}

	public static Logger getLogger()
	{
		return LOG;
	}

	/**
	 * Delivery runs through the delegate, so on the default synchronous bus the handlers run on
	 * the caller's thread.
	 */
	public void send(SMBEvent event)
	{
		delegate.publish(event);
	}

	/**
	 * This registers listener with the bus rather than publishing it.
	 */
	public void subscribe(Object listener)
	{
		delegate.subscribe(listener);
	}
}
