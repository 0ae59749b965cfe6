package com.norlaro.calendar.libs.ad.sdk.data

import com.mbridge.msdk.out.MBSplashHandler
import com.norlaro.calendar.libs.ad.sdk.AdUnit

/** A loaded Mintegral splash ad, held by its handler. */
class MintegralData(adUnit: AdUnit, val splashHandler: MBSplashHandler) : AdData(adUnit)
