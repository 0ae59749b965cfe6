/*
 * Loads one ad from one network through a loader chosen by AdLoaderFactory and bridges that
 * loader's callbacks. Load outcomes go to the IADUnitListener, which AdSpace sets. Show, click,
 * close, reward, tick and video-finish events go to the AdData kept from the last successful load.
 * Paid events become AppsFlyer af_ad_impression events carrying revenue, currency, style and
 * source, and are passed on to RoasReporter for AdMob and AppLovin MAX values. For Mintegral, the
 * constructor splits the given id into adId and subId.
 */
package com.norlaro.calendar.libs.ad.sdk

import android.content.Context
import ads.AdHolder
import ads.RoasReporter
import analytics.appsflyer.AppsFlyerTracker
import app.ad.AdLoader
import app.ad.AdLoaderFactory
import com.applovin.mediation.MaxAd
import com.norlaro.calendar.application.MainApplication
import com.norlaro.calendar.libs.ad.sdk.config.BaseOpt
import com.norlaro.calendar.libs.ad.sdk.data.AdData
import com.norlaro.calendar.libs.ad.sdk.data.AdmobData
import com.google.android.gms.ads.AdValue
import logging.LogUtil
import java.io.Serializable
import java.util.LinkedHashMap
import java.util.Locale

class AdUnit(
    val context: Context,
    mAdId: String,
    var adStyle: Int,
    var adSource: Int,
    val contentId: String
) {
    /**
     * Implemented by AdSpace for each unit it tries. Only loadFail and loadSuccess are invoked
     * from this class.
     */
    interface IADUnitListener : Serializable {
        fun loadFail(code: Int, msg: String)
        fun loadSuccess(adData: AdData?)
        fun onShow(adData: AdData?)
        fun onShowFail(adData: AdData?)
        fun onClick(adData: AdData?)
        fun onEarnedReward(adData: AdData?)
        fun onTimeOver(adData: AdData?)
        fun onVideoPlayFinish(adData: AdData?)
        fun onClose(adData: AdData?)
        fun onTick(tick: Int)
    }

    var listener: IADUnitListener? = null
    var adId: String = mAdId
    var subId = ""
    /**
     * 15 * 1000 gives a default of 15000 milliseconds.
     */
    var timeoutMillis: Int = 15 * 1000
    /**
     * Set on loadSuccess. Until then the show, click, close, reward and tick callbacks have no
     * target and are dropped.
     */
    private var adData: AdData? = null
    var opt: BaseOpt? = null

    init {
        // Mintegral 的广告 id 形如 "adId|subId"
        if (adSource == AdSource.AD_DATA_SOURCE_MTG) {
            val splits = adId.split("|")
            this.adId = splits[0]
            this.subId = splits[1]
        }
    }


    fun load() {
        // A null loader means no loader fits this unit, and the failure is reported as code -3.
        val loader = AdLoaderFactory.createLoader(this)
        if (loader != null) {
            LogUtil.log(
                AdHolder.adTags.tag,
                "当前广告调用 pos.load() 加载广告 adId:${adId}_adSource: ${AdSource.getAdSourceStr(adSource)} adStyle: ${
                    AdStyle.getAdStyleStr(
                        adStyle
                    )
                }"
            )
            loader.load(object : AdLoader.AdCallback {
                // Handles two revenue payloads: an AdMob AdValue in micro units and an AppLovin
                // MaxAd. Any other type is only logged.
                override fun onPaidEvent(data: Any?) {
                    val adUnit = this@AdUnit
                    LogUtil.log(AdHolder.adTags.tag, "onPaidEvent()=${data}")
                    if (data != null) {
                        try {
                            if (data is AdValue) {
                                LogUtil.log(
                                    AdHolder.adTags.tag, String.format(
                                        "Paid event of value %d microcents in currency %s of precision %s%n occurred",
                                        data.getValueMicros(),
                                        data.getCurrencyCode(),
                                        data.getPrecisionType()
                                    )
                                )
                                // Micro units are converted to whole currency units: 12345 micros
                                // gives 0.012345, formatted as "0.012345". Locale.ENGLISH keeps
                                // the decimal point regardless of the device locale.
                                val revenue = data.getValueMicros() / 1000000.0
                                val params = String.format(Locale.ENGLISH, "%.6f", revenue)
                                val context = MainApplication.getAppContext()
                                val param = LinkedHashMap<String, String>().apply {
                                    // A null or empty currency code falls back to "USD".
                                    put(
                                        "af_currency",
                                        if (data.getCurrencyCode().isNullOrEmpty()) "USD" else data.getCurrencyCode()
                                    )
                                    put("af_revenue", params)
                                    put("af_adrev_ad_type", AdStyle.getAdStyleStr(adUnit.adStyle))
                                    put("af_description", AdSource.getAdSourceStr(adUnit.adSource))
                                }
                                AppsFlyerTracker.logEvent(context, "af_ad_impression", param)
                                // AdMob ROAS is reported only when the stored ad data is AdmobData
                                // with a non-null responseInfo.
                                adUnit.adData?.let {
                                    if (it is AdmobData) {
                                        val response = it.responseInfo
                                        if (response != null) {
                                            RoasReporter.reportAdmobRevenue(response, data)
                                        }

                                    }
                                }

                            } else if (data is MaxAd) {
                                // MaxAd revenue is formatted as it is, with no micro conversion,
                                // and the currency is fixed to USD.
                                val params = String.format(Locale.ENGLISH, "%.6f", data.getRevenue())
                                LogUtil.log(
                                    AdHolder.adTags.tag, "Paid event of value =" + params + " microcents"
                                )
                                val context = MainApplication.getAppContext()
                                val param = java.util.LinkedHashMap<String, String>().apply {
                                    put("af_currency", "USD")
                                    put("af_revenue", params)
                                    put("af_adrev_ad_type", AdStyle.getAdStyleStr(adUnit.adStyle))
                                    put("af_description", AdSource.getAdSourceStr(adUnit.adSource))
                                }
                                AppsFlyerTracker.logEvent(context, "af_ad_impression", param)
                                RoasReporter.reportMaxRevenue(data)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                // Tick and video-finish events go to the loaded AdData rather than straight to the
                // listener.
                override fun onTick(tick: Int) {
                    adData?.onAdTick(tick)
                }

                override fun onVideoPlayFinish() {
                    adData?.onVideoPlayFinish()
                }

                override fun loadFail(code: Int, msg: String) {
                    listener?.loadFail(code, msg)
                }

                override fun loadSuccess(data: AdData?) {
                    // adData is stored before the listener is notified, so the show and click
                    // callbacks that follow can find it.
                    adData = data
                    listener?.loadSuccess(data)
                }

                override fun onShow(data: AdData?) {
                    adData?.onAdShowed()
                }

                override fun onClick() {
                    adData?.onAdClicked()
                }

                override fun onClose() {
                    adData?.onAdClosed()
                }

                override fun onShowFail() {
                    adData?.onAdShowFail()
                }

                override fun onEarnedReward() {
                    adData?.onEarnedReward()
                }
            })
        } else {
            // Reaches the unit listener as code -3. AdSpace then treats it like any other failure
            // and tries the next unit.
            LogUtil.log(AdHolder.adTags.tag, "没有找到对应的Processor广告加载器")
            listener?.loadFail(-3, "没有找到对应的Processor广告加载器")
        }
    }

}
