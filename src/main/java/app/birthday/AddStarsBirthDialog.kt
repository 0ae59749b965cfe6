/*
 * Shows a dialog that lists star birthdays and lets the user add one. The view model loads the
 * records and its LiveData observer refreshes the list. The list is always rebuilt from
 * TipRepository's starBirthdays, not from the observed value, and sorted so entries with
 * isWhetherToAdd true come first. The dialog listens for RefreshDataEvent on EventBus from
 * initView until it is dismissed, and each event reloads the records. The close button and the
 * back key both go through the private onDismiss, which posts FirstEnterEvent only on the first
 * dismissal ever.
 */
package app.birthday

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import event.FirstEnterEvent
import event.RefreshDataEvent
import logging.LogUtil
import repository.TipRepository
import app.tracking.EventTracker
import birthday.bean.BirthdayRecord
import birthday.ui.BirthdayStarAdapter
import birthday.vm.AddStarsViewModel
import com.norlaro.calendar.base.dialog.BaseDialog
import com.norlaro.calendar.common.util.Prefs
import com.lucky.calendar.R
import kotlinx.android.synthetic.main.dialog_add_stars_birthday.*
import org.greenrobot.eventbus.EventBus

/**
 * 添加明星生日弹窗
 */
class AddStarsBirthDialog : BaseDialog() {

    /**
     * Set only in setupViewModel; the dismiss callback and the event subscriber read it, so either
     * one running before initData throws UninitializedPropertyAccessException.
     */
    private lateinit var mAddStarsViewModel: AddStarsViewModel
    private var adapter: BirthdayStarAdapter? = null
    private lateinit var mEntrance: String

    override fun getLayoutId(): Int {
        return R.layout.dialog_add_stars_birthday
    }

    override fun initView() {
        EventTracker.trackEvent("page_view", "add_star")
        // The entrance comes from the arguments, so a dialog the system makes again keeps it.
        mEntrance = requireArguments().getString("entrance") ?: ""
        adapter = BirthdayStarAdapter(activity, mEntrance)
        rv_birth.adapter = adapter

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initEvent() {
        btn_close.setOnClickListener { onCloseClick(it) }
        // The safe call means the click listener is attached only if initView has already built
        // the adapter.
        adapter?.setOnItemClickListener { onStarSelected(it) }
    }

    override fun initData() {
        setupViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Needs the dialog to exist before the view is built. Returning false lets the back key
        // keep its default handling. The listener sees both key down and key up, so onDismiss can
        // run twice; its isRegistered check skips the second unregister.
        dialog!!.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onDismiss()
            }
            false
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on every dismissal, from the button, the back key or the system. It passes a fresh
     * BirthdayRecord to updateBirthDay and records the add_star_ok click each time.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mAddStarsViewModel.updateBirthDay(BirthdayRecord())
        EventTracker.trackClick("funclick_click", "add_star_ok")
        EventBus.getDefault().unregister(this)
        LogUtil.log("AddStarsBirthDialog", " dismiss ")
    }

    /**
     * Uses EventBus's default posting thread mode, so the reload runs on the thread that posted
     * the event.
     */
    @org.greenrobot.eventbus.Subscribe
    fun requestAllStarBirthday(event: RefreshDataEvent) {
        LogUtil.log("AddStarsBirthDialog", " requestAllStarBirthday ")
        mAddStarsViewModel.requestAllStarBirthday()
    }

    private fun onCloseClick(view: View) {
        onDismiss()
    }

    private fun onStarSelected(birthdayRecord: BirthdayRecord) {
        saveStar(birthdayRecord)
    }

    private fun setupViewModel() {
        mAddStarsViewModel = ViewModelProvider(this).get(AddStarsViewModel::class.java)
        mAddStarsViewModel.birthdays.observe(this) { updateStarList(it) }
        mAddStarsViewModel.requestAllStarBirthday()
    }

    /**
     * An empty list shows the empty animation and leaves rv_birth and the adapter's items as they
     * were. Sorting by a Boolean puts true first and keeps the order within each group: [A false,
     * B true, C false] becomes [B, A, C].
     */
    private fun updateStarList(list: List<BirthdayRecord>) {
        if (list.isEmpty()) {
            LogUtil.log("AddStarsBirthDialog", " it.isEmpty() ")
            lav_empty.visibility = View.VISIBLE
            lav_empty.playAnimation()
        } else {
            LogUtil.log("AddStarsBirthDialog", " it.isNotEmpty() ")
            lav_empty.visibility = View.GONE
            rv_birth.visibility = View.VISIBLE
            val birthdays = TipRepository.getInstance()
                .starBirthdays
                .sortedByDescending { it.isWhetherToAdd }
            adapter?.setItems(birthdays)
        }
    }

    /**
     * Re-sorts right after the update, so a newly added star moves into the true group at the top.
     */
    private fun saveStar(birthday: BirthdayRecord) {
        mAddStarsViewModel.updateBirthDay(birthday)
        val birthdays = TipRepository.getInstance()
            .starBirthdays
            .sortedByDescending { it.isWhetherToAdd }
        adapter?.setItems(birthdays)
    }

    private fun onDismiss() {
        dismiss()
        // 設置首次進入標記
        if (Prefs.getBoolean("first_enter_key", true)) {
            EventBus.getDefault().post(FirstEnterEvent())
        }
        Prefs.putBoolean("first_enter_key", false)

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    companion object {
        fun newInstance(entrance: String): AddStarsBirthDialog {
            val args = Bundle()
            val dialog = AddStarsBirthDialog()
            // The entrance is kept in the arguments, which outlive a recreated dialog.
            args.putString("entrance", entrance)
            dialog.arguments = args
            return dialog
        }
    }
}
