package kotlinx.android.synthetic.main.dialog_save_friends_birthday

import android.app.Dialog
import com.lucky.calendar.R

// The views of R.layout.dialog_save_friends_birthday, as the kotlin-android-extensions plugin once generated them.

val Dialog.btn_close: android.widget.TextView get() = findViewById(R.id.btn_close)
/**
 * Dialog.findViewById searches the dialog's window, so before its content is set the non-null type
 * throws.
 */
val Dialog.btn_confirm: android.widget.TextView get() = findViewById(R.id.btn_confirm)
