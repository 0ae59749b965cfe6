/*
 * Callback pair reporting an operation's success, or its failure with an error object.
 */
package ads.listener;

public interface SuccessFailListener {
    void onSuccess();
    void onFail(com.ironsource.sdk.data.e_2 error);
}
