/*
 * Extension properties give any Fragment the event dialog's views by id, and each read looks the
 * view up again. They use view!!, so reading one while the fragment has no view, before
 * onCreateView or after onDestroyView, throws NullPointerException.
 */
package kotlinx.android.synthetic.main.dialog_event

// The views of layout dialog_event by id, as the Kotlin Android Extensions plugin gave them to a Fragment.

import androidx.fragment.app.Fragment
import com.lucky.calendar.R

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The add-friend package declares iv_close and iv_save for Fragment with the same names, so a file
 * should import these from only one of the two packages.
 */
val Fragment.iv_close get() = view!!.findViewById<TextView>(R.id.iv_close)
val Fragment.iv_save get() = view!!.findViewById<TextView>(R.id.iv_save)
val Fragment.et_title get() = view!!.findViewById<EditText>(R.id.et_title)
val Fragment.et_location get() = view!!.findViewById<EditText>(R.id.et_location)
/**
 * An EditText, like et_title and et_location.
 */
val Fragment.iv_des get() = view!!.findViewById<EditText>(R.id.iv_des)
val Fragment.cl_begin_date get() = view!!.findViewById<ConstraintLayout>(R.id.cl_begin_date)
val Fragment.cl_end_date get() = view!!.findViewById<ConstraintLayout>(R.id.cl_end_date)
val Fragment.cl_repeat get() = view!!.findViewById<ConstraintLayout>(R.id.cl_repeat)
val Fragment.cl_type get() = view!!.findViewById<ConstraintLayout>(R.id.cl_type)
val Fragment.cl_reminders get() = view!!.findViewById<ConstraintLayout>(R.id.cl_reminders)
val Fragment.tv_begin_event_time get() = view!!.findViewById<TextView>(R.id.tv_begin_event_time)
val Fragment.tv_end_event_time get() = view!!.findViewById<TextView>(R.id.tv_end_event_time)
val Fragment.tv_repeat get() = view!!.findViewById<TextView>(R.id.tv_repeat)
val Fragment.tv_type get() = view!!.findViewById<TextView>(R.id.tv_type)
val Fragment.tv_reminders get() = view!!.findViewById<TextView>(R.id.tv_reminders)
/**
 * Typed only as View, so callers get just View methods unless they cast.
 */
val Fragment.iv_type get() = view!!.findViewById<View>(R.id.iv_type)
