/*
 * Pairs a brand id and name with a list of series ids and names, and defines equality by brand id
 * alone.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandSeriesBean implements Serializable {

    public String BrandID;
    public String Brand;


    /**
     * Starts empty rather than null.
     */
    public List<SeriesBean> SeriesList = new ArrayList<>();

    /**
     * Inner class: create it through an outer instance, and serializing it also writes that outer
     * bean.
     */
    public class SeriesBean implements Serializable{
        public String SeriesID;
        public String SeriesName;

        public SeriesBean(String SeriesID, String SeriesName){
            this.SeriesID = SeriesID;
            this.SeriesName = SeriesName;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        if(obj !=null){
            Class OwnClass = obj.getClass();
            if(BrandSeriesBean.class == OwnClass){
                BrandSeriesBean bb = (BrandSeriesBean)obj;
                return this.BrandID.equals(bb.BrandID);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return BrandID.hashCode();
    }
}
