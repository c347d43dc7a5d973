// Stand-in for the Jockey JS bridge (com.jockey): native handler of one event type sent by the page.
package com.jockey;

import java.util.Map;

public abstract class JockeyHandler {

    /**
     * Ends the handling of one page event. data is the answer handed to the page's completion
     * callback: JSON text, or null for none. It may be called later and from any thread.
     */
    public interface OnCompletedListener {
        void onCompleted(String data);
    }

    protected abstract void doPerform(Map<Object, Object> payload, OnCompletedListener listener);
}
