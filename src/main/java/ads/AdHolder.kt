/*
 * Wraps one loaded ad, identified by adId, and shows it in a Context and an optional ViewGroup. It
 * chooses the display path from the concrete AdData subtype and its style. show reports onClosed
 * when nothing is loaded. Otherwise it installs a ViewCloser as the default listener if none is
 * bound, then routes to the Admob or Mlovin path. Both paths read style, which relies on adData
 * having been checked first.
 */
package ads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.norlaro.calendar.libs.ad.sdk.AdStyle
import com.norlaro.calendar.libs.ad.sdk.data.AdData
import com.norlaro.calendar.libs.ad.sdk.data.AdmobData
import com.norlaro.calendar.libs.ad.sdk.data.MlovinData
import ui.AdContainerHelper

class AdHolder(mAdId: String) : AdWrapper<AdKit, AdData>(mAdId) {
    companion object {
        val TAG: String = "AdSdk"
        val adTags = AdTags
    }

    object AdTags {
        val tag: String get() = TAG
    }

    /**
     * Throws if adData is null. The show paths read it only after show checked adData.
     */
    val style: Int
        get() = adData!!.style


    /**
     * After the base logging, closing empties the given group and hides it; with a null group it
     * only logs.
     */
    class ViewCloser(private val group: ViewGroup?) : AdKit.AdCallback() {
        override fun onClosed() {
            super.onClosed()
            group?.removeAllViews()
            group?.visibility = android.view.View.GONE
        }
    }

    fun show(context: Context?, group: ViewGroup?) {
        if (adData == null) {
            adListener?.onClosed()
            return
        }
        // A listener bound earlier is kept; the ViewCloser is added only when none exists.
        if (adListener == null) {
            bindListener(ViewCloser(group))
        }
        // An AdData of any other subtype is not shown, and no callback fires.
        when (adData) {
            is AdmobData -> {
                showAdmob(context, group)
            }

            is MlovinData -> {
                showMlovin(context, group)
            }
        }
    }

    override fun toString(): String {
        return if (adData != null) {
            "$adId#$adData"
        } else {
            "当前ad对象不为null 但是 mAdObj是null"
        }
    }


    private fun showAdmob(context: Context?, group: ViewGroup?) {
        if (context == null) {
            return
        }
        when (style) {
            AdStyle.BANNER -> {
                // A null banner from fetchBanner returns without adding anything to the group.
                AdContainerHelper.addBanner(group, (adData as AdmobData).fetchBanner() ?: return)
            }
            AdStyle.NATIVE -> {
                // The native and default styles cast the context to Activity, so any other Context
                // throws here.
                AdContainerHelper.addNative(group, (adData as AdmobData).fetchNative(context as Activity) ?: return)
            }
            else -> {
                (adData as AdmobData).show(context as Activity)
            }
        }
    }

    private fun showMlovin(context: Context?, group: ViewGroup?) {
        if (context == null) {
            return
        }
        // Mlovin styles other than full screen, video, splash and native fall to the empty branch
        // and show nothing.
        when (style) {
            AdStyle.FULL_SCREEN, AdStyle.VIDEO, AdStyle.SPLASH -> {
                (adData as MlovinData).show()
            }
            AdStyle.NATIVE -> {
                // onAdShowed is reported only after a non-null view has been added to the group.
                val view = (adData as MlovinData).fetchNative() ?: return
                AdContainerHelper.addNative(group, view)
                (adData as MlovinData).onAdShowed()
            }
            else -> {
            }
        }
    }
}
