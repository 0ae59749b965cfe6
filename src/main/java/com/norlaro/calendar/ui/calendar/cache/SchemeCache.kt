/*
 * Holds the in-memory list of SchemeRecord rows that SchemeRepository loads and serves.
 */
package com.norlaro.calendar.ui.calendar.cache

import birthday.bean.SchemeRecord

data class SchemeCache(
    var schemeBeans: List<SchemeRecord> = ArrayList()
)
