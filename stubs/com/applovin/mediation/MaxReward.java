// Stand-in for AppLovin MAX (com.applovin:applovin-sdk), which no registry here serves: the reward of a rewarded ad.
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();
}
