/*
 * Lookup of bus configurations by class, log handlers and keyed values, plus handler registration.
 */
package di.registry;

import java.util.Collection;

import log.handler.LogHandler;

public interface ServiceLocator {
    BusConfig getService(Class<? extends BusConfig> serviceClass);

    Collection<LogHandler> getListeners();

    Object getOrDefault(String key, Object defaultValue);

    ServiceRegistry register(LogHandler handler);
}
