/*
 * Narrows MessageFilter to the filter type that ListenerEntry stores and returns.
 */
package app.bus.filter;

import app.bus.listener.MessageFilter;

public interface BusFilter extends MessageFilter {}
