// Stand-in for Mintegral (com.mbridge.msdk.oversea, splash and revenue modules), which no registry
// here serves: a MAX revenue report.
package com.mbridge.msdk.out.reveue;

public class MBridgeRevenueParamsEntityForMax extends MBridgeRevenueParamsEntity {
    private String maxAdInfo;
    private String maxWaterfallInfo;
    private String revenuePrecision;
    private double revenue;

    public MBridgeRevenueParamsEntityForMax(String attributionPlatformName, String attributionPlatformUserId) {
        super(attributionPlatformName, attributionPlatformUserId);
    }

    public void setMaxAdInfo(String maxAdInfo, String maxWaterfallInfo) {
        this.maxAdInfo = maxAdInfo;
        this.maxWaterfallInfo = maxWaterfallInfo;
    }

    public void setMaxRevenueInfo(String revenuePrecision, double revenue) {
        this.revenuePrecision = revenuePrecision;
        this.revenue = revenue;
    }

    public String getMaxAdInfo() {
        return maxAdInfo;
    }

    public String getMaxWaterfallInfo() {
        return maxWaterfallInfo;
    }

    public String getRevenuePrecision() {
        return revenuePrecision;
    }

    public double getRevenue() {
        return revenue;
    }
}
