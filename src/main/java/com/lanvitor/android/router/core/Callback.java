package com.lanvitor.android.router.core;

import java.util.Map;

/**
 * Receives the replies sent with {@link Router#invokeCallback(int, Map)} to the id of the call it
 * was passed to.
 */
public interface Callback {
    void onResult(Map<String, Object> result);
}
