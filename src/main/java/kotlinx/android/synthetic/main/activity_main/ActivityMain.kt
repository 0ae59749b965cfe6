/*
 * Extension properties give any Activity typed views of the main layout by id. Each read runs
 * findViewById again and caches nothing, so the layout must already be set as the content view.
 * The declared type makes a view of another class fail with ClassCastException at the read.
 */
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import com.lucky.calendar.R

// The views of R.layout.activity_main, as the kotlin-android-extensions plugin once generated them.

val Activity.mainTab: com.norlaro.calendar.ui.main.MainTab get() = findViewById(R.id.mainTab)
val Activity.viewPge2: androidx.viewpager2.widget.ViewPager2 get() = findViewById(R.id.viewPge2)
val Activity.clAddMenu: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clAddMenu)
val Activity.clAddBirthday: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clAddBirthday)
val Activity.clAddEvent: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clAddEvent)
val Activity.flSplash: android.widget.FrameLayout get() = findViewById(R.id.flSplash)
val Activity.fragmentSplash: android.widget.FrameLayout get() = findViewById(R.id.fragmentSplash)
val Activity.fragmentMe: android.widget.FrameLayout get() = findViewById(R.id.fragmentMe)
