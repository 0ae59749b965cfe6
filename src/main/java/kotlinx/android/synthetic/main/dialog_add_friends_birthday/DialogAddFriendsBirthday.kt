/*
 * Extension properties give any Fragment typed views of the add-friend birthday layout by id. Each
 * read calls requireView, which throws IllegalStateException while the fragment has no view, so
 * use them only between onCreateView and onDestroyView. Nothing is cached, and the declared types
 * make a view of another class fail with ClassCastException at the read.
 */
package kotlinx.android.synthetic.main.dialog_add_friends_birthday

import androidx.fragment.app.Fragment
import com.lucky.calendar.R

// The views of R.layout.dialog_add_friends_birthday, as the kotlin-android-extensions plugin once generated them.

val Fragment.iv_close: android.widget.TextView get() = requireView().findViewById(R.id.iv_close)
/**
 * iv_close and iv_save repeat the names and receiver of the dialog_event properties; a file that
 * imports both packages gets ambiguous calls.
 */
val Fragment.iv_save: android.widget.TextView get() = requireView().findViewById(R.id.iv_save)
val Fragment.iv_portrait: android.widget.ImageView get() = requireView().findViewById(R.id.iv_portrait)
val Fragment.tv_name_title: android.widget.TextView get() = requireView().findViewById(R.id.tv_name_title)
val Fragment.et_name: android.widget.EditText get() = requireView().findViewById(R.id.et_name)
val Fragment.iv_read_contacts: android.widget.TextView get() = requireView().findViewById(R.id.iv_read_contacts)
/**
 * Typed as the app's own SwitchButton, so its methods need no cast.
 */
val Fragment.sb_sex: com.norlaro.calendar.ui.birthday.view.SwitchButton get() = requireView().findViewById(R.id.sb_sex)
val Fragment.tv_phone_title: android.widget.TextView get() = requireView().findViewById(R.id.tv_phone_title)
val Fragment.et_phone: android.widget.EditText get() = requireView().findViewById(R.id.et_phone)
val Fragment.iv_contact_book: android.widget.TextView get() = requireView().findViewById(R.id.iv_contact_book)
val Fragment.ctl_relation: android.widget.LinearLayout get() = requireView().findViewById(R.id.ctl_relation)
val Fragment.tv_relation_title: android.widget.TextView get() = requireView().findViewById(R.id.tv_relation_title)
val Fragment.tv_relation: android.widget.TextView get() = requireView().findViewById(R.id.tv_relation)
val Fragment.ctl_select_relation: android.widget.FrameLayout get() = requireView().findViewById(R.id.ctl_select_relation)
val Fragment.rv_relation: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rv_relation)
val Fragment.ctl_birthday: android.widget.LinearLayout get() = requireView().findViewById(R.id.ctl_birthday)
val Fragment.tv_birthday: android.widget.TextView get() = requireView().findViewById(R.id.tv_birthday)
