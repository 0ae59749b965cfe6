// Stand-in for Unity Ads' com.unity3d.scar.adapter.common.scarads.UnityAdFormat (Unity Ads is not
// served here): the ad formats an adapter loads.
package com.unity3d.scar.adapter.common.scarads;

public enum UnityAdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED
}
