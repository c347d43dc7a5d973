/*
 * Holds a brand-list response: a result code and description around a payload that groups brands
 * under index letters, keeps the index letters as a separate list and adds a list of hot brands.
 * Everything is plain get and set state with no checks, so unset lists are null and unset ints are
 * 0. Each nested class is Serializable as well, because Java serialization needs every object in
 * the graph to be, and the lists must also use serializable implementations.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so adding, removing or renaming a field changes the computed
 * id, and stored copies of older instances then fail to deserialize.
 */
public class BrandAllBean implements Serializable {

    private DataBean Data;
    private String StateDescription;
    private int resultCode;

    /**
     * Null until set.
     */
    public DataBean getData() {
        return Data;
    }

    /**
     * Reads 0 when never set.
     */
    public int getResultCode() {
        return resultCode;
    }

    public String getStateDescription() {
        return StateDescription;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setStateDescription(String StateDescription) {
        this.StateDescription = StateDescription;
    }

    /**
     * FirstLetters is not derived from BrandList here, so the two lists can differ in order or
     * content.
     */
    public static class DataBean implements Serializable{
        private List<BrandListBean> BrandList;
        private List<String> FirstLetters;
        private List<HotBrandsBean> HotBrands;

        /**
         * Returns the stored list itself, so changes made by the caller show up in this bean.
         */
        public List<BrandListBean> getBrandList() {
            return BrandList;
        }

        public List<String> getFirstLetters() {
            return FirstLetters;
        }

        public List<HotBrandsBean> getHotBrands() {
            return HotBrands;
        }

        public void setBrandList(List<BrandListBean> BrandList) {
            this.BrandList = BrandList;
        }

        public void setFirstLetters(List<String> FirstLetters) {
            this.FirstLetters = FirstLetters;
        }

        public void setHotBrands(List<HotBrandsBean> HotBrands) {
            this.HotBrands = HotBrands;
        }

        /**
         * One group: FirstByte is the index key and Brand holds the brands listed under it.
         */
        public static class BrandListBean implements Serializable{

            private List<BrandBean> Brand;
            private String FirstByte;

            public List<BrandBean> getBrand() {
                return Brand;
            }

            public String getFirstByte() {
                return FirstByte;
            }

            public void setBrand(List<BrandBean> Brand) {
                this.Brand = Brand;
            }

            public void setFirstByte(String FirstByte) {
                this.FirstByte = FirstByte;
            }

            /**
             * Has the same five fields as HotBrandsBean but is a separate type, so moving a brand
             * between the two lists means copying it field by field.
             */
            public static class BrandBean implements Serializable{

                private int BrandId;
                private String BrandName;
                private String LogoImageUri;
                private String Pinyin;
                /**
                 * Only stored; nothing here sorts by it, so ordering is left to the caller.
                 */
                private int sortId;

                public int getBrandId() {
                    return BrandId;
                }

                public String getBrandName() {
                    return BrandName;
                }

                public String getLogoImageUri() {
                    return LogoImageUri;
                }

                public String getPinyin() {
                    return Pinyin;
                }

                public int getSortId() {
                    return sortId;
                }

                public void setBrandId(int BrandId) {
                    this.BrandId = BrandId;
                }

                public void setBrandName(String BrandName) {
                    this.BrandName = BrandName;
                }

                public void setLogoImageUri(String LogoImageUri) {
                    this.LogoImageUri = LogoImageUri;
                }

                public void setPinyin(String Pinyin) {
                    this.Pinyin = Pinyin;
                }

                public void setSortId(int sortId) {
                    this.sortId = sortId;
                }
            }
        }

        /**
         * Mirrors BrandBean; the ids and sortId read 0 when unset.
         */
        public static class HotBrandsBean implements Serializable{

            private int BrandId;
            private String BrandName;
            private String LogoImageUri;
            private String Pinyin;
            private int sortId;

            public int getBrandId() {
                return BrandId;
            }

            public String getBrandName() {
                return BrandName;
            }

            public String getLogoImageUri() {
                return LogoImageUri;
            }

            public String getPinyin() {
                return Pinyin;
            }

            public int getSortId() {
                return sortId;
            }

            public void setBrandId(int BrandId) {
                this.BrandId = BrandId;
            }

            public void setBrandName(String BrandName) {
                this.BrandName = BrandName;
            }

            public void setLogoImageUri(String LogoImageUri) {
                this.LogoImageUri = LogoImageUri;
            }

            public void setPinyin(String Pinyin) {
                this.Pinyin = Pinyin;
            }

            public void setSortId(int sortId) {
                this.sortId = sortId;
            }
        }
    }
}
