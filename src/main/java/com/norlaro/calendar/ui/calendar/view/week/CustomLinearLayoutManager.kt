/*
 * A LinearLayoutManager whose two overrides only forward to the base class, so the first and last
 * completely visible positions come back unchanged.
 */
package com.norlaro.calendar.ui.calendar.view.week

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class CustomLinearLayoutManager(var context: Context) : LinearLayoutManager(context) {

    override fun findFirstCompletelyVisibleItemPosition(): Int {
        return super.findFirstCompletelyVisibleItemPosition()
    }

    override fun findLastCompletelyVisibleItemPosition(): Int {
        return super.findLastCompletelyVisibleItemPosition()
    }
}
