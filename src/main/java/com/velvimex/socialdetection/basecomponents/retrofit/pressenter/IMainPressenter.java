package com.velvimex.socialdetection.basecomponents.retrofit.pressenter;

import java.util.Map;

public interface IMainPressenter {
    void pressenterLoadResult(String requestUrl, Map<String, String> params);
}
