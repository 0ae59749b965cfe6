// Stand-in for AppLovin MAX (com.applovin:applovin-sdk), which no registry here serves: a loaded ad, its revenue and waterfall.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    String getNetworkName();

    double getRevenue();

    String getRevenuePrecision();

    MaxAdWaterfallInfo getWaterfall();
}
