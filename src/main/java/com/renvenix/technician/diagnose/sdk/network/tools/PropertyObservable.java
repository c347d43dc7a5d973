/*
 * Registers PropertyListener objects against integer property IDs in a MultiHashMap and dispatches
 * events to them. Registration and the lookup inside fireEvent lock on this object. fireEvent
 * copies the listeners into an array and posts each call to ApplicationConfig.handler after
 * leaving the lock. Listeners therefore run later on that handler's thread, and they can add or
 * remove listeners without disturbing a dispatch already in progress. A listener is registered at
 * most once per ID.
 */
package com.renvenix.technician.diagnose.sdk.network.tools;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;

import java.util.ArrayList;

public class PropertyObservable {

    public MultiHashMap<Integer, PropertyListener> map = new MultiHashMap<Integer, PropertyListener>();

    public PropertyObservable() {
        super();
    }

    public synchronized int getListenerCount(int propertyID) {
        int count = 0;

        // An ID whose listeners were all removed still holds an empty list and counts as 0.
        ArrayList<PropertyListener> list = map
                .get(Integer.valueOf(propertyID));
        if (list != null) {
            count = list.size();
        }

        return count;
    }

    public boolean hasListener(int propertyID) {
        // Gets the lock through getListenerCount.
        if (getListenerCount(propertyID) > 0) {
            return true;
        }
        return false;
    }

    public synchronized int size() {
        // Counts IDs, including IDs left with empty lists by removeListener.
        return map.size();
    }

    /***
     * 用于添加,修改监听
     *
     * @param propertyID 状态属性
     * @param listener   属性监听器
     */
    public synchronized void setListener(int propertyID,
                                         PropertyListener listener) {

        if (listener == null)
            return;

        // Dropping the ID's list first makes this a replace: afterwards this one listener is the
        // only one for the ID.
        map.remove(Integer.valueOf(propertyID));
        map.put(propertyID, listener);
    }

    /***
     * 用于添加监听
     *
     * @param listener   属性监听器
     * @param properByID 状态属性数组
     */
    public synchronized void addListener(PropertyListener listener,
                                         int... properByID) {
        // Called with no IDs, the varargs array is empty and nothing is added.
        if (listener == null || properByID == null)
            return;

        for (int propertyID : properByID) {
            map.put(Integer.valueOf(propertyID), listener);
        }
    }

    /***
     * 用于移除监听
     *
     * @param listener   属性监听器
     * @param properByID 状态属性数组
     */
    public synchronized void removeListener(PropertyListener listener,
                                            int... properByID) {
        if (listener == null || properByID == null)
            return;

        for (int propertyID : properByID) {
            map.remove(Integer.valueOf(propertyID), listener);
        }
    }

    /***
     * 用于从所有属性上移除监听
     *
     * @param listener   属性监听器
     */
    public synchronized void removeListener(PropertyListener listener) {
        if (listener == null)
            return;

        map.removeValue(listener);
    }

    /***
     * 用于清除所有监听
     *
     */
    public synchronized void clearListeners() {
        map.clear();
    }

    /***
     * 属性变化时，用于触发函数
     *
     * @param sender     发送者
     * @param msgID      状态属性
     * @param args       属性值
     */
    public void fireEvent(final Object sender, final int msgID,
                          final Object... args) {
        PropertyListener[] listeners;

        synchronized (this) {
            // msgID is auto-boxed to Integer, which matches the keys stored through
            // Integer.valueOf.
            ArrayList<PropertyListener> list = map.get(msgID);
            if (list == null)
                return;

            // The snapshot is taken under the lock, so later changes to the map don't affect this
            // dispatch.
            listeners = new PropertyListener[list.size()];
            list.toArray(listeners);
        }

        for (final PropertyListener observer : listeners) {
            if (observer == null) {
                continue;
            }

            try {
                // Each listener gets its own Runnable; an exception from post is swallowed and the
                // remaining listeners are still posted.
                ApplicationConfig.handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                observer.onMessageReceive(sender, msgID, args);
                            }
                        });
            } catch (Exception e) {
            }

        }
    }

    public void fireEvent(int msgID, final Object... args) {
        // Null or empty args become an empty array, so listeners reached through this overload
        // never receive null args; the sender is this observable.
        if (args != null && args.length > 0) {
            fireEvent(this, msgID, args);
        } else {
            fireEvent(this, msgID, new Object[]{});
        }
    }
}
