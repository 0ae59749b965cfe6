/*
 * Shows the page at a given address in a WebView inside an alert dialog. newInstance stores the
 * address in the arguments, which survive recreation, and onCreateDialog loads it each time the
 * dialog is created. OK only closes the dialog.
 */
package m2

import android.app.Dialog
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** A dialog that shows the document at an address (the Me page's policy rows) in a WebView. */
class DocumentDialogHelper : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val webView = WebView(requireContext())
        // Throws if the fragment was not made by newInstance: requireArguments fails when there
        // are no arguments, and !! fails when the url is missing.
        webView.loadUrl(requireArguments().getString(KEY_URL)!!)
        return AlertDialog.Builder(requireContext())
            .setView(webView)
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
