/*
 * Keeps the app's own events in the Android calendar provider through the content resolver of
 * sApplication, which must be set before the calls that use it. queryCalId finds the app's local
 * calendar by NAME; addAccount creates that calendar when the lookup comes back empty, either
 * through queryOrAddCalId or through insertEvent's single retry. insertEvent writes an event row
 * and then one alert reminder for it. queryEvents reads those rows, and their reminders, back into
 * EventBean objects. The extra EventBean fields travel as a small JSON object kept in the
 * EVENT_END_TIMEZONE column: insertEvent writes it and queryEvents parses it. addCalendarEvent is
 * a simpler path that inserts through the Context it is given rather than through sApplication.
 */
package com.mimelor.calendarview.event

import android.app.Application
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import android.text.TextUtils
import com.mimelor.calendarview.event.bean.EventBean
import com.mimelor.calendarview.event.util.DateFormatUtils
import com.mimelor.calendarview.log.Logcat
import org.json.JSONObject
import java.util.Calendar
import java.util.LinkedList
import java.util.TimeZone

object CalendarEvent {
    private val TAG = CalendarEvent::class.java.simpleName
    private val calendarsUri = CalendarContract.Calendars.CONTENT_URI
    private val eventsUri = CalendarContract.Events.CONTENT_URI
    private val remindersUri = CalendarContract.Reminders.CONTENT_URI
    private val attendeesUri = CalendarContract.Attendees.CONTENT_URI

    /**
     * Projection for the outer query in queryEvents; each column it reads by name has to be listed
     * here, because getColumnIndex returns -1 for a column left out of the projection.
     */
    val EVENTS_COLUMNS = arrayOf(CalendarContract.Events._ID, CalendarContract.Events.CALENDAR_ID, CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION, CalendarContract.Events.EVENT_LOCATION, CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND, CalendarContract.Events.EVENT_TIMEZONE, CalendarContract.Events.HAS_ALARM, CalendarContract.Events.ALL_DAY, CalendarContract.Events.AVAILABILITY, CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.STATUS, CalendarContract.Events.SYNC_DATA1, CalendarContract.Events.RRULE, CalendarContract.Events.EVENT_END_TIMEZONE)
    /**
     * Projection for the per-event reminder query in queryEvents; the same getColumnIndex rule
     * applies.
     */
    val REMINDERS_COLUMNS = arrayOf(CalendarContract.Reminders._ID, CalendarContract.Reminders.EVENT_ID, CalendarContract.Reminders.MINUTES, CalendarContract.Reminders.METHOD)
    // 参会人 信息 细节
    val ATTENDEES_COLUMNS = arrayOf(CalendarContract.Attendees._ID, CalendarContract.Attendees.ATTENDEE_NAME, CalendarContract.Attendees.ATTENDEE_EMAIL, CalendarContract.Attendees.ATTENDEE_STATUS)

    /**
     * JSON keys shared by insertEvent (writing) and queryEvents (reading); both sides must use
     * identical strings or the fields fall back to their defaults on read.
     */
    private val JSON_BIRTHDAY_ID_KEY = "json_birthday_id_key"
    private val JSON_SCHEDULE_TYPE_KEY = "json_schedule_type_key"
    private val JSON_SCHEDULE_TYPE_INDEX_KEY = "json_schedule_type_index_key"
    private val JSON_DES_KEY = "json_des_key"

    /**
     * Used as the account name, the calendar NAME, the display name and the owner. queryCalId
     * matches on NAME and queryEvents on Events.ACCOUNT_NAME, so changing it means calendars and
     * events created under the old value are no longer found.
     */
    private val ACCOUNT_NAME = "Example Calendar"

    /**
     * Retry guard for insertEvent, shared across calls: 0 means creating the calendar is still
     * allowed, 1 means it was just tried.
     */
    private var count = 0

