// Stand-in for AppLovin MAX (com.applovin:applovin-sdk), which no registry here serves: the ad, error, reward
// and waterfall objects its callbacks carry (internal to these stand-ins).
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;

public final class MaxAdImpl implements MaxAd {
    private final String adUnitId;
    private final String format;
    private final double revenue;

    public MaxAdImpl(String adUnitId, String format, double revenue) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.revenue = revenue;
    }

    @Override public String getAdUnitId() { return adUnitId; }

    /**
     * Always "AppLovin" in this stub; the SDK names whichever network served the ad.
     */
    @Override public String getNetworkName() { return "AppLovin"; }

    @Override public double getRevenue() { return revenue; }

    /**
     * Fixed at "exact" here, while the SDK reports the serving network's precision, such as
     * estimated or publisher_defined.
     */
    @Override public String getRevenuePrecision() { return "exact"; }

    @Override public MaxAdWaterfallInfo getWaterfall() {
        return new MaxAdWaterfallInfo() {
            @Override public String getName() { return "Default Waterfall"; }

            @Override public long getLatencyMillis() { return 0L; }

            @Override public String toString() { return "MaxAdWaterfallInfo{name=Default Waterfall, adUnitId=" + adUnitId + "}"; }
        };
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", format=" + format + ", network=AppLovin, revenue=" + revenue + "}";
    }

    public static MaxError error(int code, String message) {
        return new MaxError() {
            @Override public int getCode() { return code; }

            @Override public String getMessage() { return message; }

            @Override public String toString() { return "MaxError{code=" + code + ", message=" + message + "}"; }
        };
    }

    public static MaxError noFill() {
        return error(204, "No Fill");
    }

    public static final MaxReward DEFAULT_REWARD = new MaxReward() {
        @Override public String getLabel() { return ""; }

        @Override public int getAmount() { return 0; }
    };
}
