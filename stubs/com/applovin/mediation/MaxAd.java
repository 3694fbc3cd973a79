package com.applovin.mediation;

/** Plain stand-in for the AppLovin MAX SDK: every impression pays the same small revenue. */
public class MaxAd {
    private final MaxAdFormat format;
    private final String adUnitId;

    public MaxAd(MaxAdFormat format, String adUnitId) {
        this.format = format;
        this.adUnitId = adUnitId;
    }

    /**
     * Fixed here; AppLovin's MaxAd reports each impression's own revenue.
     */
    public double getRevenue() {
        return 0.001;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getPlacement() {
        return null;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String toString() {
        return "MaxAd{" + format.getLabel() + " " + adUnitId + "}";
    }
}
