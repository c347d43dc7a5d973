// Stand-in for OkGo 2's cache modes (OkGo is not served): only NO_CACHE is used, and nothing is cached.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
