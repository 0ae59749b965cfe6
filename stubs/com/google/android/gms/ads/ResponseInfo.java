// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry here
// serves: the description of the response an ad came from.
package com.google.android.gms.ads;

import java.util.UUID;

public final class ResponseInfo {
    /**
     * The ID is random per object, unlike the SDK's ID, which comes from the ad response.
     */
    private final String responseId = UUID.randomUUID().toString();
    private final String adUnitId;
    private final String adapterClassName;

    public ResponseInfo(String adUnitId, String adapterClassName) {
        this.adUnitId = adUnitId;
        this.adapterClassName = adapterClassName;
    }

    public String getResponseId() {
        return responseId;
    }

    public String getMediationAdapterClassName() {
        return adapterClassName;
    }

    @Override
    public String toString() {
        return "{\"Response ID\":\"" + responseId + "\",\"Ad Unit ID\":\"" + adUnitId
                + "\",\"Mediation Adapter Class Name\":\"" + adapterClassName + "\"}";
    }
}
