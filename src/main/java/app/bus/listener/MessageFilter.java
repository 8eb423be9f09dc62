/*
 * Declares one test that decides whether an event passes, given the handler's metadata.
 */
package app.bus.listener;

import net.engio.mbassy.listener.MessageHandler;

public interface MessageFilter {

    boolean accepts(Object event, MessageHandler metadata);
}
