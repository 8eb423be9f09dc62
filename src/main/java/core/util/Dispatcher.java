package core.util;

import bus.MessageBus;

import eventbus.DefaultBus;

import log.handler.HandlerError;
import log.handler.LogHandler;

import logging.Logger;
import logging.LoggerFactory;

public class Dispatcher
{
	public static final Logger LOG = LoggerFactory.getLogger(Dispatcher.class);

	public MessageBus delegate;

	public Dispatcher()
	{
		// The default bus logs each handler error through this class's logger, and attaches the
		// cause's stack trace only when a cause is present.
		this(new DefaultBus(new LogHandler()
		{
			@Override
			public void handle(HandlerError e)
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

	public Dispatcher(MessageBus delegate)
	{
		this.delegate = delegate;
	}

	public static Logger getLogger()
	{
		return LOG;
	}

	public void send(Event event)
	{
		delegate.publish(event);
	}

	/**
	 * This registers w with the bus rather than publishing it.
	 */
	public void sendRaw(Object w)
	{
		delegate.register(w);
	}
}
