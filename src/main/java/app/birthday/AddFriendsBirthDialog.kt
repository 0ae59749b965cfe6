/*
 * Shows a dialog for entering a friend's name, phone, sex, relation, portrait and birthday, and
 * saves them as a BirthdayRecord through AddFriendViewModel. newInstance decides between adding
 * and editing: given a record, it seeds mCalendar from the record's timestamp and clears isAdding;
 * otherwise mCalendar holds today. initView builds the date picker and relation grid from
 * mCalendar and fills the form from the record. Picker confirmations update mBirthdayParts,
 * mBirthdayTimestamp and isSolar, which saveBirthday later copies into the record. Saving always
 * goes through calendarWRPermissionRequest, from the save icon or from the
 * SaveFriendsBirthdayDialog confirm, and ends in onDismiss.
 */
package app.birthday

import adapter.RelationAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import birthday.bean.BirthdayRecord
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.mimelor.calendarview.bean.Calendar
import com.mimelor.calendarview.event.CalendarEvent
import com.mimelor.calendarview.event.util.DateFormatUtils
import com.mimelor.calendarview.util.LunarUtil
import com.norlaro.calendar.application.MainApplication
import com.norlaro.calendar.base.dialog.BaseDialog
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.common.util.StringUtils
import com.norlaro.calendar.ui.birthday.utils.ContactPortraitTool
import java.util.GregorianCalendar
import com.norlaro.calendar.ui.calendar.util.Util
import com.lucky.calendar.R
import contact.ContactInfo
import event.FirstEnterEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.dialog_add_friends_birthday.*
import logging.LogUtil
import org.greenrobot.eventbus.EventBus
import permission.PermissionChecker
import app.tracking.EventTracker
import app.util.RoundedCorners
import birthday.vm.AddFriendViewModel
import repository.TipRepository

/**
 * 添加好友生日对话框，可以添加朋友生日
 */
class AddFriendsBirthDialog : BaseDialog() {
    //关系adapter
    private var mRelationAdapter: RelationAdapter? = null

    //关系对话框
    private var mSaveDialog: SaveFriendsBirthdayDialog? = null

    //生日对话框
    private lateinit var mBirthdayPicker: LunarDatePickerDialog

    /**
     * Record being edited, or null while adding; newInstance sets it for the edit path, and
     * setRelation and saveBirthday create an empty one on demand.
     */
    private var mBirthdayBean: BirthdayRecord? = null

    //系统联系人
    private var mContactInfo: ContactInfo? = null

    //生日时间
    private var mBirthdayParts: Array<String>? = null

    //生日时间戳
    private var mBirthdayTimestamp: Long? = null

    //头像地址
    private var mPortraitUri: Uri? = null
    /**
     * Request code for the image picker; both contact pickers use the literal 0, so
     * onActivityResult tells the two results apart by this value.
     */
    private var requestCodePortrait = 1

    //从哪个界面过来
    private var entrance = ""

    //添加对话框或者修改对话框
    private var isAdding = true

    //添加好友ViewModel
    private lateinit var mAddFriendsViewModel: AddFriendViewModel

    //标记生日是否是公历
    private var isSolar = true

    //生日所在的日期
    private lateinit var mCalendar: Calendar

    /**
     * 对话框确认后，请求日历权限并保存生日，然后关闭该对话框
     */
    private val confirmListener: SaveFriendsBirthdayDialog.OnConfirmListener =
        object : SaveFriendsBirthdayDialog.OnConfirmListener {


            // Starts the calendar permission flow, which saves and closes this dialog once both
            // permissions are held; the confirm dialog is dismissed straight away, before any
            // permission answer arrives.
            override fun onConfirm() {
                calendarWRPermissionRequest()
                mSaveDialog?.dismiss()
            }
        }

    //显示关系
    private fun setRelation(position: Int, relation: String) {
        // The adapter is created in initView, so this must not run before it or the !! throws.
        mRelationAdapter!!.setSelectedPosition(position)
        tv_relation.text = relation
        tv_relation.setTextColor(
            ContextCompat.getColor(
                MainApplication.getAppContext(),
                R.color.add_friends_birthday_tv_title_color
            )
        )
        tv_relation_title.setTextColor(
            ContextCompat.getColor(
                MainApplication.getAppContext(),
                R.color.add_friends_birthday_tv_title_color
            )
        )
        // On the add path a relation can be picked before anything else, so the record is created
        // here and saveBirthday later reuses it instead of making a new one.
        if (null == mBirthdayBean) {
            mBirthdayBean = BirthdayRecord()
        }
        // Stores the grid index as text, e.g. the third item gives "2"; fillFormFromBean reads it
        // back as an index into R.array.birthday_relationship.
        mBirthdayBean!!.relationType = position.toString()
        // Hides the grid after a pick; toggleRelationPanel reopens it.
        ctl_select_relation.visibility = View.GONE
    }

