package ads.listener;

/**
 * Banner lifecycle callbacks for init, load success or failure, show and click. Failures arrive as
 * a String, not an error object.
 */
public interface BannerListener extends AdListener {

    /**
     * Invoked when a banner has loaded.
     */
     void onBannerLoadSuccess(com.ironsource.sdk.b_2 sandBoxView, com.ironsource.sdk.WPAD.b_2 layoutParams);

    /**
     * Invoked when a banner failed to load.
     *
     * @param error error details
     */
     void onBannerLoadFail(String error);

    /**
     * Invoked whenever to notify listener when banner is clicked.
     */
     void onBannerClick();

    /**
     * Invoked when banner initialisation succeeded.
     */
     void onBannerInitSuccess();

    /**
     * Invoked when a banner was shown.
     */
     void onBannerShowSuccess();
}
