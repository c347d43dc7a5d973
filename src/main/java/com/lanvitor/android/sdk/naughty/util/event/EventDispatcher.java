package com.lanvitor.android.sdk.naughty.util.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process topics: publish hands the message to every subscriber of the topic, on the caller's
 * thread.
 */
public final class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final Map<String, List<ISubscriber>> subscribers = new HashMap<>();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribe(String topic, ISubscriber subscriber) {
        List<ISubscriber> list = subscribers.get(topic);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(topic, list);
        }
        list.add(subscriber);
    }

    public synchronized void unsubscribe(String topic, ISubscriber subscriber) {
        List<ISubscriber> list = subscribers.get(topic);
        if (list != null) {
            list.remove(subscriber);
        }
    }

    public void publish(String topic, Object message) {
        List<ISubscriber> list;
        synchronized (this) {
            List<ISubscriber> current = subscribers.get(topic);
            if (current == null) {
                return;
            }
            list = new ArrayList<>(current);
        }
        for (ISubscriber subscriber : list) {
            subscriber.subscribe(topic, message);
        }
    }
}
