package com.lanvitor.android.himekaidou;

public final class R {
    public final static class string {
        private string() {}

        public static final int app_name = 2131821216;
    }

    private R() {
    }
}
