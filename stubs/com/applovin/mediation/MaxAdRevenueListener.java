// Stand-in for AppLovin MAX (com.applovin:applovin-sdk), which no registry here serves: the listener of paid impressions.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
