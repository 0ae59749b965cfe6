/*
 * Keeps a process-wide cache of system calendar events and answers lookups from it. The private
 * queryEvents fills the cache from CalendarEvent only when the cache is empty and both calendar
 * permissions are granted. While filling, it prunes expired birthday reminders. Insert and delete
 * clear the cache first, so the next query reloads it. The public lookups filter the cached list
 * into new ArrayLists.
 */
package com.norlaro.calendar.ui.calendar.data

import android.Manifest
import android.widget.Toast

import com.mimelor.calendarview.event.CalendarEvent
import com.mimelor.calendarview.event.bean.EventBean
import com.mimelor.calendarview.event.util.DateFormatUtils
import com.norlaro.calendar.application.MainApplication
import com.norlaro.calendar.ui.calendar.bean.ScheduleEvent
import com.norlaro.calendar.ui.calendar.cache.ScheduleCache
import com.lucky.calendar.R

import logging.LogUtil

import java.util.LinkedList
import java.util.concurrent.TimeUnit

import permission.PermissionChecker

object ScheduleRepository {
    private const val TAG = "ScheduleRepository"
    /**
     * Shared mutable state: queryEvents hands back this list object itself, not a copy, and the
     * public lookups copy their matches into new ArrayLists.
     */
    var scheduleCache: ScheduleCache = ScheduleCache()

    private fun isHasCalendarWrPermission(): Boolean {
        val hasRead = PermissionChecker.hasPermission(
            MainApplication.getAppContext(),
            Manifest.permission.READ_CALENDAR
        )
        val hasWrite = PermissionChecker.hasPermission(
            MainApplication.getAppContext(),
            Manifest.permission.WRITE_CALENDAR
        )
        // Loading needs both READ_CALENDAR and WRITE_CALENDAR; if either is missing, the cache is
        // never filled.
        return hasRead && hasWrite
    }

