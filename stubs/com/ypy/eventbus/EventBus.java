// Stand-in for EventBus 2 as shipped under the package com.ypy.eventbus (handlers found by the name onEvent*):
// hands on to de.greenrobot:eventbus 2.4.0, a bus of its own so it stays apart from any other EventBus.
package com.ypy.eventbus;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final de.greenrobot.event.EventBus bus = new de.greenrobot.event.EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
