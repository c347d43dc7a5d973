// Stand-in for Facebook's SoLoader (com.facebook.soloader): loads React Native's native libraries. The stand-in
// React host has none, so there is nothing to load.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {

    public static void init(Context context, boolean nativeExopackage) {
    }
}
