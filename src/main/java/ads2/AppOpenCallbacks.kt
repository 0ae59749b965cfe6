package ads2

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback

/**
 * Makes a load callback for each createCallback call, which invokes that call's handlers.
 */
object AppOpenCallbacks {
    /**
     * The latest call's handlers; unset until createCallback runs, so reading them earlier throws.
     */
    lateinit var mOnLoaded: (AppOpenAd?) -> Unit
    lateinit var mOnFailedtoLoad: (LoadAdError?) -> Unit

    private fun loadCallback(
        mOnLoaded: (AppOpenAd?) -> Unit,
        mOnFailedtoLoad: (LoadAdError?) -> Unit
    ): AppOpenAdLoadCallback = object : AppOpenAdLoadCallback() {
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
        return loadCallback(onLoaded, onFailedtoLoad)
    }

}
