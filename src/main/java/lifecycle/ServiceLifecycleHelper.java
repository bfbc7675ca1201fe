/*
 * Wraps a LifecycleRegistry owned by the given owner so that a service can push lifecycle events
 * into it. Observers of that registry see the owner's state move with each event passed to
 * handleEvent.
 */
package lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Moves a service's lifecycle along with its callbacks.
 */
public final class ServiceLifecycleHelper {
    public final LifecycleRegistry registry;

    public ServiceLifecycleHelper(LifecycleOwner owner) {
        this.registry = new LifecycleRegistry(owner);
    }

    public void handleEvent(Lifecycle.Event event) {
        registry.handleLifecycleEvent(event);
    }
}
