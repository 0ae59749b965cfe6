/*
 * Serializable holder for a year, month, count and diff value, each starting at zero.
 */
package com.mimelor.calendarview.bean

import java.io.Serializable

class Month : Serializable {
    var diff: Int = 0

    var count: Int = 0
    var year: Int = 0
    var month: Int = 0
}
