/*
 * Runs the RoundedCorners transformation with radius 10 on a solid red 100 by 100 bitmap, with
 * native graphics so the pixels are actually drawn.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Color
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoundedCornersTest {
    @Test fun makesTheCornersTransparentAndKeepsTheCentre() {
        val source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        source.eraseColor(Color.RED)

        val rounded = RoundedCorners(10).transform(BitmapPoolAdapter(), source, 100, 100)

        assertEquals(100, rounded.width)
        assertEquals(100, rounded.height)
        // The four corner pixels lie outside the 10 pixel arcs, so they must be fully transparent.
        for ((x, y) in listOf(0 to 0, 99 to 0, 0 to 99, 99 to 99)) {
            assertEquals("corner ($x,$y)", 0, Color.alpha(rounded.getPixel(x, y)))
        }
        assertEquals(Color.RED, rounded.getPixel(50, 50))
        // An edge midpoint lies on a straight side, far from the arcs, so it must stay opaque red.
        assertEquals("edge midpoint", Color.RED, rounded.getPixel(50, 0))
    }
}
