// Stand-in for AppLovin MAX (com.applovin:applovin-sdk), which no registry here serves: the listener of ad views, with expand and collapse.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