    /**
     * Must be assigned before use; the provider calls dereference it with !!, which throws
     * NullPointerException while it is null.
     */
    var sApplication: Application? = null



    /**
     * Creates the local calendar that queryCalId looks up by NAME; insertEvent and queryOrAddCalId
     * call this when that lookup finds none.
     */
    private fun addAccount() {
        val value = ContentValues()
        value.put(CalendarContract.CalendarEntity.ACCOUNT_NAME, ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
        value.put(CalendarContract.Calendars._SYNC_ID, "1")
        value.put(CalendarContract.Calendars.DIRTY, "1")
        value.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        value.put(CalendarContract.Calendars.VISIBLE, "1")
        value.put(CalendarContract.Calendars.SYNC_EVENTS, "1")

        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, "1")

        // The provider lets only a caller flagged as a sync adapter insert into the Calendars
        // table, which is why these query parameters are added.
        val calendarUri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "1")
                .build()
        // The returned row Uri is discarded; callers learn the new id by running queryCalId again.
        sApplication!!.contentResolver.insert(calendarUri, value)
    }

    /**
     * A shape check only: "{}" passes, while "" and "abc" fail. Passing text can still be invalid
     * JSON, and queryEvents catches the exception JSONObject then throws.
     */
    private fun isJsonData(string: String?): Boolean {
        string ?: return false

        return string.isNotEmpty() && string.startsWith("{") && string.endsWith("}")
    }


    /**
     * 添加提醒
     *
     * @param context          上下文
     * @param title            标题
     * @param des              描述
     * @param startMillis      事件开始时间（时间毫秒数）
     * @param advanceTime      提前天数
     */
    fun addCalendarEvent(context: Context?, title: String?, des: String?, startMillis: Long, advanceTime: Int) {
        // A null context adds nothing and reports nothing.
        if (context == null) {
            return
        }

        //获取日历账户
        val calId = queryOrAddCalId()
        //转换成数字
        val calendarId = if (TextUtils.isEmpty(calId)) -1 else Integer.parseInt(calId!!)
        // A negative id, or still no calendar, adds nothing.
        if (calendarId < 0) {
            return
        }
        //插入开始时间，根据传进来的startMillis值
        val calendar = Calendar.getInstance()
        // The Calendar round trip returns the same millis, so start equals startMillis.
        calendar.timeInMillis = startMillis
        val start = calendar.time.time
        //插入结束时间，根据传进来的startMillis值往后延长10分钟，10分钟转换成为毫秒值
        calendar.timeInMillis = startMillis + 10 * 60 * 1000
        // Example: startMillis 1,000,000 gives end 1,600,000, i.e. 600,000 ms later.
        val end = calendar.time.time
        //包装数据的容器
        val event = ContentValues()
        //添加 事件标题
        event.put(CalendarContract.Events.TITLE, title)
        //添加 事件描述
        event.put(CalendarContract.Events.DESCRIPTION, des)
        //添加 事件的日历的账户  即谁的日历增加这个事件
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId)
        //添加 事件的开始时间
        event.put(CalendarContract.Events.DTSTART, start)
        //添加 事件的结束时间
        event.put(CalendarContract.Events.DTEND, end)
        //添加 这个日历要显示提醒
        event.put(CalendarContract.Events.HAS_ALARM, 1)//0代表不提醒
        //设置时区
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai")

        // The literal Uri names the same events table as eventsUri, but the insert goes through
        // the given context rather than sApplication.
        val url = context.contentResolver.insert(Uri.parse("content://com.android.calendar/events"), event) ?: //添加事件一条记录之后获取事件id，当返回的上Uri为空时，则表示失败
                return//记录添加失败，则结束提醒设置
        //拿到描述事件信息的Uri之后，转化成为对应事件的id
        val eventId = ContentUris.parseId(url)
        //再一次来声明容器
        val reminders = ContentValues()
        //                添加 事件提醒的 事件id
        reminders.put(CalendarContract.Reminders.EVENT_ID, eventId)
        //                添加 提前几分钟提醒
        reminders.put(CalendarContract.Reminders.MINUTES, advanceTime * 24 * 60)
        //                添加 提醒类型 是通知铃声还是邮件短信
        reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        //                拿数据开始插入
        context.contentResolver.insert(Uri.parse("content://com.android.calendar/reminders"), reminders)

    }

    /**
     * 删除所有提醒
     *
     * @return the int
     */
    fun deleteAllEvent(): Int {
        // Removes every event in this app's calendar, as found by queryCalId, and returns the
        // provider's count of deleted rows.
        return sApplication!!.contentResolver.delete(eventsUri, CalendarContract.Events.CALENDAR_ID + " =? ", arrayOf(queryCalId()))
    }

    /**
     * 删除提醒
     *
     * @param id id
     * @return the int
     */
    fun deleteEvent(id: String): Int {
        Logcat.d(TAG, " deleteEvent id : $id")
        // Returns the number of rows removed; 0 when no event has this _ID.
        return sApplication!!.contentResolver.delete(eventsUri, CalendarContract.Events._ID + " =? ", arrayOf(id))
    }

    /**
     * 删除提醒
     *
     * @param id id
     * @return the int
     */
    fun deleteEventById(id: String): Int {
        Logcat.d(TAG, " deleteEventById id : $id")
        // Same delete-by-_ID as deleteEvent, with a different log tag text.
        return sApplication!!.contentResolver.delete(eventsUri, CalendarContract.Events._ID + " =? ", arrayOf(id))
    }

    /**
     * 更新 事件
     */
    fun updateEvent(eventBean: EventBean) {
        val eventValues = ContentValues()
        // Only DTSTART and DESCRIPTION change. startDate is written as the bean holds it, without
        // the str2Long conversion insertEvent applies; beans built by queryEvents hold DTSTART's
        // millisecond text.
        eventValues.put(CalendarContract.Events.DTSTART, eventBean.startDate)
        eventValues.put(CalendarContract.Events.DESCRIPTION, eventBean.des)
        sApplication!!.contentResolver.update(eventsUri, eventValues, CalendarContract.Events._ID + " =? ", arrayOf(eventBean.id))
    }

    /**
     * Returns false for a null bean, when no calendar can be had, or when the event insert yields
     * no Uri. It returns true once the event row exists; the result of the reminder insert is not
     * checked.
     */
    fun insertEvent(eventBean: EventBean?): Boolean {
        eventBean ?: return false

        val calendarId = queryCalId()

        // count limits account creation to one attempt: with no calendar, the account is created
        // and insertEvent re-enters once with count at 1; the nested call's result is returned.
        if (count < 1) {
            if (TextUtils.isEmpty(calendarId)) {
                addAccount()
                count++
                return insertEvent(eventBean)
            }
        } else {
            if (TextUtils.isEmpty(calendarId)) {
                return false
            }
        }

        // Reset so that a later call may create the calendar again if it goes missing.
        count = 0
        val jsonObject = JSONObject()
        try {
            if (eventBean.json == null) {
                eventBean.json = ""
            }

            // These three bean fields are kept only inside this JSON, which queryEvents reads back
            // with defaults of "-1", "1" and 0.
            jsonObject.put(JSON_BIRTHDAY_ID_KEY, eventBean.birthdayId)
            jsonObject.put(JSON_SCHEDULE_TYPE_KEY, eventBean.scheduleType)
            jsonObject.put(JSON_SCHEDULE_TYPE_INDEX_KEY, eventBean.scheduleTypeIndex)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        val eventValues = ContentValues()
        eventValues.put(CalendarContract.Events.TITLE, eventBean.title)
        eventValues.put(CalendarContract.Events.DESCRIPTION, eventBean.des)//描述
        eventValues.put(CalendarContract.Events.EVENT_LOCATION, eventBean.location)//地点
        eventValues.put(CalendarContract.Events.CALENDAR_ID, calendarId)//日历ID
        // startDate and endDate must be text in the "yyyy-MM-dd HH:mm" pattern here, whereas
        // queryEvents fills the same bean fields with millisecond text.
        eventValues.put(CalendarContract.Events.DTSTART, DateFormatUtils.str2Long(eventBean.startDate, "yyyy-MM-dd HH:mm"))//开始时间
        eventValues.put(CalendarContract.Events.DTEND, DateFormatUtils.str2Long(eventBean.endDate, "yyyy-MM-dd HH:mm"))//结束时间
        // The trailing comment gives the meaning of each status value.
        eventValues.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED)//状态 0：初始，1：预约，2：取消
        eventValues.put(CalendarContract.Events.HAS_ATTENDEE_DATA, 1)
        eventValues.put(CalendarContract.Events.HAS_ALARM, eventBean.hasAlarm)
        eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        // 附加的 json 数据存放在结束时区字段中
        eventValues.put(CalendarContract.Events.EVENT_END_TIMEZONE, jsonObject.toString())
        // The recurrence rule string is passed through unchanged; queryEvents also sorts its
        // results by this column.
        eventValues.put(CalendarContract.Events.RRULE, eventBean.rrule)

        Logcat.d(TAG, "insertEvent  eventBean : $eventBean")

        val contentResolver = sApplication!!.contentResolver
        val resultUri = contentResolver.insert(eventsUri, eventValues)
        // A failed insert writes no reminder and reports the failure.
        val eventID = if (resultUri != null) {
            // The last path segment of the returned content Uri is the new row's id: a Uri ending
            // in /events/42 gives 42.
            resultUri.lastPathSegment?.toLong()!!
        } else {
            return false
        }

        //插入提醒
        val reminderValues = ContentValues()
        reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID)
        // remindMinutes is used as minutes directly, unlike addCalendarEvent, which converts days
        // to minutes.
        reminderValues.put(CalendarContract.Reminders.MINUTES, eventBean.remindMinutes)
        reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        contentResolver.insert(remindersUri, reminderValues)

        return true
    }

    /**
     * The app's calendar id as queryCalId gives it, after creating the calendar first when there is
     * none yet (as insertEvent does); still empty or null when it cannot be had.
     */
    fun queryOrAddCalId(): String? {
        val calId = queryCalId()
        if (!TextUtils.isEmpty(calId)) {
            return calId
        }
        // Runs when queryCalId gave "" or null; the second lookup decides the result.
        addAccount()
        return queryCalId()
    }

    /**
     * 查询本应用日历账户的id
     *
     * @return 日历账户id，查询失败返回null，没有账户返回空字符串
     */
    fun queryCalId(): String? {
        var cursor: Cursor? = null
        try {
            // Any exception during the query, such as a SecurityException when calendar permission
            // is missing, leaves cursor null and makes this return null.
            cursor = sApplication!!.contentResolver.query(calendarsUri, null,
                    CalendarContract.Calendars.NAME + "=?",
                    arrayOf<String>(ACCOUNT_NAME), null)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (null == cursor) {
            return null
        }
        // The cursor is closed once read.
        cursor.use {
            if (cursor.count > 0) {
                // If several calendars share ACCOUNT_NAME as their NAME, the id of the last row
                // returned is used.
                cursor.moveToLast()
                return cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars._ID))
            } else {
                return ""
            }
        }
    }

    /**
     * 得到所有的事件
     *
     * @return the list
     */
    fun queryEvents(): LinkedList<EventBean> {
        val list = LinkedList<EventBean>()
        // Rows marked DELETED are excluded and results are sorted by RRULE. The outer cursor is
        // read until exhausted and then closed.
        val cursor = sApplication!!.contentResolver
                .query(eventsUri, EVENTS_COLUMNS,
                        CalendarContract.Events.ACCOUNT_NAME + " = ?  and (" + CalendarContract.Events.DELETED + " != 1)",
                        arrayOf(ACCOUNT_NAME),
                        CalendarContract.Events.RRULE)
        while (cursor != null && cursor.moveToNext()) {
            val bean = EventBean()
            bean.id = cursor.getString(cursor.getColumnIndex(CalendarContract.Events._ID))
            bean.title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE))
            bean.des = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION))
            // allDay, startDate and endDate are read as text; DTSTART and DTEND come back as
            // millisecond numbers in string form.
            bean.allDay = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.ALL_DAY))
            bean.startDate = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DTSTART))
            bean.endDate = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DTEND))
            bean.json = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_END_TIMEZONE))
            // repeat and endRepeat are always reset to "", while the recurrence itself is carried
            // in rrule.
            bean.repeat = ""
            bean.endRepeat = ""
            bean.timeZone = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_TIMEZONE))
            bean.location = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION))
            bean.hasAlarm = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.HAS_ALARM))
            bean.rrule = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RRULE))

            try {
                Logcat.d(TAG, "  eventBean.title :  " + bean.title + " eventBean.des : " + bean.des + " id : " + bean.id)

                // When EVENT_END_TIMEZONE does not look like JSON, the three extra fields keep
                // whatever values EventBean starts with.
                if (isJsonData(bean.json)) {
                    val jsonObject = JSONObject(bean.json)

                    bean.birthdayId = jsonObject.optString(JSON_BIRTHDAY_ID_KEY, "-1")
                    bean.scheduleType = jsonObject.optString(JSON_SCHEDULE_TYPE_KEY, "1")
                    bean.scheduleTypeIndex = jsonObject.optInt(JSON_SCHEDULE_TYPE_INDEX_KEY, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Reminders are fetched with one extra query per event row.
            val eventId = cursor.getString(cursor.getColumnIndex(CalendarContract.Events._ID))
            val reminderCursor = sApplication!!.contentResolver.query(remindersUri, REMINDERS_COLUMNS, CalendarContract.Reminders.EVENT_ID + "=?", arrayOf(eventId),
                    null)
            // Each reminder row overwrites the same four bean fields, so when an event has several
            // reminders the last row read is the one kept.
            while (reminderCursor!!.moveToNext()) {
                val rId = reminderCursor.getString(reminderCursor.getColumnIndex(CalendarContract.Reminders._ID))
                val retrievedEventId = reminderCursor.getString(reminderCursor.getColumnIndex(CalendarContract.Reminders.EVENT_ID))
                val minutes = reminderCursor.getInt(reminderCursor.getColumnIndex(CalendarContract.Reminders.MINUTES))
                val method = reminderCursor.getString(reminderCursor.getColumnIndex(CalendarContract.Reminders.METHOD))
                bean.rId = rId
                bean.eventId = retrievedEventId
                bean.remindMinutes = minutes
                bean.method = method
            }
            reminderCursor.close()
            list.add(bean)
        }
        cursor?.close()
        Logcat.d(TAG, " queryEvents : $list")
        return list
    }

    /**
     * 按日期查询
     *
     * @param dateStr the date
     * @return list
     */
    fun queryEvents(dateStr: String): List<EventBean> {
        // Loads every event through queryEvents() and keeps those whose start falls on dateStr,
        // which must use the "yyyy-MM-dd" pattern to match.
        val eventsOfDay = ArrayList<EventBean>()
        val list = queryEvents()
        for (eventBean in list) {
            // startDate holds DTSTART's millisecond text from queryEvents, so parseLong reads it
            // back and long2Str reduces it to the day for the comparison.
            val curDate = DateFormatUtils.long2Str(java.lang.Long.parseLong(eventBean.startDate), "yyyy-MM-dd")
            if (dateStr == curDate) {
                eventsOfDay.add(eventBean)
            }
        }
        return eventsOfDay
    }

}
