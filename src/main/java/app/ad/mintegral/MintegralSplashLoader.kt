/*
 * Loads a Mintegral splash ad for an AdUnit and passes the SDK's load and show events on to the
 * AdCallback. loadAd builds an MBSplashHandler from the unit's ids, timeout and context. It
 * attaches one listener for loading and one for display, stores the handler in splash, and then
 * starts preLoad. A successful load gives the callback a MintegralData that wraps the stored
 * handler.
 */
package app.ad.mintegral

import android.widget.TextView
import app.ad.AdLoader
import logging.LogUtil
import ads.AdHolder
import com.norlaro.calendar.libs.ad.sdk.AdUnit
import com.norlaro.calendar.libs.ad.sdk.data.MintegralData
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds

class MintegralSplashLoader(adUnit: AdUnit) : MintegralBaseAd(adUnit) {
    private lateinit var splash: MBSplashHandler
    override fun load(listener: AdLoader.AdCallback) {
        super.load(listener = listener)
    }

    override fun loadAd(listener: AdLoader.AdCallback) {
        super.loadAd(listener)
        try {
            val splashHandler = MBSplashHandler(adUnit.subId, adUnit.adId)
            splashHandler.setLoadTimeOut(adUnit.timeoutMillis.toLong())
            // The logo slot is filled with an empty TextView sized 100 by 100.
            splashHandler.setLogoView(TextView(adUnit.context), 100, 100)
            splashHandler.setSplashLoadListener(object : MBSplashLoadListener {
                override fun isSupportZoomOut(ids: MBridgeIds?, supported: Boolean) {
                }

                override fun onLoadFailed(ids: MBridgeIds?, message: String?, code: Int) {
                    LogUtil.log(
                        AdHolder.TAG,
                        "Mintegral Splash onAdLoadFailed ${adUnit.adId}_${code}_${message}"
                    )
                    listener.loadFail(code, "Mintegral 加载splash $message 失败")
                }

                override fun onLoadSuccessed(ids: MBridgeIds?, type: Int) {
                    // A null ids is reported to the listener as load failure code -1 rather than
                    // as a success.
                    if (ids != null) {
                        LogUtil.log(
                            AdHolder.TAG,
                            "Mintegral Splash load success"
                        )
                        listener.loadSuccess(MintegralData(adUnit, splash))
                    } else {
                        listener.loadFail(-1, "Mintegral Splash onAdLoaded 但是 ad is null ")
                    }
                }
            })
            splashHandler.setSplashShowListener(object : MBSplashShowListener {
                override fun onAdClicked(ids: MBridgeIds?) {
                    listener.onClick()
                }

                override fun onAdTick(ids: MBridgeIds?, tick: Long) {
                    // The Long tick is narrowed with toInt, so values outside Int range wrap.
                    listener.onTick(tick.toInt())
                }

                override fun onDismiss(ids: MBridgeIds?, type: Int) {
                    listener.onClose()
                }

                override fun onShowFailed(ids: MBridgeIds?, message: String?) {
                    listener.onShowFail()
                }

                override fun onShowSuccessed(ids: MBridgeIds?) {
                    listener.onShow()
                }

                override fun onZoomOutPlayFinish(ids: MBridgeIds?) {
                    // The end of zoom-out playback is reported as onVideoPlayFinish.
                    listener.onVideoPlayFinish()
                }

                override fun onZoomOutPlayStart(ids: MBridgeIds?) {
                }

            })
            // This assignment must come before preLoad because onLoadSuccessed reads splash, and
            // reading the lateinit field before this line would throw
            // UninitializedPropertyAccessException.
            this@MintegralSplashLoader.splash = splashHandler
            splashHandler.preLoad()
        } catch (e: Exception) {
            // Any exception thrown while building the handler or starting preLoad is reported as
            // failure code -2.
            listener.loadFail(-2, "Mintegral Splash exception")
        }
    }
}
