package kotlinx.android.synthetic.main.fragment_birthday

import androidx.fragment.app.Fragment
import com.lucky.calendar.R

// The views of R.layout.fragment_birthday, as the kotlin-android-extensions plugin once generated them.

val Fragment.ctl_tab: com.google.android.material.tabs.TabLayout get() = requireView().findViewById(R.id.ctl_tab)
/**
 * These getters throw without the fragment's view, or if the layout's view class differs.
 */
val Fragment.ivAdd: android.widget.TextView get() = requireView().findViewById(R.id.ivAdd)
val Fragment.pgr_birthday_content: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.pgr_birthday_content)
