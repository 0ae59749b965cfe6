package com.norlaro.calendar.libs.ad.sdk.config

import com.google.android.gms.ads.AdSize

/** AdMob options: the banner size; without one the loader computes the width from the screen. */
class OptAdmob(var adSize: AdSize? = null) : BaseOpt()
