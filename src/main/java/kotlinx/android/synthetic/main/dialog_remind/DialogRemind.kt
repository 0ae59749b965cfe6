package kotlinx.android.synthetic.main.dialog_remind

// The views of layout dialog_remind by id, as the Kotlin Android Extensions plugin gave them to a Fragment.

import androidx.fragment.app.Fragment
import com.lucky.calendar.R

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * mExitView is also declared in dialog_repeat and dialog_type, so importing two of them clashes.
 */
val Fragment.mRemindRecyclerView get() = view!!.findViewById<RecyclerView>(R.id.mRemindRecyclerView)
val Fragment.mExitView get() = view!!.findViewById<View>(R.id.mExitView)
