// Stand-in for ironSource (com.ironsource.sdk:mediationsdk), which no registry here serves: the global-data
// ad unit kinds (an internal, renamed class) that ads/mapping/AdUnitMapper maps to.
package com.ironsource.environment.globaldata;

public class a_2 {
    public enum a_3 { REWARDED_VIDEO, INTERSTITIAL, BANNER, OFFERWALL, NATIVE_AD }
}
