// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry here
// serves: the Ad Manager request and its builder.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

public final class AdManagerAdRequest extends AdRequest {
    private AdManagerAdRequest(int httpTimeoutMillis) {
        super(httpTimeoutMillis);
    }

    public static final class Builder {
        private int httpTimeoutMillis = 60000;

        public Builder setHttpTimeoutMillis(int millis) {
            this.httpTimeoutMillis = millis;
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(httpTimeoutMillis);
        }
    }
}
