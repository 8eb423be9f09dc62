/*
 * Stand-in for HiddenLifecycleReference of the Flutter embedding
 * (io.flutter.embedding.engine.plugins.lifecycle), which is not served by Maven Central: holds an
 * activity's Lifecycle.
 */
package io.flutter.embedding.engine.plugins.lifecycle;

import androidx.lifecycle.Lifecycle;

public class HiddenLifecycleReference {
    private final Lifecycle lifecycle;

    public HiddenLifecycleReference(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
