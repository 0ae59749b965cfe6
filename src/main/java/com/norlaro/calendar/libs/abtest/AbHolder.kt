/*
 * Gives access to the A/B test configuration, which is null here, so callers must cope without
 * one.
 */
package com.norlaro.calendar.libs.abtest

import abconfig.AbConfig

object AbHolder {
    // 当前没有可用的配置
    fun getConfig(): AbConfig? {
        return null
    }
}
