package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Accident/appearance/interior defect questions of a report, per point (code "200" on success).
 */
public class AccidentDefecterBean implements Serializable {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String pointCode;
        private ArrayList<QuestionsBean> questions;

        public String getPointCode() {
            return pointCode;
        }

        public ArrayList<QuestionsBean> getQuestions() {
            return questions;
        }

        public static class QuestionsBean implements Serializable {
            public String answerCode;
            public int isMust;
            public int photoLimit;
            public String sortCode;
            private String questionCode;
            private String question;
            private ArrayList<AnswersBean> answers;

            public String getQuestionCode() {
                return questionCode;
            }

            public String getQuestion() {
                return question;
            }

            public ArrayList<AnswersBean> getAnswers() {
                return answers;
            }

            public static class AnswersBean implements Serializable {
                private String answerCode;
                private String answerDesc;
                private int checked;
                private int needPhoto;
                private int photoLimit;
                private ArrayList<DefectItemsBean> defectItems;
                private ArrayList<PhotoListBean> photoList;

                public String getAnswerCode() {
                    return answerCode;
                }

                public String getAnswerDesc() {
                    return answerDesc;
                }

                public int getChecked() {
                    return checked;
                }

                public void setChecked(int checked) {
                    this.checked = checked;
                }

                public int getNeedPhoto() {
                    return needPhoto;
                }

                public int getPhotoLimit() {
                    return photoLimit;
                }

                public ArrayList<DefectItemsBean> getDefectItems() {
                    return defectItems;
                }

                public ArrayList<PhotoListBean> getPhotoList() {
                    return photoList;
                }

                public void setPhotoList(ArrayList<PhotoListBean> photoList) {
                    this.photoList = photoList;
                }

                public static class DefectItemsBean implements Serializable {
                    public int selected;
                    private String defectValueCode;
                    private String defectValueName;
                    private int photoLimit;

                    public String getDefectValueCode() {
                        return defectValueCode;
                    }

                    public String getDefectValueName() {
                        return defectValueName;
                    }

                    public int getPhotoLimit() {
                        return photoLimit;
                    }
                }

                public static class PhotoListBean implements Serializable {
                    public String defectValueName;
                    public String photoFullURL;
                    public String photoLocalPath;
                    public String photoSmallURL;
                    public String rejectRemark;
                    public int rejectType;
                    private String defectValueCode;
                    private String photoId;
                    private String photoURL;
                    private UploadStatus uploadStatus;

                    public String getDefectValueName() {
                        return defectValueName;
                    }

                    public String getPhotoLocalPath() {
                        return photoLocalPath;
                    }

                    public String getRejectRemark() {
                        return rejectRemark;
                    }

                    public String getDefectValueCode() {
                        return defectValueCode;
                    }

                    public void setDefectValueCode(String defectValueCode) {
                        this.defectValueCode = defectValueCode;
                    }

                    public String getPhotoId() {
                        return photoId;
                    }

                    public void setPhotoId(String photoId) {
                        this.photoId = photoId;
                    }

                    public String getPhotoURL() {
                        return photoURL;
                    }

                    public void setPhotoURL(String photoURL) {
                        this.photoURL = photoURL;
                    }

                    public UploadStatus getUploadStatus() {
                        return uploadStatus;
                    }

                    public void setUploadStatus(UploadStatus uploadStatus) {
                        this.uploadStatus = uploadStatus;
                    }
                }
            }
        }
    }
}
