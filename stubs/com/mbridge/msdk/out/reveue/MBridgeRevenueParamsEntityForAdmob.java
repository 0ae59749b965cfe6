// Stand-in for Mintegral (com.mbridge.msdk.oversea, splash and revenue modules), which no registry
// here serves: an AdMob revenue report.
package com.mbridge.msdk.out.reveue;

public class MBridgeRevenueParamsEntityForAdmob extends MBridgeRevenueParamsEntity {
    private int precisionType;
    private long valueMicros;
    private String currencyCode;
    private String responseInfo;

    public MBridgeRevenueParamsEntityForAdmob(String attributionPlatformName, String attributionPlatformUserId) {
        super(attributionPlatformName, attributionPlatformUserId);
    }

    public void setAdmobRevenueInfo(int precisionType, long valueMicros, String currencyCode) {
        this.precisionType = precisionType;
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
    }

    public void setAdmobResponseInfo(String responseInfo) {
        this.responseInfo = responseInfo;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getResponseInfo() {
        return responseInfo;
    }
}
