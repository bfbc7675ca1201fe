/*
 * Finds cast renderers with a libVLC RendererDiscoverer on the shared LibVLC instance, using the
 * "microdns_renderer" service. The constructor registers this object as the listener and starts
 * discovery, so scanning begins as soon as the manager builds it. ItemAdded events append to the
 * manager's list and ItemDeleted events remove from it.
 */
package renderer;

import i1.SharedLibVlc;

import org.videolan.libvlc.RendererDiscoverer;

/**
 * Looks for renderers with libVLC's mDNS discoverer and keeps RendererManager.renderers in step.
 */
public final class DeviceScanner implements RendererDiscoverer.EventListener {
    public final RendererManager manager;
    public final RendererDiscoverer discoverer;

    public DeviceScanner(RendererManager manager) {
        this.manager = manager;
        this.discoverer = new RendererDiscoverer(SharedLibVlc.getInstance(manager.application), "microdns_renderer");
        // The listener is set before start so that no early event is lost.
        discoverer.setEventListener(this);
        discoverer.start();
    }

    @Override
    public void onEvent(RendererDiscoverer.Event event) {
        if (event.type == RendererDiscoverer.Event.ItemAdded) {
            manager.renderers.add(event.getItem());
        } else if (event.type == RendererDiscoverer.Event.ItemDeleted) {
            // remove matches with equals; an item that is not in the list leaves it unchanged.
            manager.renderers.remove(event.getItem());
        }
    }
}
