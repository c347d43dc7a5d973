package com.lanvitor.android.router.core;

import java.util.Map;

/**
 * A route method body. The map holds the converted parameters by name, the router id under
 * "__RouterId__" and the Context under the key {@link Router.Param#Context} (null).
 */
public interface Invokable {
    Object invoke(Map<String, Object> param);
}
