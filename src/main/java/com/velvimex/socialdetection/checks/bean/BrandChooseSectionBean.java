package com.velvimex.socialdetection.checks.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * Row of the VIN model list: a model-year header or one model.
 */
public class BrandChooseSectionBean extends SectionEntity<BrandByVinModelBean.ScCarModelVO> {

    public BrandChooseSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BrandChooseSectionBean(BrandByVinModelBean.ScCarModelVO model) {
        super(model);
    }

    /**
     * True when the model matches the chosen gearbox and engine volume; an empty choice matches
     * every model.
     */
    public boolean isShow(String gearbox, String engineVolume) {
        if (t == null) {
            return false;
        }
        boolean gearboxMatch = TextUtils.isEmpty(gearbox) || gearbox.equals(t.getGearbox());
        boolean engineMatch = TextUtils.isEmpty(engineVolume) || engineVolume.equals(t.getEngineVolume());
        return gearboxMatch && engineMatch;
    }
}
