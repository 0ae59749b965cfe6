package m2

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** A dialog that shows the address of a document (the Me page's policy rows). */
class DocumentDialogHelper : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getString(KEY_URL))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        const val TAG = "DocumentDialogHelper"
        private const val KEY_URL = "url"

        fun newInstance(url: String): DocumentDialogHelper {
            return DocumentDialogHelper().apply {
                arguments = Bundle().apply { putString(KEY_URL, url) }
            }
        }
    }
}
