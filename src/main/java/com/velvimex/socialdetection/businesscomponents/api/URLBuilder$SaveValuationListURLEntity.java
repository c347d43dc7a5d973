package com.velvimex.socialdetection.businesscomponents.api;

import com.velvimex.socialdetection.R;

//      保存评估报告
public class URLBuilder$SaveValuationListURLEntity extends URLBuilder$URLEntity {
    /**
     * Only the string resource id is passed on; method and version go unused.
     */
    public URLBuilder$SaveValuationListURLEntity(String method, String version) {
        super(R.string.get_eval_evalution_api);
    }

}
