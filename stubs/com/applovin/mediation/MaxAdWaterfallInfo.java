// Stand-in for AppLovin MAX (com.applovin:applovin-sdk), which no registry here serves: the waterfall an ad came from.
package com.applovin.mediation;

public interface MaxAdWaterfallInfo {
    String getName();

    long getLatencyMillis();
}
