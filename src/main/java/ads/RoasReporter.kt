/*
 * Reports ad revenue from AdMob and AppLovin MAX to the MBridge revenue manager, tagged with the
 * AppsFlyer user id. Each method logs the raw ad data, copies the network's revenue fields into
 * the matching MBridge params entity, and then calls track.
 */
package ads

import com.appsflyer.AppsFlyerLib
import com.norlaro.calendar.application.MainApplication
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.mbridge.msdk.out.reveue.MBridgeRevenueManager
import com.mbridge.msdk.out.reveue.MBridgeRevenueParamsEntityForAdmob
import com.mbridge.msdk.out.reveue.MBridgeRevenueParamsEntityForMax
import com.unity3d.services.core.properties.ClientProperties
import logging.LogUtil

object RoasReporter {

    /**
     * Read once, when the object is first used, so MainApplication's context must exist by then;
     * every later report reuses this id.
     */
    private val appsFlyerUid = AppsFlyerLib.getInstance().getAppsFlyerUID(MainApplication.getAppContext())

    /** Admob ROAS 上报 */
    fun reportAdmobRevenue(responseInfo: ResponseInfo, adValue: AdValue) {
        LogUtil.log("ROAS", "上报 ROAS Admob聚合变现数据回传 resoponse: $responseInfo")
        LogUtil.log("ROAS", "上报 ROAS Admob聚合变现数据回传 value: $adValue")
        val roasParams = MBridgeRevenueParamsEntityForAdmob("AppsFlyer", appsFlyerUid).apply {
            // AdMob gives the value in micros, so 1,500,000 means 1.5 units of currencyCode, with
            // precisionType telling how exact that figure is.
            setAdmobRevenueInfo(
                adValue.precisionType,
                adValue.valueMicros,
                adValue.currencyCode
            )
            setAdmobResponseInfo(responseInfo.toString())
        }
        MBridgeRevenueManager.track(MainApplication.getAppContext(), roasParams)
    }

    /** 上报 Max ROAS */
    fun reportMaxRevenue(maxAd: com.applovin.mediation.MaxAd) {
        LogUtil.log("ROAS", "上报 ROAS maxAd聚合变现数据回传 maxAd: $maxAd")
        val mRevenueParams = MBridgeRevenueParamsEntityForMax("AppsFlyer", appsFlyerUid).apply {
            // The whole ad and its waterfall are passed as their toString() text rather than as
            // structured fields.
            setMaxAdInfo(maxAd.toString(), maxAd.waterfall.toString())
            setMaxRevenueInfo(maxAd.revenuePrecision, maxAd.revenue)
        }
        MBridgeRevenueManager.track(ClientProperties.getApplicationContext(), mRevenueParams)
    }
}
