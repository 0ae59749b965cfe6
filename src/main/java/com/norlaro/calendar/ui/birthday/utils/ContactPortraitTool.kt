/*
 * Builds a placeholder avatar from a name. createPortraitDrawable picks the initial and the
 * colour, then hands them to InitialDrawable. InitialDrawable paints the disc and the centred
 * letter to whatever bounds it is given, and reports 48dp only as its intrinsic size.
 */
package com.norlaro.calendar.ui.birthday.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Portraits for birthdays without a picture: the initial of the name (its last character for a
 * Chinese name, else its first letter in upper case) on a disc whose colour follows the name.
 */
class ContactPortraitTool(private val context: Context) {

    fun createPortraitDrawable(name: String?): Drawable {
        val text = name?.trim().orEmpty()
        val initial = when {
            text.isEmpty() -> ""
            // Any character in the range U+4E00 to U+9FA5 counts the whole name as Chinese.
            text.any { it in '\u4e00'..'\u9fa5' } -> text.substring(text.length - 1)
            else -> text.substring(0, 1).uppercase()
        }
        // For example, 48dp at density 2.0 gives 96 px.
        val size = (SIZE_DP * context.resources.displayMetrics.density).toInt()
        // floorMod keeps the index in 0..4 even for negative hash codes. For a hash of -7 it gives
        // 3, where % would give -2. The same name therefore always gets the same colour.
        return InitialDrawable(initial, COLORS[Math.floorMod(text.hashCode(), COLORS.size)], size)
    }

    private class InitialDrawable(private val initial: String, color: Int, private val size: Int) : Drawable() {
        private val discPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.WHITE
            textAlign = Paint.Align.CENTER
        }

        override fun draw(canvas: Canvas) {
            val b = bounds
            val radius = minOf(b.width(), b.height()) / 2f
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, discPaint)
            textPaint.textSize = radius
            // ascent is negative and descent positive, so subtracting half their sum places the
            // glyphs' vertical middle at the disc centre.
            val baseline = b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText(initial, b.exactCenterX(), baseline, textPaint)
        }

        override fun getIntrinsicWidth(): Int = size

        override fun getIntrinsicHeight(): Int = size

        override fun setAlpha(alpha: Int) {
            discPaint.alpha = alpha
            textPaint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            // Only the disc takes the filter, so the letter stays white.
            discPaint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    companion object {
        private const val SIZE_DP = 48
        private val COLORS = intArrayOf(
            Color.parseColor("#FF7E57C2"), Color.parseColor("#FF26A69A"), Color.parseColor("#FFEF6C00"),
            Color.parseColor("#FF5C6BC0"), Color.parseColor("#FFD81B60")
        )
    }
}
