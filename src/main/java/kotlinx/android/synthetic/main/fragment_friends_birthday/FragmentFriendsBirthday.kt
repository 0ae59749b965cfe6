package kotlinx.android.synthetic.main.fragment_friends_birthday

import androidx.fragment.app.Fragment
import com.lucky.calendar.R

// The views of R.layout.fragment_friends_birthday, as the kotlin-android-extensions plugin once generated them.

val Fragment.recycler_remain: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.recycler_remain)
/**
 * calendar_add_birthday_hint is also declared for fragment_stars_birthday, so the import picks the
 * package.
 */
val Fragment.calendar_add_birthday_hint: android.widget.TextView get() = requireView().findViewById(R.id.calendar_add_birthday_hint)
