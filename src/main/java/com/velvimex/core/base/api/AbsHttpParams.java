package com.velvimex.core.base.api;

import java.util.Map;

/**
 * Supplies the base parameters, headers and domain of the HTTP client.
 */
public abstract class AbsHttpParams {
    public abstract Map initBasicsParams();

    public abstract Map initHttpHeader();

    public abstract String initDomain();
}
