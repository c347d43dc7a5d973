/*
 * Holds a feature and field configuration response: a code, message, success flag and trace id
 * wrap one DataBean. DataBean lists function switches and field definitions and also carries
 * several report-level strings. Each field definition can bring a dictionary of options, a regex
 * pattern, a unit, an input type and a mandatory flag, plus a validateMessage that starts as an
 * empty string. Members mix private fields with accessors and public fields, and some public
 * fields also have accessors, so both styles of access reach the same values.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能点
 */

public class SocialDetectionConfigBean implements Serializable {
    private String code;
    private String msg;
    private boolean success;
    private String traceId;
    /**
     * Qualified with the outer class name, but it is the same type as the nested DataBean returned
     * by getData.
     */
    private SocialDetectionConfigBean.DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getTraceId() {
        return traceId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public static class DataBean implements Serializable {
        /**
         * Both lists are null until their setters run, and the setters keep the caller's list
         * reference.
         */
        private List<FieldConfigListBean> fieldConfigList;
        private List<FunctionConfigListBean> functionConfigList;
        /**
         * These strings are public fields with no accessors, so they are read and written directly
         * and stay null until assigned.
         */
        public String rejectRemark ;
        public String registerPhotoUrl ;
        public String licensePhotoUrl ;
        public String detectOrderStatus ;
        public String valuationUserName ;
        public String reprtcord ;


        public List<FieldConfigListBean> getFieldConfigList() {
            return fieldConfigList;
        }

        public List<FunctionConfigListBean> getFunctionConfigList() {
            return functionConfigList;
        }

        public void setFieldConfigList(List<FieldConfigListBean> fieldConfigList) {
            this.fieldConfigList = fieldConfigList;
        }

        public void setFunctionConfigList(List<FunctionConfigListBean> functionConfigList) {
            this.functionConfigList = functionConfigList;
        }

        /**
         * A per-function entry: functionCode and functionName identify it, while descText and
         * photoUrl describe it.
         */
        public static class FunctionConfigListBean implements Serializable {

            private String descText;
            private String functionCode;
            private String functionName;
            /**
             * Held as an int, so an unset value reads 0 and cannot be told apart from an explicit
             * 0.
             */
            private int functionValue;
            private String photoUrl;
            /**
             * Public but also wrapped by getLicsenimg and setLicsenimg, so direct access and
             * accessor access hit the same field.
             */
            public String licsenimg;

            public String getDescText() {
                return descText;
            }

            public String getFunctionCode() {
                return functionCode;
            }

            public String getFunctionName() {
                return functionName;
            }

            public int getFunctionValue() {
                return functionValue;
            }

            public String getLicsenimg() {
                return licsenimg;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setDescText(String descText) {
                this.descText = descText;
            }

            public void setFunctionCode(String functionCode) {
                this.functionCode = functionCode;
            }

            public void setFunctionName(String functionName) {
                this.functionName = functionName;
            }

            public void setFunctionValue(int functionValue) {
                this.functionValue = functionValue;
            }

            public void setLicsenimg(String licsenimg) {
                this.licsenimg = licsenimg;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }
        }

        public static class FieldConfigListBean implements Serializable {

            private String commDataType;
            /**
             * dataType is an int while commDataType is a string; the two are stored separately and
             * nothing here relates them.
             */
            private int dataType;
            private String fieldCode;
            private String fieldName;
            private String fieldTip;
            private String fieldValue;//新增：S1;修改：S3
            public String fieldValueDesc ;//字段说明：备注,电瓶日期 (日期-月)
            /**
             * inputType and must are ints defaulting to 0, so an unset field reads as input type 0
             * and must 0.
             */
            private int inputType;
            private int must;
            /**
             * Stored as a pattern string only. It is never compiled or applied in this class, and
             * a null pattern stays null.
             */
            private String regexPattern;
            public String uiControl;//前端控件类型，可空

            /**
             * Declared as an ArrayList, so setDictList needs that concrete type. Each option
             * tracks its own selected state.
             */
            private ArrayList<FieldConfigListBean.DictListBean> dictList;
            public int beedit = 0;  //是否可以修改，0不可修改，1可以。
            private String unit ;
            /**
             * Like uiControl and beedit, hint is reachable only as a public field, whereas
             * fieldValueDesc is public and also has accessors.
             */
            public String hint ;
            public String getCommDataType() {
                return commDataType;
            }

            public int getDataType() {
                return dataType;
            }

            public ArrayList<FieldConfigListBean.DictListBean> getDictList() {
                return dictList;
            }

            public String getFieldCode() {
                return fieldCode;
            }

            public String getFieldName() {
                return fieldName;
            }

            public String getFieldTip() {
                return fieldTip;
            }

            public String getFieldValue() {
                return fieldValue;
            }

            public String getFieldValueDesc() {
                return fieldValueDesc;
            }

            public int getInputType() {
                return inputType;
            }

            public int getMust() {
                return must;
            }

            public String getRegexPattern() {
                return regexPattern;
            }

            public String getUnit() {
                return unit;
            }

            public void setCommDataType(String commDataType) {
                this.commDataType = commDataType;
            }

            public void setDataType(int dataType) {
                this.dataType = dataType;
            }

            public void setDictList(ArrayList<FieldConfigListBean.DictListBean> dictList) {
                this.dictList = dictList;
            }

            public void setFieldCode(String fieldCode) {
                this.fieldCode = fieldCode;
            }

            public void setFieldName(String fieldName) {
                this.fieldName = fieldName;
            }

            public void setFieldTip(String fieldTip) {
                this.fieldTip = fieldTip;
            }

            public void setFieldValue(String fieldValue) {
                this.fieldValue = fieldValue;
            }

            public void setFieldValueDesc(String fieldValueDesc) {
                this.fieldValueDesc = fieldValueDesc;
            }

            public void setInputType(int inputType) {
                this.inputType = inputType;
            }

            public void setMust(int must) {
                this.must = must;
            }

            public void setRegexPattern(String regexPattern) {
                this.regexPattern = regexPattern;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
            /**
             * Starts as an empty string rather than null, so it can be shown or compared before
             * any validation writes to it. Setting null through the setter removes that guarantee.
             */
            public String validateMessage = "";

            public String getValidateMessage() {
                return validateMessage;
            }

            public void setValidateMessage(String validateMessage) {
                this.validateMessage = validateMessage;
            }

            /**
             * One selectable dictionary option, identified by fieldDictCode and displayed by
             * fieldDictName.
             */
            public static class DictListBean implements Serializable {
                /**
                 * A public int flag starting at 0, with no accessor. Marking one option does not
                 * clear the others, since nothing here touches sibling entries in dictList.
                 */
                public int selected = 0;
                private String fieldDictCode;
                private String fieldDictName;

                public String getFieldDictCode() {
                    return fieldDictCode;
                }

                public String getFieldDictName() {
                    return fieldDictName;
                }

                public void setFieldDictCode(String fieldDictCode) {
                    this.fieldDictCode = fieldDictCode;
                }

                public void setFieldDictName(String fieldDictName) {
                    this.fieldDictName = fieldDictName;
                }
            }
        }
    }
}
