/*
 * Extension properties give any Fragment typed views of the weather page by id. Each read calls
 * requireView, which throws IllegalStateException when the fragment has no view, and runs
 * findViewById again, caching nothing. The declared types mean a view of another class fails with
 * ClassCastException at the read.
 */
package kotlinx.android.synthetic.main.fragment_weather

import androidx.fragment.app.Fragment
import com.lucky.calendar.R

// The views of R.layout.fragment_weather, as the kotlin-android-extensions plugin once generated them.

val Fragment.rcv_hours_weather: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rcv_hours_weather)
val Fragment.tv_month_day: android.widget.TextView get() = requireView().findViewById(R.id.tv_month_day)
val Fragment.tv_chinese_month_day: android.widget.TextView get() = requireView().findViewById(R.id.tv_chinese_month_day)
val Fragment.tv_week: android.widget.TextView get() = requireView().findViewById(R.id.tv_week)
val Fragment.tv_no_schedule_today: android.widget.TextView get() = requireView().findViewById(R.id.tv_no_schedule_today)
/**
 * rcv_birthday and rcv_sort_remain_birthday are different ids; mixing them up binds a list to the
 * wrong RecyclerView.
 */
val Fragment.rcv_birthday: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rcv_birthday)
val Fragment.tv_no_remain_birthday: android.widget.TextView get() = requireView().findViewById(R.id.tv_no_remain_birthday)
val Fragment.rcv_sort_remain_birthday: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rcv_sort_remain_birthday)
val Fragment.cl_weather_container: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().findViewById(R.id.cl_weather_container)
val Fragment.tv_max_min_t: android.widget.TextView get() = requireView().findViewById(R.id.tv_max_min_t)
val Fragment.tv_weather_text: android.widget.TextView get() = requireView().findViewById(R.id.tv_weather_text)
val Fragment.tv_city_name: android.widget.TextView get() = requireView().findViewById(R.id.tv_city_name)
val Fragment.ll_location: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_location)
/**
 * Declared as a TextView, so a view of another class under this id would fail the cast.
 */
val Fragment.iv_menu: android.widget.TextView get() = requireView().findViewById(R.id.iv_menu)
val Fragment.adLayout: android.widget.FrameLayout get() = requireView().findViewById(R.id.adLayout)
