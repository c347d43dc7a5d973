package com.lanvitor.android.sdk.network;

@SuppressWarnings("ALL")
public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131821216;
        private string() {
        }
    }
}
