package kotlinx.android.synthetic.main.dialog_add_stars_birthday

import androidx.fragment.app.Fragment
import com.lucky.calendar.R

// The views of R.layout.dialog_add_stars_birthday, as the kotlin-android-extensions plugin once generated them.

val Fragment.btn_close: android.widget.TextView get() = requireView().findViewById(R.id.btn_close)
/**
 * These getters need the fragment's view and a matching view class, or they throw.
 */
val Fragment.rv_birth: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rv_birth)
val Fragment.lav_empty: com.airbnb.lottie.LottieAnimationView get() = requireView().findViewById(R.id.lav_empty)
