// Stand-in for AppLovin MAX (com.applovin:applovin-sdk), which no registry here serves: the mediation provider names.
package com.applovin.sdk;

public final class AppLovinMediationProvider {
    public static final String MAX = "max";

    private AppLovinMediationProvider() {
    }
}
