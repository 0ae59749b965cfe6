// Stand-in for AppLovin MAX (com.applovin:applovin-sdk), which no registry here serves: the SDK settings the app sets.
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    private boolean verboseLogging;

    public boolean getVerboseLogging() {
        return verboseLogging;
    }

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    @Override
    public String toString() {
        return "AppLovinSdkSettings{verboseLogging=" + verboseLogging + "}";
    }
}
