/*
 * Keeps one static ordered list of activity event callbacks and fans events out to it. The static
 * register methods add callbacks at either end or remove them, and getNotifier returns a single
 * callbacks object that forwards each event to every registered callback in list order. Each
 * callback runs in its own try block, so an exception is printed and the next callback still runs.
 * For key and touch events the notifier chains the event through the list, so each callback
 * receives what the previous one returned, and a null return ends the chain.
 */
package com.lanvitor.android.sdk.sdkbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.LinkedList;

/**
 * activity event delegate
 */
public final class ActivityEventDelegate {

    /**
     * Shared by every notifier from getNotifier, since it is static; its order is the dispatch
     * order, and the same callback may appear more than once, in which case it is invoked once per
     * entry.
     */
    private static final LinkedList<ActivityEventCallbacks> sCallbackList =
            new LinkedList<ActivityEventCallbacks>();

    /**
     * Register a ActivityEventCallbacks.
     * <p></p>
     * Event dispatch order is same as register order.
     */
    public static void appendActivityEventCallbacks(ActivityEventCallbacks callbacks) {
        // Appending puts the callback after all existing ones, so it sees touch and key events
        // only after earlier callbacks have had the chance to replace or stop them.
        sCallbackList.addLast(callbacks);
    }

    /**
     * Inserting at the head makes this callback run before every one already registered, including
     * for the chained touch and key dispatch.
     */
    public static void addAsFirstActivityEventCallbacks(ActivityEventCallbacks callbacks) {
        sCallbackList.addFirst(callbacks);
    }

    /**
     * Removes only the first entry equal to the argument; a callback registered twice stays
     * registered once.
     */
    public static void removeActivityEventCallbacks(ActivityEventCallbacks callbacks) {
        sCallbackList.remove(callbacks);
    }

    /**
     * Builds a new stateless forwarder on each call; every forwarder reads the same static list at
     * dispatch time, so later registrations affect forwarders created earlier.
     */
    static ActivityEventCallbacks getNotifier() {
        return new ActivityEventCallbacks() {

            @Override
            public void onActivityCreating(Activity activity, Bundle savedInstanceState) {
                for (ActivityEventCallbacks c : sCallbackList) {
                    try {
                        c.onActivityCreating(activity, savedInstanceState);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onActivityDestroying(Activity activity) {
                for (ActivityEventCallbacks c : sCallbackList) {
                    try {
                        c.onActivityDestroying(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onActivityNewIntent(final Activity activity, Intent intent) {
                for (ActivityEventCallbacks c : sCallbackList) {
                    try {
                        c.onActivityNewIntent(activity, intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public MotionEvent onDispatchingTouchEvent(final Activity activity, MotionEvent event) {
                for (final ActivityEventCallbacks c : sCallbackList) {
                    try {
                        // The returned event replaces the one handed to later callbacks. Example:
                        // A returns a modified event E2, so B receives E2 rather than the
                        // original.
                        event = c.onDispatchingTouchEvent(activity, event);
                        // With callbacks A, B, C, if B returns null then C is never invoked and
                        // null is returned to the caller.
                        if (event == null) {
                            break;
                        }
                    } catch (Exception e) {
                        // A throwing callback leaves the event unchanged, so with A, B, C where B
                        // throws, C receives A's result.
                        e.printStackTrace();
                    }
                }

                // Null only if some callback returned null; with an empty list the input event
                // comes back as is.
                return event;
            }

            @Override
            public KeyEvent onDispatchingKeyEvent(final Activity activity, KeyEvent event) {
                for (final ActivityEventCallbacks c : sCallbackList) {
                    try {
                        // Same chaining and early stop as touch dispatch, applied to key events.
                        event = c.onDispatchingKeyEvent(activity, event);
                        if (event == null) {
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return event;
            }

            @Override
            public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
                for (ActivityEventCallbacks c : sCallbackList) {
                    try {
                        c.onActivityResult(activity, requestCode, resultCode, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Activity lifecycle callbacks.
     * <p></p>
     * Note: if you are implementing dispatching hook methods(e.g {@link ActivityEventCallbacks#onDispatchingKeyEvent(Activity, KeyEvent)})
     * , you must return non-null object. Otherwise the ActivityEventCallbacks registered after it
     * will not be invoked.
     */
    public interface ActivityEventCallbacks{

        void onActivityCreating(Activity activity, Bundle savedInstanceState);

        void onActivityDestroying(Activity activity);

        void onActivityNewIntent(Activity activity, Intent intent);

        /**
         * Return null to abort invoking other {@link ActivityEventCallbacks}.
         *
         * @return the event passed on to the next {@link ActivityEventCallbacks}, or null to abort.
         */
        KeyEvent onDispatchingKeyEvent(Activity activity, KeyEvent event);

        /**
         * Return null to abort invoking other {@link ActivityEventCallbacks}.
         *
         * @return the event passed on to the next {@link ActivityEventCallbacks}, or null to abort.
         */
        MotionEvent onDispatchingTouchEvent(Activity activity, MotionEvent event);

        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    /**
     * Lets a subclass override only the hooks it needs; the defaults do nothing or pass the event
     * on.
     */
    public static abstract class ActivityEventCallbacksAdapter implements ActivityEventCallbacks {

        @Override
        public void onActivityCreating(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityDestroying(Activity activity) {

        }

        @Override
        public void onActivityNewIntent(Activity activity, Intent intent) {

        }

        @Override
        public KeyEvent onDispatchingKeyEvent(Activity activity, KeyEvent event) {
            // Returning the input unchanged keeps later callbacks in the chain running.
            return event;
        }

        @Override
        public MotionEvent onDispatchingTouchEvent(Activity activity, MotionEvent event) {
            return event;
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        }
    }
}
