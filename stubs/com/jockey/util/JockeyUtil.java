// Stand-in for the Jockey JS bridge (com.jockey): its debug switch; when on, the bridge logs each message.
package com.jockey.util;

public class JockeyUtil {

    public static boolean DEBUG = false;
}
