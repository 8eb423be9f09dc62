package app.bus.listener;

import app.bus.message.MessageMetadata;

public interface MessageFilter {

    /**
     * Decides per event; metadata is passed alongside so a filter can judge more than the event.
     */
    boolean accepts(Object event, MessageMetadata metadata);
}
