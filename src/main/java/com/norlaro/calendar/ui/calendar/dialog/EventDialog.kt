/*
 * Hosts the form for creating one calendar event. The title, location and description fields, the
 * times and the type, repeat and reminder choices all feed a single EventBean. initView unpacks
 * the arguments and sets up the two date pickers. It then fills the begin and end times from
 * CalendarManager.dateRoll for the chosen day. The pickers and the repeat, type and reminder
 * sub-dialogs write their results straight into mEventBean. Saving requires both calendar
 * permissions, a non-blank title and start not after end, and then passes the bean to
 * ScheduleRepository.insertEvent. Each close path ends in the private onDismiss.
 */
package com.norlaro.calendar.ui.calendar.dialog

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.mimelor.calendarview.bean.Calendar
import com.mimelor.calendarview.event.bean.EventBean
import com.mimelor.calendarview.event.util.DateFormatUtils
import com.norlaro.calendar.application.MainApplication
import com.norlaro.calendar.base.dialog.BaseDialog
import com.norlaro.calendar.common.util.Prefs
import com.norlaro.calendar.ui.calendar.data.ScheduleRepository
import com.norlaro.calendar.ui.calendar.datepicker.EventDatePicker
import com.norlaro.calendar.ui.calendar.manager.CalendarManager
import com.norlaro.calendar.ui.calendar.util.CalendarUtil
import com.lucky.calendar.R

import kotlinx.android.synthetic.main.dialog_event.*

import logging.LogUtil

import app.tracking.EventTracker

import org.greenrobot.eventbus.EventBus

import event.FirstEnterEvent

import permission.PermissionChecker

class EventDialog : BaseDialog() {


