package kotlinx.android.synthetic.main.dialog_type

// The views of layout dialog_type by id, as the Kotlin Android Extensions plugin gave them to a Fragment.

import androidx.fragment.app.Fragment
import com.lucky.calendar.R

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * mExitView has the same name in dialog_remind and dialog_repeat, so import only one.
 */
val Fragment.mTypeRecyclerView get() = view!!.findViewById<RecyclerView>(R.id.mTypeRecyclerView)
val Fragment.mExitView get() = view!!.findViewById<View>(R.id.mExitView)
