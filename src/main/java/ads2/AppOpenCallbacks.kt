package ads2

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback

/**
 * Holds one shared load callback, and only the handlers from the latest createCallback call are
 * invoked.
 */
object AppOpenCallbacks {
    /**
     * Unset until createCallback runs, so reading it earlier throws.
     */
    lateinit var mOnLoaded: (AppOpenAd?) -> Unit
    lateinit var mOnFailedtoLoad: (LoadAdError?) -> Unit

    private val loadCallback: AppOpenAdLoadCallback = object : AppOpenAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            mOnFailedtoLoad.invoke(loadAdError)
        }

        override fun onAdLoaded(appOpenAd: AppOpenAd) {
            mOnLoaded.invoke(appOpenAd)
        }
    }


    fun createCallback(
        onLoaded: (AppOpenAd?) -> Unit,
        onFailedtoLoad: (LoadAdError?) -> Unit
    ): AppOpenAdLoadCallback {
        this.mOnLoaded = onLoaded
        this.mOnFailedtoLoad = onFailedtoLoad
        return loadCallback
    }

}