    companion object {
        const val TAG = "EventDialog"
        /**
         * The bean, entrance and calendar go into the Bundle, which initView reads, so a dialog the
         * system makes again has them. A non-null calendar is required before initView, which
         * reads the lateinit mCalendar.
         */
        fun newInstance(eventBean: EventBean, calendar: Calendar?, entrance: String): EventDialog {
            val args = Bundle()
            args.putSerializable("eventBean", eventBean)
            args.putString("entrance", entrance)
            args.putSerializable("calendar", calendar)

            LogUtil.log(TAG," newInstance eventBean : ${eventBean} calendar : ${calendar} ")
            val fragment = EventDialog()
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Shared state for the whole form: every picker and sub-dialog callback mutates this same
     * bean, and saveEvent inserts it as it stands.
     */
    private lateinit var mEventBean: EventBean

    private lateinit var mEntrance: String
    private lateinit var mCalendar: Calendar
    /**
     * Both pickers are created in initView, so the click handlers that call show on them only work
     * after initView has run.
     */
    private lateinit var mBeginEventDatePicker: EventDatePicker
    private lateinit var mEndEventDatePicker: EventDatePicker

    override fun getLayoutId(): Int = R.layout.dialog_event

    override fun initEvent() {
        // Closing goes through the private onDismiss rather than dismiss, so the first-enter
        // preference and event logic also runs.
        iv_close.setOnClickListener {
            onDismiss()
        }

        iv_save.setOnClickListener {
            calendarWRPermissionRequest()
        }

        // The shown text is passed in so the picker opens on the currently displayed value, not on
        // a fixed default.
        cl_begin_date.setOnClickListener {
            mBeginEventDatePicker.show(tv_begin_event_time.text.toString())
        }

        cl_end_date.setOnClickListener {
            mEndEventDatePicker.show(tv_end_event_time.text.toString())
        }

        cl_repeat.setOnClickListener {
            clickRepeat()
        }

        cl_type.setOnClickListener {
            clickType()
        }

        cl_reminders.setOnClickListener {
            clickRemind()
        }

        et_title.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The toast fires only when the trimmed length equals exactly 26. It shows once on
            // reaching that length, not again for each later character, and trailing spaces do not
            // count towards it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s.toString().trim().length==26){
                    showToast(R.string.birthday_name_max_length)
                }
            }

        })

        // The location field uses the same 26-character check and the same message as the title.
        et_location.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s.toString().trim().length==26){
                    showToast(R.string.birthday_name_max_length)
                }
            }
        })

    }

    /**
     * Tracking is logged on every save tap, even if the save later fails. Saving proceeds at once
     * only if both READ_CALENDAR and WRITE_CALENDAR are held. Otherwise both are requested, and
     * the event is saved only when all are granted.
     */
    private fun calendarWRPermissionRequest() {


        EventTracker.instance.logClick("funclick_click", "calendar_yes")

        val hasReadCalendarPermission: Boolean = PermissionChecker.hasPermission(
            MainApplication.getAppContext(),
            Manifest.permission.READ_CALENDAR
        )
        val hasWriteCalendarPermission: Boolean = PermissionChecker.hasPermission(
            MainApplication.getAppContext(),
            Manifest.permission.WRITE_CALENDAR
        )
        if (hasReadCalendarPermission && hasWriteCalendarPermission) {
            saveEvent()

        } else {
            // requireActivity throws if the dialog is no longer attached to an activity.
            PermissionChecker.init(requireActivity())
                .permissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                .onExplainRequestReason { deniedList -> }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        saveEvent()
                    } else {
                        showToast(R.string.permission_toast_rw_calendar)
                    }
                }
        }
    }




    /**
     * Does nothing if the dialog has no activity. The reminder dialog opens preselected on the
     * bean's current remindIndex.
     */
    private fun clickRemind() {
        activity?.supportFragmentManager?.let { fragmentManager ->
            val dialog: RemindDialog =
                RemindDialog.newInstance(mEventBean.remindIndex)

            dialog.show(fragmentManager, "RemindDialog")
            // The listener is attached right after show; it is only invoked later, when the user
            // picks an entry.
            dialog.setOnClickListener(object : RemindDialog.OnClickListener {
                override fun onRemindClick(position: Int, nameStr: String) {
                    tv_reminders.setText(nameStr)
                    mEventBean.remindIndex=position

                    mEventBean.remindMinutes=CalendarUtil.getEventBean2Remind(position)

                    // Position 0 is treated as no alarm. For example, picking position 2 stores
                    // remindIndex 2, the minutes from getEventBean2Remind(2) and hasAlarm 1.
                    if(position==0){
                        mEventBean.hasAlarm=0
                    }else{
                        mEventBean.hasAlarm=1
                    }


                    LogUtil.log(
                        TAG,
                        "onRemindClick position : ${position}    nameStr : ${nameStr} mEventBean : ${mEventBean}"
                    )
                }

            })
        }
    }

    /**
     * Same pattern as the reminder choice: the chosen index and its derived rrule are stored
     * together, so they always come from the same position.
     */
    private fun clickRepeat() {
        activity?.supportFragmentManager?.let { fragmentManager ->

            val dialog: RepeatDialog =
                RepeatDialog.newInstance(mEventBean.repeatIndex)
            dialog.show(fragmentManager, "RepeatDialog")
            dialog.setOnClickListener(object : RepeatDialog.OnClickListener {
                override fun onRepeatClick(position: Int, nameStr: String) {
                    tv_repeat.setText(nameStr)


                    mEventBean.repeatIndex=position
                    mEventBean.rrule=CalendarUtil.getEventBean2Rrule(position)


                    LogUtil.log(
                        TAG,
                        " position : ${position}   nameStr : ${nameStr} mEventBean : ${mEventBean}"
                    )
                }

            })
        }
    }

    /**
     * Only the type index and its icon change here; no other bean field depends on the type.
     */
    private fun clickType() {
        activity?.supportFragmentManager?.let { fragmentManager ->
            val dialog: TypeDialog =
                TypeDialog.newInstance(mEventBean.scheduleTypeIndex)
            dialog.show(fragmentManager, "TypeDialog")
            dialog.setOnClickListener(object : TypeDialog.OnClickListener {
                override fun onTypeClick(position: Int, nameStr: String) {
                    LogUtil.log(
                        TAG,
                        " position : ${position}   nameStr : ${nameStr}"
                    )
                    tv_type.setText(nameStr)

                    mEventBean.scheduleTypeIndex=position
                    iv_type.setBackgroundResource(
                        CalendarUtil.getCalendarIcon(
                            mEventBean.scheduleTypeIndex
                        )
                    )
                }

            })
        }
    }


    override fun initData() {
    }

    override fun initView() {
        // eventBean is hard-cast, so a missing argument throws here. A missing calendar leaves
        // mCalendar uninitialized, and reading it below then throws.
        requireArguments().let { args ->
            mEventBean = args.getSerializable("eventBean") as EventBean
            mEntrance = args.getString("entrance", "")
            (args.getSerializable("calendar") as Calendar?)?.let { mCalendar = it }
        }

        EventTracker.instance.logPageView("page_view",
            "add_event")
        // The pickers must be built before the times are filled in, because each init writes a
        // placeholder into its text view that the lines below then replace.
        initBeginEventDatePicker()
        initEndEventDatePicker()

        LogUtil.log(TAG," mCalendar?.toString() : ${mCalendar}")

        // The begin time comes from dateRoll with false and the end time from dateRoll with true,
        // both formatted as yyyy-MM-dd HH:mm.
        tv_begin_event_time.setText(
            DateFormatUtils.long2Str(
                CalendarManager.dateRoll(
                    mCalendar.year,
                    mCalendar.month,
                    mCalendar.day,
                    false
                ).time, "yyyy-MM-dd HH:mm"
            )
        )
        tv_end_event_time.setText(
            DateFormatUtils.long2Str(
                CalendarManager.dateRoll(
                    mCalendar.year,
                    mCalendar.month,
                    mCalendar.day,
                    true
                ).time, "yyyy-MM-dd HH:mm"
            )
        )

        // The prefilled texts are copied into the bean, so saveEvent has valid dates even if the
        // user never opens a picker.
        mEventBean.startDate=tv_begin_event_time.text.toString()
        mEventBean.endDate=tv_end_event_time.text.toString()


        // Sets the icon for the bean's initial type, matching what clickType does after a change.
        iv_type.setBackgroundResource(
            CalendarUtil.getCalendarIcon(
                mEventBean.scheduleTypeIndex
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Back is routed through onDismiss. Returning false leaves the key unconsumed, so the
        // dialog's own back handling still runs.
        dialog!!.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onDismiss()
            }
            false
        }


        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The picker allows times between the two bounds passed below. Its callback writes the bean
     * first and then shows that same string, so the text and startDate stay identical.
     */
    private fun initBeginEventDatePicker() {
        tv_begin_event_time.setText("3000-10-17 18:00")
        // 通过日期、时间滚轮选择器选择时间
        mBeginEventDatePicker = EventDatePicker(
            context,
            object : EventDatePicker.Callback {
                override fun onTimeSelected(timestamp: Long) {

                    mEventBean.startDate=(DateFormatUtils.long2Str(timestamp, "yyyy-MM-dd HH:mm"))

                    tv_begin_event_time
                        .setText(mEventBean.startDate)

                    LogUtil.log(
                        TAG,
                        " clickBeginDate  onTimeSelected " +
                                DateFormatUtils.long2Str(
                                    timestamp,
                                    "yyyy-MM-dd HH:mm"
                                ) + " timestamp : " + timestamp
                    )
                }
            },
            "2018-10-17 18:00", "3000-10-17 18:00"
        ).apply { setCancelable(true)  }

        // 设置可显示选择具体时间
        mBeginEventDatePicker.setCanShowPreciseTime(true)
        // Scroll looping and animation are picker display options only; they do not affect the
        // values stored.
        mBeginEventDatePicker.setScrollLoop(true)
        mBeginEventDatePicker.setCanShowAnim(true)
    }

    private fun initEndEventDatePicker() {
        tv_end_event_time.setText("3000-10-17 18:00")
        // 通过日期、时间滚轮选择器选择时间
        mEndEventDatePicker = EventDatePicker(
            context,
            object : EventDatePicker.Callback {
                override fun onTimeSelected(timestamp: Long) {
                    // Mirrors the begin picker: the end text and endDate are always set from the
                    // same formatted string.
                    mEventBean.endDate=(DateFormatUtils.long2Str(timestamp, "yyyy-MM-dd HH:mm"))

                    tv_end_event_time.setText(
                        mEventBean.endDate
                    )
                    LogUtil.log(
                        TAG,
                        " clickEndDate onTimeSelected " +
                                DateFormatUtils.long2Str(
                                    timestamp,
                                    "yyyy-MM-dd HH:mm"
                                ) + " timestamp : " + timestamp
                    )
                }
            },
            "2018-10-17 18:00", "3000-10-17 18:00"
        ).apply { setCancelable(true)  }

        mEndEventDatePicker.setCanShowPreciseTime(true)
        mEndEventDatePicker.setScrollLoop(true)
        mEndEventDatePicker.setCanShowAnim(true)
    }

    /**
     * Optional external listener, notified by the dismiss override on every dismissal.
     */
    private var onDismiss: OnDismiss? = null

    fun getOnDismiss(): OnDismiss? = onDismiss

    fun setOnDismiss(onDismiss: OnDismiss?) {
        this.onDismiss = onDismiss
    }

    interface OnDismiss {
        fun onDismiss()
    }

    /**
     * first_enter_key defaults to true, so the first close posts FirstEnterEvent. The flag is then
     * set to false, so later closes post nothing.
     */
    private fun onDismiss() {
        dismiss()
        if (Prefs.getBoolean("first_enter_key", true)) {
            EventBus.getDefault().post(FirstEnterEvent())
        }
        Prefs.putBoolean("first_enter_key", false)
    }

    /**
     * Overriding dismiss means that every dismissal notifies the external listener, including
     * those started by onDismiss.
     */
    override fun dismiss() {
        super.dismiss()
        onDismiss?.onDismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Blank or whitespace-only titles are rejected before the dates are parsed.
     */
    private fun saveEvent() {

        if(et_title.text.toString().trim().length==0){
            showToast(R.string.event_title_not_null)
            return
        }

        val start = DateFormatUtils.str2Long(mEventBean.startDate, "yyyy-MM-dd HH:mm")
        val end = DateFormatUtils.str2Long(mEventBean.endDate, "yyyy-MM-dd HH:mm")

        // The comparison uses parsed millisecond values, and equal start and end are allowed. For
        // example, a start of 18:00 and an end of 17:30 on the same day shows the toast, saves
        // nothing and leaves the dialog open.
        if (start > end) {
            showToast(R.string.event_start_greater_than)
        } else {
            // The title is stored untrimmed, even though the emptiness check above trims it.
            mEventBean.title=et_title.text.toString()
            mEventBean.location=et_location.text.toString()
            mEventBean.des=iv_des.text.toString()

            LogUtil.log(TAG, " tvAdd : $mEventBean ")
            ScheduleRepository.insertEvent(mEventBean)

            EventTracker.instance.logClick("funclick_click",
                "add_event_ok")
            // The dialog closes only after a successful insert call; the validation failures above
            // keep it open.
            onDismiss()
        }
    }
}