    //读联系人
    private fun readContact(data: Uri): ContactInfo? {
        // The result is kept in mContactInfo and also returned, and onActivityResult assigns the
        // return value to the same field.
        mContactInfo = ContactInfo()
        val contentResolver = MainApplication.getAppContext().contentResolver
        val cursor = contentResolver.query(
            data,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            ),
            null,
            null,
            null
        )
        if (null != cursor) {
            cursor.moveToFirst()
            val count = cursor.count
            // Each row overwrites both fields, so with several rows the last row's name and number
            // remain; with zero rows the ContactInfo is returned without a name or number set
            // here.
            if (count > 0) {
                do {
                    mContactInfo!!.name = cursor.getString(0)//姓名
                    mContactInfo!!.phoneNumber = cursor.getString(1)//电话
                } while (cursor.moveToNext())
            }
            cursor.close()
        } else {
            // A null cursor gives null instead of an empty ContactInfo.
            return null
        }
        return mContactInfo
    }

    override fun getLayoutId(): Int = R.layout.dialog_add_friends_birthday

    /**
     * The view model is lateinit, so it must exist before saveBirthday runs.
     */
    override fun initData() {
        initViewModel()
    }

    /**
     * Relies on mRelationAdapter already having been created by initView; if it is still null the
     * !! below throws.
     */
    override fun initEvent() {
        //关系框设置
        ctl_relation.setOnClickListener { v -> toggleRelationPanel(v) }

        //关闭
        iv_close.setOnClickListener { v -> onCancelClick(v) }

        //选择关系返回
        mRelationAdapter!!.setOnRelationPickedListener { position, relation ->
            onRelationPicked(position, relation)
        }

        //姓名监听
        et_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // A blank name turns the title to the highlight colour, and any other text
                // restores the normal title colour.
                if (et_name.text.toString().trim().isEmpty()) {
                    tv_name_title.setTextColor(
                        ContextCompat.getColor(
                            MainApplication.getAppContext(),
                            R.color.add_starts_birthday_btn_selected_color
                        )
                    )
                } else {
                    tv_name_title.setTextColor(
                        ContextCompat.getColor(
                            MainApplication.getAppContext(),
                            R.color.add_friends_birthday_tv_title_color
                        )
                    )
                    // Fires only when the trimmed length is exactly 8, i.e. on reaching the eighth
                    // character; at 9 or more nothing is shown, and the length is not limited by
                    // this watcher.
                    if (et_name.text.toString().trim().length == 8) {
                            showToast(R.string.birthday_name_max_length)
                        }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        //电话监听
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Same title colouring as the name field, without any length check.
                if (et_phone.text.toString().trim().isEmpty()) {
                    tv_phone_title.setTextColor(
                        ContextCompat.getColor(
                            MainApplication.getAppContext(),
                            R.color.add_starts_birthday_btn_selected_color
                        )
                    )
                } else {
                    tv_phone_title.setTextColor(
                        ContextCompat.getColor(
                            MainApplication.getAppContext(),
                            R.color.add_friends_birthday_tv_title_color
                        )
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        //  生日日期
        ctl_birthday.setOnClickListener { v -> onBirthdayClick(v) }

        //写入日历权限
        iv_save.setOnClickListener { v -> onCalendarPermissionClick(v) }

        //返回按钮
        dialog?.setOnKeyListener { dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            onDialogKey(
                dialogInterface,
                keyCode,
                event
            )
        }
        //读联系人
        iv_read_contacts.setOnClickListener { v -> onContactsClick(v) }

        //联系人
        iv_contact_book.setOnClickListener { v -> onContactPickClick(v) }

        //头像
        iv_portrait.setOnClickListener { v -> onPortraitClick(v) }
    }

    /**
     * initBirthdayPicker must run before mBirthdayParts is built here; both read mCalendar, which
     * only newInstance sets, so the lateinit throws for an instance made any other way.
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
        EventTracker.trackPageView("page_view", "add_friend")

        //初始化时间选择器
        initBirthdayPicker()
        //初始化关系view
        setupRelationList()
        //关系选择对话框
        mSaveDialog = activity?.let { SaveFriendsBirthdayDialog(it) }
        //关系选择adapter
        mRelationAdapter = RelationAdapter()
        //gridView
        val gridLayoutManager = GridLayoutManager(context, 3)


        //设置recyclerViewadapter 传值到recyclerview
        rv_relation.layoutManager = gridLayoutManager
        // The layout manager is given three columns, which setupRelationList's decoration counts
        // on when it pads positions 3 to 5.
        rv_relation.adapter = mRelationAdapter

        //初始化生日日期
        mBirthdayParts =
            DateFormatUtils.long2Str(
                GregorianCalendar(
                    mCalendar.year, mCalendar.month - 1, mCalendar.day
                ).timeInMillis, "yyyy-MM-dd"
            ).toString().split("-").toTypedArray()
        // Formats mCalendar and splits it, e.g. 2024, 3, 15 gives ["2024","03","15"]; month - 1
        // turns mCalendar's 1..12 month back into GregorianCalendar's 0-based month.
        if (null != mBirthdayBean) {
            // A lunar record's Gregorian parts go through solarToLunar and are shown by lunar
            // names; Gregorian and new records show the parts joined by "-", e.g. "2024-03-15",
            // replacing the text set by initBirthdayPicker.
            if (!mBirthdayBean!!.isGregorian) {
                //是农历生日
                val lunarTime =
                    LunarUtil.solarToLunar(
                        mBirthdayParts!![0].toInt(), mBirthdayParts!![1].toInt(),
                        mBirthdayParts!![2].toInt()
                    )
                tv_birthday.text =
                    Util.getLunarNameOfYear(lunarTime[0]) + "-" +
                            Util.getLunarNameOfMonth(lunarTime[1]) + "-" + Util.getLunarNameOfDay(lunarTime[2])
            } else {
                //是公历生日
                tv_birthday.text =
                    mBirthdayParts!![0] + "-" + mBirthdayParts!![1] + "-" + mBirthdayParts!![2]
            }
        } else {
            //新增生日时的初始化时间
            tv_birthday.text =
                mBirthdayParts!![0] + "-" + mBirthdayParts!![1] + "-" + mBirthdayParts!![2]
        }
        //关系对话框设置
        mSaveDialog?.setOnConfirmListener(confirmListener)
        //对话框性别
        var isMale = true
        if (null != mBirthdayBean) {
            // "1" or a missing or empty sex counts as male; any other value, such as "0", gives
            // female.
            isMale = mBirthdayBean!!.sex.equals("1") || mBirthdayBean!!.sex.isNullOrEmpty()
        }
        sb_sex.isChecked = isMale
        sb_sex.setSwitchState(isMale)
        // fillFormFromBean sets isChecked again from sex == "1" alone, so for an empty sex the
        // final isChecked is false.
        fillFormFromBean()
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        //读联系人
        super.onActivityResult(requestCode, resultCode, data)
        // Code 0 is the contact pick from either picker; resultCode is not checked, and a
        // cancelled pick usually arrives with null data and is ignored.
        if (requestCode == 0) {
            if (null == data) {
                return
            }
            val contactData = data.data
            // Name and phone come from the returned row and overwrite whatever was typed.
            mContactInfo = readContact(contactData!!)
            et_name.setText(mContactInfo!!.name)
            et_phone.setText(mContactInfo!!.phoneNumber)
        } else {
            // A returned image URI replaces mPortraitUri and is shown circle-cropped; with no data
            // only the default image is shown, and mPortraitUri keeps its earlier value for
            // saveBirthday.
            if (requestCode == requestCodePortrait) {
                //头像
                if (data != null) {
                    //对返回的数据进行处理
                    mPortraitUri = data.data!!
                    Glide.with(MainApplication.getAppContext())
                        .load(mPortraitUri)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(iv_portrait)
                } else {
                    //显示默认头像
                    Glide.with(MainApplication.getAppContext())
                        .load(R.mipmap.normal_portrait)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(iv_portrait)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Back here calls onDismiss and returns false, leaving the key unconsumed; initEvent also
        // sets a key listener on this dialog, and a Dialog keeps only one, so whichever is set
        // last handles back.
        dialog!!.setOnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.onDismiss()
            }
            false
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows or hides the relation grid; setRelation also hides it after a pick.
     */
    private fun toggleRelationPanel(view: View) {
        if (ctl_select_relation.visibility == View.VISIBLE) {
            ctl_select_relation.visibility = View.GONE
        } else {
            ctl_select_relation.visibility = View.VISIBLE
        }
    }

    private fun onCancelClick(view: View) {
        onDismiss()
    }

    private fun onRelationPicked(position: Int, relation: String) {
        setRelation(position, relation)
    }

    private fun onBirthdayClick(view: View) {
        // Editing opens the picker at mBirthdayTimestamp, which initBirthdayPicker seeded from the
        // record's date and picks may have changed, else at now; adding always opens at the
        // current time, even after a date was picked.
        if (mBirthdayBean != null) {
            //标记新增还是编辑，如果是编辑的话把原生日的时间戳传入
            mBirthdayPicker.showDialog((mBirthdayTimestamp ?: System.currentTimeMillis()).toString(), isSolar)
        } else {
            //新增生日，传入当前时间戳
            mBirthdayPicker.showDialog(System.currentTimeMillis().toString(), isSolar)
        }
    }

    private fun onCalendarPermissionClick(view: View) {
        calendarWRPermissionRequest()
    }

    private fun onDialogKey(
        dialog: DialogInterface?, keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        var consumed = false
        // Back opens the save-confirm dialog and consumes the key, so this dialog stays open;
        // other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mSaveDialog?.show()
            consumed = true
        }
        return consumed
    }

    /**
     * With READ_CONTACTS granted the picker opens directly; otherwise it is requested and the
     * picker opens only if every requested permission was granted, while the explain callback does
     * nothing.
     */
    private fun onContactsClick(view: View) {
        if (PermissionChecker.isGranted(
                MainApplication.getAppContext(),
                Manifest.permission.READ_CONTACTS
            )
        ) {
            openContactPicker()
        } else {
            PermissionChecker.init(requireActivity())
                .permissions(Manifest.permission.READ_CONTACTS)
                .onExplainRequestReason { deniedList ->
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        openContactPicker()
                    } else {
                        showToast(R.string.permission_toast_read_contacts)
                    }
                }
        }
    }

    /**
     * Opens the same phone picker as openContactPicker, but without checking READ_CONTACTS first;
     * both use request code 0.
     */
    private fun onContactPickClick(view: View) {
        val intent = Intent()
        val uri = Uri.parse("content://contacts")
        intent.action = Intent.ACTION_PICK
        intent.data = uri
        intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        startActivityForResult(intent, 0)
    }

    /**
     * The chosen image's content URI comes back in onActivityResult under requestCodePortrait.
     */
    private fun onPortraitClick(view: View) {
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        startActivityForResult(intent, requestCodePortrait)
    }

    private fun setupRelationList() {
        // The pixel margin sits in a one-element array captured by the decoration below.
        val margin = intArrayOf(0)
        margin[0] = MainApplication.getAppContext().resources
            .getDimension(R.dimen.item_ctl_relationship_margin_top).toInt()
        rv_relation.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                super.getItemOffsets(outRect, position, parent)
                // With three columns, positions 3, 4 and 5 form the second row; only they lose
                // side offsets and get the margin above and below.
                if (position == 3 || position == 4 || position == 5) {
                    outRect.left = 0
                    outRect.right = 0
                    outRect.top = margin[0]
                    outRect.bottom = margin[0]
                }
            }
        })
    }

    private fun initViewModel() {
        // ViewModelProvider(this) ties the view model to this fragment, so it is shared by every
        // call made from this dialog.
        mAddFriendsViewModel = ViewModelProvider(this).get(AddFriendViewModel::class.java)
    }

    private fun fillFormFromBean() {
        // On the add path there is no record, and the form keeps its defaults.
        if (null == mBirthdayBean) {
            return
        }
        et_name.setText(mBirthdayBean!!.name)
        sb_sex.isChecked = mBirthdayBean!!.sex == "1"
        et_phone.setText(mBirthdayBean!!.cellPhoneNumber)
        // The raw index is shown first; the try block replaces it with the relation name, so a
        // non-numeric or out-of-range value leaves the raw text on screen.
        tv_relation.text = mBirthdayBean!!.relationType
        // The stored path is parsed and written back from the Uri, so saveBirthday writes the same
        // string again unless a new image is picked.
        mPortraitUri = Uri.parse(mBirthdayBean!!.portraitPath)
        mBirthdayBean!!.portraitPath = mPortraitUri.toString()
        LogUtil.d(
            TAG,
            "mBirthdayBean!!.portraitPath : " + mBirthdayBean!!.portraitPath
        )
        if (!StringUtils.isEmptyOrNullString(mBirthdayBean!!.relationType)) {
            try {
                tv_relation_title.setTextColor(
                    ContextCompat.getColor(
                        MainApplication.getAppContext(),
                        R.color.add_friends_birthday_tv_title_color
                    )
                )
                tv_relation.setTextColor(
                    ContextCompat.getColor(
                        MainApplication.getAppContext(),
                        R.color.add_friends_birthday_tv_title_color
                    )
                )
                val relations = MainApplication.getAppContext().resources
                    .getStringArray(R.array.birthday_relationship)
                // e.g. relationType "2" shows the third entry of R.array.birthday_relationship.
                tv_relation.text = relations[mBirthdayBean!!.relationType.toInt()]
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A non-empty path is loaded circle-cropped; otherwise ContactPortraitTool builds a
        // drawable from the name, shown with rounded corners of 10.
        if (!StringUtils.isEmptyOrNullString(mBirthdayBean!!.portraitPath)) {
            Glide.with(MainApplication.getAppContext())
                .load(mPortraitUri)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(iv_portrait)
        } else {
            val contactPortraitTool =
                ContactPortraitTool(MainApplication.getAppContext())
            val portraitDrawable =
                contactPortraitTool.createPortraitDrawable(mBirthdayBean!!.name)
            Glide.with(MainApplication.getAppContext())
                .load(portraitDrawable)
                .transform(RoundedCorners(10))
                .into(iv_portrait)
        }
        // Both titles take the normal colour, as an edited record counts as filled in.
        tv_name_title.setTextColor(
            ContextCompat.getColor(
                MainApplication.getAppContext(),
                R.color.add_friends_birthday_tv_title_color
            )
        )
        tv_phone_title.setTextColor(
            ContextCompat.getColor(
                MainApplication.getAppContext(),
                R.color.add_friends_birthday_tv_title_color
            )
        )
    }

    /**
     * 保存生日
     */
    private fun saveBirthday() {
        // Reached only through calendarWRPermissionRequest once both calendar permissions are
        // held; an empty name stops here with a toast, but a record created on the add path stays
        // in mBirthdayBean.
        if (null
            == mBirthdayBean
        ) {
            mBirthdayBean = BirthdayRecord()
        }
        //姓名
        if (et_name.text.toString().trim().isEmpty()) {
            showToast(R.string.please_input_name)
            return
        }

        //设置姓名
        mBirthdayBean?.name = et_name.text.toString().trim()
        //设置性别
        mBirthdayBean?.sex =
            if (sb_sex.isSwitchOn()) "1" else "0"
        // Marks the record with TipRepository.FRIEND_TYPE.
        mBirthdayBean?.friendType = TipRepository.FRIEND_TYPE
        //设置电话号码
        mBirthdayBean?.cellPhoneNumber = et_phone.text.toString().trim()

        //设置头像地址
        mBirthdayBean?.portraitPath = mPortraitUri.toString()

        //设置农历还是公历
        mBirthdayBean?.isGregorian = isSolar

        //设置生日
        mBirthdayBean?.birthdayTimestamp =
            if (mBirthdayTimestamp != null) mBirthdayTimestamp.toString() else System.currentTimeMillis()
                .toString()

        //权限设置判断
        var canGetCalInfo = true
        // With no calendar the app's own is created, as insertEvent does; if there is still no
        // calendar id nothing is written to the database, but the click is still tracked and the
        // dialog still closes below.
        val calId = CalendarEvent.queryOrAddCalId()
        // A missing calendar id blocks only the database write; any exception while showing the
        // toast is swallowed.
        if (TextUtils.isEmpty(calId)) {
            canGetCalInfo = false
            try {
                val toast =
                    "未获取到设备信息，请在设置-示例应用中关闭“空白通行证”权限"
                Toast.makeText(MainApplication.getAppContext(), toast, Toast.LENGTH_SHORT)
                    .show()
            } catch (ignored: Exception) {
            }
        }
        //把数据库更新入库
        if (canGetCalInfo) {
            // isAdding comes from newInstance: false only when a record was passed in, so edits
            // update instead of insert.
            if (isAdding) {
                //添加生日,添加到数据库
                mAddFriendsViewModel.addFriendBirthday(mBirthdayBean!!)
            } else {
                //更新生日
                //原来数据库中的数据更新一下
                mAddFriendsViewModel.updateFriendBirthday(mBirthdayBean!!)
            }
        }
        // Tracking and closing happen on every path past the name check, whether or not anything
        // was written.
        EventTracker.trackClick("funclick_click", "add_friend_ok")
        this.onDismiss()
    }

    //计算农历生日转公历后的时间戳
    private fun computeSolarTimestamp() {
        // Reads mBirthdayParts as a lunar year, month and day; isLeap is true when
        // getMonthLeapByYear returns 1 for that year.
        val isLeap = Util.getMonthLeapByYear(mBirthdayParts!![0].toInt()) == 1
        val solarTime = LunarUtil.lunarToSolar(
            mBirthdayParts!![0].toInt(),
            mBirthdayParts!![1].toInt(),
            mBirthdayParts!![2].toInt(),
            isLeap
        )
        // The solar parts are joined unpadded, e.g. [2024, 4, 23] gives "2024-4-23 00:00", then
        // parsed with the pattern yyyy-MM-dd.
        mBirthdayTimestamp =
            DateFormatUtils.str2Long(
                solarTime[0].toString() + "-" + solarTime[1].toString() + "-" + solarTime[2].toString() + " " + "00:00",
                "yyyy-MM-dd"
            )
    }

    private fun openContactPicker() {
        val intent = Intent()
        val uri = Uri.parse("content://contacts")
        intent.action = Intent.ACTION_PICK
        intent.data = uri
        intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        startActivityForResult(intent, 0)
    }

    //权限同时请求读写日历权限
    private fun calendarWRPermissionRequest() {
        // Saving needs both permissions; otherwise both are requested together, and saving runs
        // only if all are granted, else a toast is shown.
        val readCalPermission =
            PermissionChecker.isGranted(MainApplication.getAppContext(), Manifest.permission.READ_CALENDAR)
        val writeCalPermission =
            PermissionChecker.isGranted(MainApplication.getAppContext(), Manifest.permission.WRITE_CALENDAR)
        if (readCalPermission && writeCalPermission) {
            //拥有读写日历权限
            saveBirthday()
        } else {
            PermissionChecker.init(requireActivity())
                .permissions(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
                )
                .onExplainRequestReason { deniedList ->
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        saveBirthday()
                    } else {
                        showToast(R.string.permission_toast_rw_calendar)
                    }
                }
        }
    }

    //初始化时间选择器
    private fun initBirthdayPicker() {
        // mCalendar gives a midnight date, which becomes the starting text and, through the
        // yyyy-MM-dd round trip, the first value of mBirthdayTimestamp.
        val calendar = GregorianCalendar(
            mCalendar.year,
            mCalendar.month - 1,
            mCalendar.day
        )
        val startTime = DateFormatUtils.long2Str(calendar.timeInMillis, "yyyy-MM-dd")
        // initView replaces this text with its own format straight after.
        tv_birthday.text = startTime
        mBirthdayTimestamp = DateFormatUtils.str2Long(startTime, "yyyy-MM-dd")
        mBirthdayPicker =
            LunarDatePickerDialog(
                context,
                object : LunarDatePickerDialog.OnConfirmListener {
                    // Lunar and solar picks both land here; a solar date becomes
                    // mBirthdayTimestamp directly, while a lunar one is read as lunar parts and
                    // converted by computeSolarTimestamp.
                    @SuppressLint("SetTextI18n")
                    override fun onConfirm(date: Long, isSolar: Boolean) {
                        //如果是农历的，先把农历转公历再保存
                        mBirthdayBean?.birthdayTimestamp = date.toString()
                        // When a record exists it is updated at once, but saveBirthday overwrites
                        // birthdayTimestamp with mBirthdayTimestamp anyway.
                        mBirthdayBean?.isGregorian = isSolar
                        //把布尔值传入记录条目中作为记录
                        this@AddFriendsBirthDialog.isSolar = isSolar
                        // e.g. a date of 2024-03-15 gives ["2024","03","15"], shown as
                        // "2024年03月15日" with the year or "03月15日" without it.
                        mBirthdayParts =
                            DateFormatUtils.long2Str(date, "yyyy-MM-dd").split("-").toTypedArray()
                        // Only the visible text depends on yearVisible; computeSolarTimestamp still
                        // reads the year part in both branches.
                        if (mBirthdayPicker.yearVisible) {
                            if (isSolar) {
                                mBirthdayTimestamp = date
                                tv_birthday.text =
                                    (mBirthdayParts!![0] + "年" + mBirthdayParts!![1] +
                                            "月" + mBirthdayParts!![2] + "日")
                            } else {
                                // The parts are read as lunar values and shown with lunar names,
                                // so for a lunar pick the Gregorian reading of date is never
                                // displayed.
                                tv_birthday.text =
                                    (Util.getLunarNameOfYear(
                                        mBirthdayParts!![0].toInt()
                                    ) + "年" +
                                            Util.getLunarNameOfMonth(
                                                mBirthdayParts!![1].toInt()
                                            ) +
                                            "月" + Util.getLunarNameOfDay(
                                        mBirthdayParts!![2].toInt()
                                    ))
                                computeSolarTimestamp()
                            }
                        } else {
                            if (isSolar) {
                                mBirthdayTimestamp = date
                                tv_birthday.text =
                                    (mBirthdayParts!![1] + "月"
                                            + mBirthdayParts!![2] + "日")
                            } else {
                                tv_birthday.text =
                                    (Util.getLunarNameOfMonth(
                                        mBirthdayParts!![1].toInt()
                                    ) + "月" +
                                            Util.getLunarNameOfDay(mBirthdayParts!![2].toInt()))
                                computeSolarTimestamp()
                            }
                        }
                    }
                }
            )
        mBirthdayPicker.setCancelable(true) // 是否支持触摸阴影消失
        mBirthdayPicker.setCanScrollLoop(true) // 是否循环滚动
    }

    override fun dismiss() {
        super.dismiss()
    }

    private fun onDismiss() {
        // Posts FirstEnterEvent only while the "first_enter_key" flag is still true or unset, then
        // clears it, so later closes post nothing.
        dismiss()
        if (Prefs.getBoolean("first_enter_key", true)) {
            EventBus.getDefault().post(FirstEnterEvent())
        }
        Prefs.putBoolean("first_enter_key", false)
    }

    companion object {
        private const val TAG = "AddFriendsBirthDialog"

        /**
         * State is handed over through fields, and the Bundle set as arguments stays empty.
         */
        fun newInstance(
            birthdayBean: BirthdayRecord?,
            entrance: String
        ): AddFriendsBirthDialog {
            val args = Bundle()
            val fragment = AddFriendsBirthDialog()

            //添加生日
            val birthdayCalendar = Calendar()
            val calendar = java.util.Calendar.getInstance()
            fragment.isAdding = true
            // With no record the java.util.Calendar stays at now and isAdding stays true, so the
            // picker and text start at today.
            if (null != birthdayBean) {
                fragment.mBirthdayBean = birthdayBean
                // The edit path needs birthdayTimestamp to be epoch milliseconds as a decimal
                // string; a non-numeric one throws in toLong().
                calendar.timeInMillis = birthdayBean.birthdayTimestamp.toLong()
                fragment.isAdding = false

                //记录中的公农历的boolean状态
                fragment.isSolar = birthdayBean.isGregorian
            }
            birthdayCalendar.year = calendar[java.util.Calendar.YEAR]
            // java.util.Calendar counts months from 0, so +1 gives the 1..12 month that mCalendar
            // expects; a 15 March timestamp gives year 2024, month 3, day 15.
            birthdayCalendar.month = calendar[java.util.Calendar.MONTH] + 1
            birthdayCalendar.day = calendar[java.util.Calendar.DAY_OF_MONTH]
            fragment.mCalendar = birthdayCalendar
            fragment.arguments = args
            fragment.entrance = entrance
            LogUtil.d(
                TAG, " newInstance birthdayBean : " + birthdayBean +
                        " calendar.year : " + birthdayCalendar.year + "  calendar.month : " +
                        birthdayCalendar.month + " calendar.day : " + birthdayCalendar.day
            )
            return fragment
        }
    }
}