    /**
     * 查询事件
     */
    private fun queryEvents() :LinkedList<EventBean>{
        try {
            // A filled cache is served as-is. With a permission missing, or an empty system
            // calendar, the empty list is returned and every later call tries the query again.
            if(scheduleCache.eventBeans.size==0&&isHasCalendarWrPermission()){
                //获取系统日历事件
                scheduleCache.eventBeans=CalendarEvent.queryEvents()
                // Sorts in place by birthdayId; a list of zero or one element is left untouched.
                if(scheduleCache.eventBeans.size>1){
                    scheduleCache.eventBeans.sortBy {
                        it.birthdayId
                    }
                }
               //删除系统里两天前的生日提醒事件
                val todayDate = System.currentTimeMillis()
                // A birthday reminder expires 48 hours after its start date.
                val twoDaysMillis=TimeUnit.DAYS.toMillis( 2)
                val birthdayEventDesc = MainApplication.getAppContext().resources.getString(
                    R.string.birthday_event_tips
                )
                //是否失效事件：是生日事件&超过两天了
                val iterator = scheduleCache.eventBeans.iterator()
                while (iterator.hasNext()) {
                    val eventBean = iterator.next()
                    try{
                        LogUtil.log(TAG,"xxxxxxxxxxxxx queryEvents eventBean : $eventBean")
                        // An event is removed only when all three hold: scheduleType is "2", the
                        // title contains the birthday tip text, and startDate plus 172,800,000 ms
                        // is earlier than now. For example, a start 49 hours ago qualifies and one
                        // 47 hours ago does not. A non-numeric startDate throws here, and that
                        // event is kept.
                        if("2"==eventBean.scheduleType&&eventBean.title.contains(birthdayEventDesc)&&eventBean.startDate.toLong()+twoDaysMillis<todayDate){
                            //删除事件
                            LogUtil.log(TAG,"xxxxxxxxxxxxx 111queryEvents eventBean : $eventBean")
                            // Removing through the iterator avoids
                            // ConcurrentModificationException. The cache entry goes before the
                            // system calendar row is deleted, and the result of that delete is not
                            // checked.
                            iterator.remove()
                            CalendarEvent.deleteEventById(eventBean.id)
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }
        }catch (e:Exception){
            // A failure in the outer block is swallowed, and the cache is returned in whatever
            // state it had reached.
            e.printStackTrace()
        }
        return scheduleCache.eventBeans
    }

    /**
     * 删除日程
     */
    fun deleteCalendar(eventBean: EventBean){
        val delete = CalendarEvent.deleteEventById(eventBean.id)
        if(delete == 0){//删除成功
            // Emptying the cache forces queryEvents to take its reload branch instead of returning
            // the old entries.
            scheduleCache.eventBeans.clear()
            scheduleCache.eventBeans=queryEvents()
        }
    }
    /**
     * 插入事件
     * @param eventBean
     */
    fun insertEvent(eventBean: EventBean) {
        val insertResult = CalendarEvent.insertEvent(eventBean)
        if(insertResult){
            //添加成功
            scheduleCache.eventBeans.clear()
            scheduleCache.eventBeans=queryEvents()
            // Listeners are notified only after an insert; deleteCalendar posts no event.
            MainApplication.postEvent(ScheduleEvent(isRefresh = true))
        }else{
            try {
                // Failures while showing the message are swallowed, so the toast cannot throw out
                // of insertEvent.
                Toast.makeText(
                    MainApplication.getAppContext(),
                    "未获取到设备信息，请在设置-晴空助手中关闭“空白通行证”权限",
                    Toast.LENGTH_SHORT
                ).show()
            }catch (ex:Exception){

            }
        }
    }

    /**
     * 通过生日id查询
     * @param birthdayId
     */
    fun queryEventsByBirthdayId(birthdayId:String):ArrayList<EventBean>{
        val resultEventBeans = ArrayList<EventBean>()
        // Goes through queryEvents, so the cache may be loaded and pruned as a side effect of this
        // lookup.
        val eventBeans = queryEvents()
        for (eventBeanTemp in eventBeans) {
            LogUtil.log(TAG,"queryEventsByBirthdayId eventBeanTemp : $eventBeanTemp birthdayId : $birthdayId")
            // Uses exact string equality; if nothing matches, the result is an empty list.
            if(eventBeanTemp.birthdayId==birthdayId){
                resultEventBeans.add(eventBeanTemp)
            }
        }
        return resultEventBeans
    }
    /**
     * 查询当前的事件
     * @param dateStr
     */
    fun queryEvents(dateStr: String):ArrayList<EventBean>{
        val resultEventBeans = ArrayList<EventBean>()
        val eventBeans = queryEvents()
        //判断是否时设置提醒日
        for (eventBeanTemp in eventBeans) {
            // Type "1" matches on the day of its start date and type "2" on the day of its end
            // date; events of any other scheduleType are never returned.
            if(eventBeanTemp.scheduleType=="1"){//单个日程提醒
                val eventBeanTempStartDate = eventBeanTemp.startDate.toLong()
                // Both sides are compared as yyyy-MM-dd text, so dateStr must use exactly that
                // format to match.
                val  startDate = DateFormatUtils.long2Str(eventBeanTempStartDate, "yyyy-MM-dd")
                if(dateStr==startDate){
                    resultEventBeans.add(eventBeanTemp)
                }

            }else if(eventBeanTemp.scheduleType=="2"){//生日
                val eventBeanTempEndDate = eventBeanTemp.endDate.toLong()
                val  endDate = DateFormatUtils.long2Str(eventBeanTempEndDate, "yyyy-MM-dd")
                if(dateStr==endDate){
                    resultEventBeans.add(eventBeanTemp)
                }
            }

        }
        LogUtil.log(TAG," resultEventBeans : $resultEventBeans eventBean.scheduleType : ${resultEventBeans.size}")
        return resultEventBeans
    }
}
