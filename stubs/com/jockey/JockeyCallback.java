// Stand-in for the Jockey JS bridge (com.jockey): receives the page's answer to an event sent from native.
package com.jockey;

import java.util.Map;

public interface JockeyCallback {

    void call(Map<Object, Object> payload);
}
