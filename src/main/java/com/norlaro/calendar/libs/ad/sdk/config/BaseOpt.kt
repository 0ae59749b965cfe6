package com.norlaro.calendar.libs.ad.sdk.config

/** Platform-specific options of an ad unit ([com.norlaro.calendar.libs.ad.sdk.AdUnit.opt]). */
open class BaseOpt
