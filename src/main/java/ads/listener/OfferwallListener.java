package ads.listener;

import org.json.JSONObject;

/**
 * Offerwall callbacks. Unlike the other ad listeners here, this interface does not extend
 * AdListener. onOWAdCredited returns a boolean to its caller.
 */
public interface OfferwallListener {

    /**
     * method will be called after Offerwall initialization
     */
    public void onOfferwallInitSuccess();

    /**
     * method will be called if Offerwall failed to initialize
     */
    public void onOfferwallInitFail(String error);

    /**
     * method will be called after Offerwall opened
     */
    public void onOWShowSuccess(String placementId);

    /**
     * method will be called if Offerwall failed to open
     */
    public void onOWShowFail(String error);

    /**
     * called when offerwall credits are reported
     */
    public boolean onOWAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);

    /**
     * method will be called if getting the credits balance failed
     */
    public void onGetOWCreditsFailed(String error);

    /**
     * method will be called if Offerwall closed
     */
    public void onOWAdClosed();

    /**
     * Receives a named offerwall event with its parameters as a JSONObject.
     */
    public void onOfferwallEventNotificationReceived(String eventName, JSONObject eventParams);
}
