package kotlinx.android.synthetic.main.fragment_stars_birthday

import androidx.fragment.app.Fragment
import com.lucky.calendar.R

// The views of R.layout.fragment_stars_birthday, as the kotlin-android-extensions plugin once generated them.

val Fragment.recycler_remin_stars: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.recycler_remin_stars)
/**
 * calendar_add_birthday_hint is also declared for fragment_friends_birthday, so the import picks
 * the package.
 */
val Fragment.calendar_add_birthday_hint: android.widget.TextView get() = requireView().findViewById(R.id.calendar_add_birthday_hint)
