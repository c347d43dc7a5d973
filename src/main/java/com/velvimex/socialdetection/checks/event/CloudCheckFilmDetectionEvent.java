package com.velvimex.socialdetection.checks.event;

/**
 * RxBus2 event of the brand/series picker: the series chosen for the paint film detection
 * (flag 31012).
 */
public class CloudCheckFilmDetectionEvent {
    private Integer flag;
    private String seriesName;
    private String seriesId;
    private String brandId;
    private String brandName;

    public CloudCheckFilmDetectionEvent(int flag, String seriesName, String seriesId, String brandId, String brandName) {
        this.flag = flag;
        this.seriesName = seriesName;
        this.seriesId = seriesId;
        this.brandId = brandId;
        this.brandName = brandName;
    }

    public Integer getFlag() {
        return flag;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }
}
