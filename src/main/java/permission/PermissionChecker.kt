package permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Runtime permissions: checks, and requests through a headless fragment of the activity.
 * init(...).permissions(...).onExplainRequestReason{}.request{} and
 * with(...).permissions(...).rationale{}.result{} are the same request.
 */
object PermissionChecker {
    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun hasPermission(context: Context, permission: String): Boolean = isGranted(context, permission)

    fun init(activity: FragmentActivity) = PermissionRequest(activity)

    fun with(activity: FragmentActivity) = PermissionRequest(activity)
}

/** What a rationale callback is shown about: the activity and the permissions not yet granted. */
class PermissionRequestScope(val activity: FragmentActivity, val deniedList: List<String>)

class PermissionRequest(private val activity: FragmentActivity) {
    private var permissions: List<String> = emptyList()
    private var explain: ((PermissionRequestScope, List<String>) -> Unit)? = null

    fun permissions(vararg permissions: String) = apply { this.permissions = permissions.toList() }

    /** Called with the permissions not yet granted, before they are requested. */
    fun onExplainRequestReason(callback: (List<String>) -> Unit) = apply { explain = { _, denied -> callback(denied) } }

    fun rationale(callback: (PermissionRequestScope, List<String>) -> Unit) = apply { explain = callback }

    /** Asks for the permissions not yet granted; [callback] gets (all granted, granted, denied). */
    fun request(callback: (Boolean, List<String>, List<String>) -> Unit) {
        // Only the missing permissions are asked for, but the callback reports on every requested
        // one.
        val denied = permissions.filterNot { PermissionChecker.isGranted(activity, it) }
        // Nothing is missing, which includes an empty list. The callback runs at once with
        // everything granted, and no fragment is added.
        if (denied.isEmpty()) {
            callback(true, permissions, emptyList())
            return
        }
        // The rationale runs just before the request and cannot hold it back. It sees only the
        // missing permissions.
        explain?.invoke(PermissionRequestScope(activity, denied), denied)
        val fragment = PermissionFragment()
        // pending must be set before the fragment is added, because its onCreate reads it during
        // the commit.
        fragment.pending = denied to { results: Map<String, Boolean> ->
            val granted = permissions.filter { PermissionChecker.isGranted(activity, it) || results[it] == true }
            val stillDenied = permissions - granted.toSet()
            callback(stillDenied.isEmpty(), granted, stillDenied)
        }
        // commitNow runs onCreate within this call, so the request launches before request
        // returns. AllowingStateLoss lets this run after the state is saved.
        activity.supportFragmentManager.beginTransaction().add(fragment, PermissionFragment.TAG).commitNowAllowingStateLoss()
    }

    fun result(callback: (Boolean, List<String>, List<String>) -> Unit) = request(callback)
}

/** Launches one permission request and removes itself when the answer arrives. */
class PermissionFragment : Fragment() {
    internal var pending: Pair<List<String>, (Map<String, Boolean>) -> Unit>? = null

    /**
     * Registered as a field initialiser, because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        val callback = pending?.second
        // Cleared before the callback runs, so a second result cannot invoke it again.
        pending = null
        // Removed before the callback, so a request made inside the callback adds a fresh
        // fragment.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        callback?.invoke(results)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = pending
        // Recreated after the process died: the request and its callback are gone.
        if (request == null) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        else launcher.launch(request.first.toTypedArray())
    }

    companion object {
        const val TAG = "permission.PermissionFragment"
    }
}
