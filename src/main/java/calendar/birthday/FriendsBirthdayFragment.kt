/*
 * Lists friends' birthdays from FriendsViewModel and opens the add-friend dialog, either at once
 * or after an entrance screen returns. requestAdd stores the clicked record and an entrance value,
 * then asks AddEntranceActivity whether the dialog may show now. If not, a RESULT_OK for request
 * code 2 sets a flag that onResume turns into the dialog. A refresh event on the EventBus asks the
 * view model to load the list again.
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
import app.birthday.AddFriendsBirthDialog
import kotlinx.android.synthetic.main.fragment_friends_birthday.*
import birthday.bean.BirthdayRecord
import org.greenrobot.eventbus.EventBus
import event.FriendBirthdayRefreshEvent
import birthday.vm.FriendsViewModel

class FriendsBirthdayFragment : BaseFragment(){

    companion object FriendsBirthdayFragmentFactory {
        fun newInstance(): FriendsBirthdayFragment {
            val args = Bundle()
            val fragment = FriendsBirthdayFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val logTag = "FriendsBirthFragment"

    private lateinit var remainAdapter: RemainBirthdayAdapter
    /**
     * Set by requestAdd and read by showAddDialog, which may run much later from onResume. Null
     * means a new entry started from the hint.
     */
    private var selectedItem: BirthdayRecord? = null
    private var entrance: String = ""
    /**
     * Set by onActivityResult and cleared in onResume before the dialog is shown, so each
     * successful return opens the dialog once.
     */
    private var pendingAddDialog = false
    private lateinit var friendsViewModel: FriendsViewModel
    override fun initView() {
        EventTracker.track("page_view","friend_birthday")
        // initView runs for each new view, while unregistering happens only in onDestroy, so this
        // check avoids registering the same instance twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        remainAdapter = RemainBirthdayAdapter()
        recycler_remain.adapter = remainAdapter
    }

    /**
     * Row taps pass the record with an empty entrance, whereas the add hint passes null with "2".
     */
    private fun onRecordClicked(record: BirthdayRecord?) {
        requestAdd(record, "")
    }


    override fun initData() {
        loadFriends()
    }

    private fun loadFriends() {
        friendsViewModel = ViewModelProvider(this).get(FriendsViewModel::class.java)
        // Each posted list, including lists from later refresh events, goes to showFriends.
        friendsViewModel.friendBirthdays.observe(this) { friendList -> showFriends(friendList) }
        friendsViewModel.requestFriendsBirthday()
    }

    private fun showFriends(list: List<BirthdayRecord>) {
        // An empty list clears the rows and shows the hint again.
        recycler_remain.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        calendar_add_birthday_hint.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        remainAdapter.setItems(list)
    }

    override fun initEvent() {
        remainAdapter.setOnItemClickListener { record -> onRecordClicked(record) }
        calendar_add_birthday_hint.setOnClickListener {
            onAddButtonClicked(it)
        }
    }

    private fun onAddButtonClicked(view: View?) {
        requestAdd(null, "2")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_friends_birthday
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (pendingAddDialog) {
            pendingAddDialog = false
            showAddDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The entrance screen returned successfully; show the dialog on resume
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            pendingAddDialog = true
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    @Subscribe
    fun onRefreshFriendList(friendBirthdayRefreshEvent: FriendBirthdayRefreshEvent) {
        friendsViewModel.requestFriendsBirthday()
    }

    private fun showAddDialog() {
        AddFriendsBirthDialog.newInstance(selectedItem, entrance).show(childFragmentManager, "AddFriendsBirthDialog")
    }

    /**
     * Shows the dialog right away when launchEntrance returns true. Otherwise the dialog waits for
     * onActivityResult with request code 2, the same code passed here.
     */
    fun requestAdd(record: BirthdayRecord?, entrance: String) {
        selectedItem = record
        this.entrance = entrance
        if (AddEntranceActivity
                .launchEntrance(requireActivity(), ENTRANCE.ADD_FRIENDS_BIRTHDAY, 2)
        ) {
            showAddDialog()
        }
    }
}
