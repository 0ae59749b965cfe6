package dialog

import android.Manifest
import android.view.View
import com.lucky.calendar.R
import com.norlaro.calendar.base.dialog.BaseDialog
import event.CheckLocationPermissionEvent
import org.greenrobot.eventbus.EventBus
import permission.PermissionChecker

/**
 * The weather tab's location prompt: asks for fine and coarse location. Once the request is
 * answered the tab looks its city up again (CheckLocationPermissionEvent).
 */
class LocalPermissionDialog : BaseDialog() {
    override fun getLayoutId(): Int = R.layout.dialog_local_permission

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initEvent() {
        // Both lookups are null-safe, so a layout without these ids just leaves the buttons
        // without handlers.
        mRootView?.findViewById<View>(R.id.tv_location_open)?.setOnClickListener { requestLocation() }
        mRootView?.findViewById<View>(R.id.tv_location_cancel)?.setOnClickListener { dismiss() }
    }

    private fun requestLocation() {
        val activity = activity ?: return
        // The event is posted whatever the answer, so the tab looks its city up again after either
        // a grant or a denial.
        PermissionChecker.init(activity)
            .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .request { _, _, _ -> EventBus.getDefault().post(CheckLocationPermissionEvent()) }
        // The dialog is dismissed as soon as the request starts, without waiting for the answer.
        // The callback does not use this dialog.
        dismiss()
    }
}
