package com.velvimex.socialdetection.businesscomponents.api;

import com.velvimex.socialdetection.R;

/**
 * Request entities: each names its endpoint (a string resource) and carries its form fields as
 * declared fields, which ParameterUtils.toParamMap turns into the form.
 */
public class URLBuilder {

    public static class URLEntity {
        private final transient int urlTag;

        /**
         * urlTag is a string resource id, as subclasses pass R.string values.
         */
        public URLEntity(int urlTag) {
            this.urlTag = urlTag;
        }

        public int getUrlTag() {
            return urlTag;
        }
    }

    //      保存评估报告
    public static class SaveValuationListURLEntity extends URLEntity {
        private String data;
        private String imgJson;

        public SaveValuationListURLEntity(String data, String imgJson) {
            super(R.string.get_eval_evalution_api);
            this.data = data;
            this.imgJson = imgJson;
        }
    }
}
