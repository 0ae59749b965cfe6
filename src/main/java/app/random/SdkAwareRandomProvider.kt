/*
 * Supplies a Random implementation chosen by the Android SDK level. At UPSIDE_DOWN_CAKE or newer
 * it returns ThreadLocalRandomSource, and otherwise it returns the parent's result.
 */
package app.random

import android.os.Build
import kotlin.random.Random
import random.threadlocal.ThreadLocalRandomSource

open class SdkAwareRandomProvider : h9.a_2() {
    private object BuildVersion {
        /**
         * Reading the field reflectively yields null instead of failing where the Build class is
         * absent. Non-positive values are also treated as unknown.
         */
        val SDK_INT: Int? = run {
            try {
                val buildClass = Class.forName("android.os.Build\$VERSION")
                val field = buildClass.getField("SDK_INT")
                val value = field.get(null)
                if (value is Int) value else null
            } catch (_: Throwable) {
                null
            }
        }?.takeIf { it > 0 }
    }

    private fun isSdkAtLeast(level: Int): Boolean {
        // An unknown SDK level is treated as new enough, so the newer branch is chosen.
        val sdk = BuildVersion.SDK_INT ?: return true
        return sdk >= level
    }

    override fun b(): Random {
        return if (isSdkAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            ThreadLocalRandomSource()
        } else {
            super.b()
        }
    }
}
