package com.norlaro.calendar.ui.main

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.norlaro.calendar.ui.main.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command, run only on request (its name matches no test pattern):
 *     mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * Starts MainApplication and the launcher Activity, lets the splash run, prints the texts on screen
 * and saves the window as start.png in the build folder (target/).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class AppStart {
    @Test
    fun start() {
        AppHost.setUp()
        try {
            val app = RuntimeEnvironment.getApplication()
            // The launch intent comes from the manifest, so the run starts whatever the launcher
            // entry is. The cast below fails if it is not MainActivity.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName(launch.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(launcher, launch).setup().get() as MainActivity
            AppHost.runSplash(activity)
            // Three more seconds of looper time after the splash, so the pages can load.
            AppHost.settle(3000)

            val window = activity.window.decorView
            println("---- screen ----")
            AppHost.visibleTexts(window).forEach { println(it) }
            // The bitmap takes the window's laid-out size. NATIVE graphics mode makes the drawing
            // produce real pixels.
            val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
            window.draw(Canvas(bitmap))
            // <build folder>/test-classes/com/android/tools/test_config.properties -> <build folder>/start.png
            val testConfig = File(AppStart::class.java.getResource("/com/android/tools/test_config.properties")!!.toURI())
            // Walks up from the resource to the test-classes folder; its parent is the build
            // folder.
            val buildDir = generateSequence(testConfig) { it.parentFile }.first { it.name == "test-classes" }.parentFile
            val png = File(buildDir, "start.png")
            // PNG is lossless, so the quality value of 100 has no effect.
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("---- window saved to $png (${window.width}x${window.height}) ----")
        } finally {
            AppHost.tearDown()
        }
    }
}
