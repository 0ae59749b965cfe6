package ads.listener;

import org.json.JSONObject;

/**
 * LegacyAdListener interface which receives callbacks about ad events.
 */
@Deprecated
public interface LegacyAdListener extends AdListener {
    /**
     * advertiser finish init
     */
     void onInitSuccess();

    /**
     * @param errorCode
     *            errorCode
     */
     void onErrorCode(int errorCode);

    /**
     * Advertisers successfully loaded and returned information
     *
     * @param info AdInfo
     */
     void onAdLoaded(com.ironsource.sdk.data.a_2 info);

    /**
     * Advertising acquisition failed
     *
     * @param msg String
     */
     void onAdFailed(String msg);

    /**
     * callback event method
     *
     * @param eventName   name of event
     * @param eventParams JSONObject of event params
     */
     void onEvent(String eventName, JSONObject eventParams);


    /**
     * Ads closed
     */
     void onAdClosed();

    /**
     * showing the ad failed
     *
     * @param errorMsg String
     */
     void onAdShowFailed(String errorMsg);


    /**
     * playing
     */
     void onAdOpened();


    /**
     * clicked
     */
     void onAdClicked();


}
