/*
 * In-memory ServiceLocator: a map of configs keyed by their runtime class and a list of log
 * handlers.
 */
package di.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import log.handler.LogHandler;

public class ServiceRegistry implements ServiceLocator {

    public final Map<Class<? extends BusConfig>, BusConfig> services = new HashMap();
    public final List<LogHandler> listeners = new ArrayList();

    public ServiceLocator addService(BusConfig service) {
        // Keyed by the concrete class, so getService finds a service only by that exact class. A
        // second service of the same class replaces the first.
        services.put(service.getClass(), service);
        return this;
    }

    @Override
    public BusConfig getService(Class<? extends BusConfig> serviceClass) {
        return services.get(serviceClass);
    }

    @Override
    public Collection<LogHandler> getListeners() {
        // Read-only view: later registrations show through, but callers cannot modify it.
        return Collections.unmodifiableCollection(listeners);
    }
    @Override
    public Object getOrDefault(String key, Object defaultValue) {
        return services.containsKey(key) ? services.get(key) : defaultValue;
    }

    @Override
    public final ServiceRegistry register(LogHandler handler) {
        listeners.add(handler);
        return this;
    }
}
