// Stand-in for AppLovin MAX (com.applovin:applovin-sdk), which no registry here serves: the configuration initialisation hands back.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
    public String getCountryCode() {
        // Reads the device locale here, not a country the SDK's servers report.
        return java.util.Locale.getDefault().getCountry();
    }

    @Override
    public String toString() {
        return "AppLovinSdkConfiguration{countryCode=" + getCountryCode() + "}";
    }
}
