/*
 * Adapts two Kotlin lambdas to the SDK's AppOpenAdLoadCallback. The object has no state, so a
 * callback touches nothing but the two handlers it was built with.
 */
package ads2

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback

/**
 * Makes a load callback for each createCallback call, which invokes that call's handlers.
 */
object AppOpenCallbacks {

    /**
     * The handler types accept null, but the overrides pass the SDK's non-null values.
     */
    fun createCallback(
        onLoaded: (AppOpenAd?) -> Unit,
        onFailedToLoad: (LoadAdError?) -> Unit
    ): AppOpenAdLoadCallback = object : AppOpenAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            onFailedToLoad.invoke(loadAdError)
        }

        override fun onAdLoaded(appOpenAd: AppOpenAd) {
            onLoaded.invoke(appOpenAd)
        }
    }

}
