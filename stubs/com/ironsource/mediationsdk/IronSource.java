// Stand-in for ironSource (com.ironsource.sdk:mediationsdk), which no registry here serves: the ad
// unit kinds the app's copied ironSource helpers map (ads/mapping).
package com.ironsource.mediationsdk;

public abstract class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER, OFFERWALL, NATIVE_AD }
}
