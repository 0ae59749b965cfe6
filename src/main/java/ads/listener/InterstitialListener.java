package ads.listener;

import org.json.JSONObject;

/**
 * Interstitial Ad Listener Interface
 */
public interface InterstitialListener extends AdListener {
    /**
     * Invoked when interstitial initialisation failed.
     *
     * @param error error details of fail initialisation
     */
     void onInterstitialInitFailed(String error);

    /**
     * Invoked when interstitial initialisation succeeded
     */
     void onInterstitialInitSuccess();

    /**
     * Invoked when an interstitial failed to load.
     *
     * @param error error details of fail interstitial load
     */
     void onInterstitialLoadFailed(String error);
    /**
     * Invoked whenever to notify listener when Interstitial opened.
     */
     void onInterstitialOpen();

    /**
     * Invoked when an interstitial was closed.
     */
     void onInterstitialClose();

    /**
     * Invoked when an interstitial was shown.
     */
     void onInterstitialShowSuccess();

    /**
     * Invoked whenever to notify listener when Interstitial clicked.
     */
     void onInterstitialClick();

    /**
     * Invoked when not show interstitial, the parameters indicates
     * that the problem will describe the details of the problem.
     *
     * @param description error details of fail interstitial show
     */
     void onInterstitialShowFailed(String description);

    /**
     * 激励式视频
     * <p>
     * 激励广告获得奖励成功
     */
     void onInterstitialAdRewarded(String source, int amount);


    /**
     * Receives a named interstitial event together with its parameters as a JSONObject.
     * Implementations should tolerate event names they do not handle.
     */
    void onInterstitialEventNotificationReceived(String eventName, JSONObject eventParams);

     /**
      * Invoked when an interstitial has loaded. It pairs with onInterstitialLoadFailed.
      */
     void onInterstitialLoadSuccess();

}
