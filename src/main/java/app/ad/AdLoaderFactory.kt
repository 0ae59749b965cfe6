package app.ad

import com.norlaro.calendar.libs.ad.sdk.AdUnit
import ads2.AdLoaderType61Basic
import ads2.AdLoaderType61Eighth
import ads2.AdLoaderType61Fourth
import ads2.AdLoaderType61Secondary
import ads2.AdLoaderType61Third
import app.ads.AdLoaderType62Basic
import app.ads.AdLoaderType62Eighth
import app.ads.AdLoaderType62Fourth
import app.ads.AdLoaderType62Secondary
import app.ads.AdLoaderType62Third
import app.ad.mintegral.AdLoaderType63Eighth

object AdLoaderFactory {
    /**
     * Picks a loader by platform first, then by ad type. Returns null for any pair not listed, so
     * callers must handle a missing loader. Platform 63 supports only type 8, while 61 and 62
     * support types 1, 2, 3, 4 and 8; types 5 to 7 map to nothing on every platform.
     */
    fun createLoader(adPosition: AdUnit): AdLoader? {
        return when (adPosition.adSource) {
            61 -> when (adPosition.adStyle) {
                1 -> AdLoaderType61Basic(adPosition)
                2 -> AdLoaderType61Secondary(adPosition)
                3 -> AdLoaderType61Third(adPosition)
                4 -> AdLoaderType61Fourth(adPosition)
                8 -> AdLoaderType61Eighth(adPosition)
                else -> null
            }
            62 -> when (adPosition.adStyle) {
                1 -> AdLoaderType62Basic(adPosition)
                2 -> AdLoaderType62Secondary(adPosition)
                3 -> AdLoaderType62Third(adPosition)
                4 -> AdLoaderType62Fourth(adPosition)
                8 ->  AdLoaderType62Eighth(adPosition)
                else -> null
            }
            63 -> when (adPosition.adStyle) {
                8 ->  AdLoaderType63Eighth(adPosition)
                else -> null
            }
            else -> null
        }
    }
}
