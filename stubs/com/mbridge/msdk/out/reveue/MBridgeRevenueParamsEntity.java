// Stand-in for Mintegral (com.mbridge.msdk.oversea, splash and revenue modules), which no registry
// here serves: the attribution platform a revenue report goes with.
package com.mbridge.msdk.out.reveue;

public class MBridgeRevenueParamsEntity {
    private final String attributionPlatformName;
    private final String attributionPlatformUserId;

    public MBridgeRevenueParamsEntity(String attributionPlatformName, String attributionPlatformUserId) {
        this.attributionPlatformName = attributionPlatformName;
        this.attributionPlatformUserId = attributionPlatformUserId;
    }

    public String getAttributionPlatformName() {
        return attributionPlatformName;
    }

    public String getAttributionPlatformUserId() {
        return attributionPlatformUserId;
    }
}
