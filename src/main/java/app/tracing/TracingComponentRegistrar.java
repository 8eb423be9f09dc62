/*
 * Makes Firebase create each named component inside an Android trace section labelled with its
 * name. processRegistrar returns a new list in the registrar's order and swaps in a wrapped
 * factory for each named component. The wrapper calls traceComponent, which runs the original
 * factory's create call between the begin and end of the section.
 */
package app.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {

    public static Object traceComponent(String name, Component component, ComponentContainer container) {
        try {
            TraceSections.beginTrace(name);
            return component.getFactory().create(container);
        } finally {
            // The section is closed in finally, so a factory that throws still ends the section it
            // opened on this thread.
            TraceSections.endTrace();
        }
    }

    @Override // com.google.firebase.components.ComponentRegistrarProcessor
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        List components = new ArrayList();
        for (Component component : componentRegistrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                // Named components are created inside a trace section carrying their name
                Component original = component;
                component = component.withFactory(container -> traceComponent(name, original, container));
            }
            components.add(component);
        }
        return components;
    }
}
