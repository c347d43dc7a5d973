package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Short video configuration of a report.
 */
public class GetNewVideoConfigBean implements Serializable {
    private String code;
    private String msg;
    private NewVideoConfigDataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public NewVideoConfigDataBean getData() {
        return data;
    }

    public static class NewVideoConfigDataBean implements Serializable {
        private String vodAddress;
        private List<NewVideos> videoIds;

        public String getVodAddress() {
            return vodAddress;
        }

        public List<NewVideos> getVideoIds() {
            return videoIds;
        }

        public static class NewVideos implements Serializable {
            private String videoId;
            private String videoName;
            private Integer optional;
            private int playMaxTime;
            private String videoAddress;
            private String videoLocalPath;
            private boolean compress;
            private UploadStatus uploadStatus;
            private List<VideoRemarksBean> videoRemarks;

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getVideoName() {
                return videoName;
            }

            public Integer getOptional() {
                return optional;
            }

            public int getPlayMaxTime() {
                return playMaxTime;
            }

            public String getVideoAddress() {
                return videoAddress;
            }

            public void setVideoAddress(String videoAddress) {
                this.videoAddress = videoAddress;
            }

            public String getVideoLocalPath() {
                return videoLocalPath;
            }

            public void setVideoLocalPath(String videoLocalPath) {
                this.videoLocalPath = videoLocalPath;
            }

            public boolean isCompress() {
                return compress;
            }

            public void setCompress(boolean compress) {
                this.compress = compress;
            }

            public UploadStatus getUploadStatus() {
                return uploadStatus;
            }

            public void setUploadStatus(UploadStatus uploadStatus) {
                this.uploadStatus = uploadStatus;
            }

            public List<VideoRemarksBean> getVideoRemarks() {
                return videoRemarks;
            }

            public static class VideoRemarksBean implements Serializable {
            }
        }
    }
}
