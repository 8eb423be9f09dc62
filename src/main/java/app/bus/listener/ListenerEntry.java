/*
 * Holds, for one listener class, its Listener annotation, read once at construction, and the
 * BusFilter objects attached to it. Callers add filters one at a time, read them back as an array
 * in insertion order, and ask whether the annotation requests strong references.
 */
package app.bus.listener;

import java.util.ArrayList;

import app.bus.filter.BusFilter;
import net.engio.mbassy.common.ReflectionUtils;
import net.engio.mbassy.listener.Listener;
import net.engio.mbassy.listener.References;

public class ListenerEntry {

    public Listener       listener;
    public Class<?>       type;
    public ArrayList      filters = new ArrayList();

    public ListenerEntry(Class<?> t) {
        this.type = t;
        // Null when the class carries no Listener annotation, which hasStrongReference checks
        // before reading references().
        listener = ReflectionUtils.getAnnotation(t, Listener.class);
    }

    public boolean addFilter(BusFilter busFilter) {
        return filters.add(busFilter);
    }

    public BusFilter[] getFilters() {
        BusFilter[] res = new BusFilter[filters.size()];
        res = (BusFilter[]) filters.toArray(res);
        return res;
    }

    public boolean hasStrongReference () {
        return listener != null && listener.references().equals(References.Strong);
    }
}
