/*
 * Lists star birthdays from StarsBirthdayViewModel and opens the add-star dialog, either at once
 * or after an entrance screen returns. checkEntranceAndAdd asks AddEntranceActivity with request
 * code 3, and a RESULT_OK for that code sets a flag that onResume turns into the dialog. Two
 * EventBus events, StarsBirthdayRefreshEvent and RefreshDataEvent, each ask the view model to load
 * the list again.
 */
package calendar.birthday

import birthday.ui.RemainBirthdayAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.tracking.EventTracker
import org.greenrobot.eventbus.Subscribe
import com.norlaro.calendar.base.fragment.BaseFragment
import com.norlaro.calendar.libs.ad.usecase.entrance.AddEntranceActivity
import com.norlaro.calendar.libs.ad.usecase.entrance.ENTRANCE
import com.lucky.calendar.R
import app.birthday.AddStarsBirthDialog
import event.RefreshDataEvent
import kotlinx.android.synthetic.main.fragment_stars_birthday.*
import logging.LogUtil
import birthday.bean.BirthdayRecord
import org.greenrobot.eventbus.EventBus
import event.StarsBirthdayRefreshEvent
import birthday.vm.StarsBirthdayViewModel

class StarsBirthdayFragment : BaseFragment() {

    companion object StarsBirthdayFragmentFactory {
        fun newInstance(): StarsBirthdayFragment {
            val args = Bundle()
            val fragment = StarsBirthdayFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var adapter: RemainBirthdayAdapter? = null
    private var pendingAddDialog = false
    private var items: ArrayList<BirthdayRecord> = ArrayList()
    private lateinit var viewModel: StarsBirthdayViewModel

    override fun initView() {
        EventTracker.track("page_view","star_birthday")
        // Registration lasts until onDestroy, so a recreated view must not register the same
        // instance again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun onAddClicked(view: View?) {
        checkEntranceAndAdd()
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this).get(StarsBirthdayViewModel::class.java)
        viewModel.starsBirthdays.observe(this) { starList -> showStars(starList) }
        viewModel.requestAddStarsBirthday()
    }

    private fun showStars(list: List<BirthdayRecord>) {
        // An empty list returns early and leaves the views untouched. Rows from an earlier
        // non-empty load stay on screen, and the hint stays hidden.
        if (list.isEmpty()) {
            return
        }
        recycler_remin_stars.visibility = View.VISIBLE
        calendar_add_birthday_hint.visibility = View.GONE
        adapter?.setItems(list)
    }

    override fun initData() {
        // The adapter must exist before setupViewModel, since showStars writes to it and does
        // nothing while it is null.
        adapter = RemainBirthdayAdapter()
        recycler_remin_stars.adapter = adapter
        setupViewModel()
        calendar_add_birthday_hint.setOnClickListener { v -> onAddClicked(v) }
    }


    override fun initEvent() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_stars_birthday
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    @Subscribe
    fun onRefreshStarsList(starsBirthdayRefreshEvent: StarsBirthdayRefreshEvent) {
        viewModel.requestAddStarsBirthday()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (pendingAddDialog) {
            // Cleared before showing, so each successful return from the entrance screen opens the
            // dialog once.
            pendingAddDialog = false
            showAddDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The entrance screen returned successfully; show the dialog on resume
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            pendingAddDialog = true
        }
    }

    /**
     * Handled the same way as StarsBirthdayRefreshEvent: after a log line, the list is reloaded
     * through the view model.
     */
    @Subscribe
    fun requestStarBirthday(refreshDataEvent: RefreshDataEvent) {
        LogUtil.log("AddStarsBirthDialog", " requestAllStarBirthday ")
        viewModel.requestAddStarsBirthday()
    }

    private fun showAddDialog() {
        AddStarsBirthDialog.newInstance("1").show(childFragmentManager, "AddStarsBirthDialog")
    }

    fun checkEntranceAndAdd() {
        // Shows the dialog at once when launchEntrance returns true. Otherwise the dialog waits
        // for request code 3 to come back with RESULT_OK.
        if (AddEntranceActivity
                .launchEntrance(requireActivity(), ENTRANCE.ADD_STARS_BIRTHDAY, 3)
        ) {
            showAddDialog()
        }
    }
}
