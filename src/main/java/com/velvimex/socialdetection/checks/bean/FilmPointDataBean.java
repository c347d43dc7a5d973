package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Paint film data saved for a report.
 */
public class FilmPointDataBean implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String photoPath;
        private DeviceDataBean deviceData;

        public String getPhotoPath() {
            return photoPath;
        }

        public DeviceDataBean getDeviceData() {
            return deviceData;
        }

        public static class DeviceDataBean implements Serializable {
            private String bodyForm;
            private String seriesId;
            private String seriesNameCH;
            private CustomizeBean customize;

            public String getBodyForm() {
                return bodyForm;
            }

            public String getSeriesId() {
                return seriesId;
            }

            public String getSeriesNameCH() {
                return seriesNameCH;
            }

            public CustomizeBean getCustomize() {
                return customize;
            }

            public static class CustomizeBean implements Serializable {
                private int d;
                private int e;
                private int f;
                private int g;
                private int h;
                private int i;
                private int j;
                private int k;
                private int l;
                private int m;
                private int n;

                public int getD() {
                    return d;
                }

                public int getE() {
                    return e;
                }

                public int getF() {
                    return f;
                }

                public int getG() {
                    return g;
                }

                public int getH() {
                    return h;
                }

                public int getI() {
                    return i;
                }

                public int getJ() {
                    return j;
                }

                public int getK() {
                    return k;
                }

                public int getL() {
                    return l;
                }

                public int getM() {
                    return m;
                }

                public int getN() {
                    return n;
                }
            }
        }
    }
}
