/*
 * Lists EventBean entries. Entries whose scheduleType is "1" are drawn with an icon picked by
 * their scheduleTypeIndex, and all others with the fixed birthday icon and a visible arrow.
 * notifyDataChange swaps in a new list and rebinds every row. Tapping a row whose scheduleType is
 * "2" posts a BirthdayRemainEvent carrying that entry's birthdayId and birthdayType on the default
 * EventBus for a subscriber to handle. Taps on other rows are ignored.
 */
package com.norlaro.calendar.ui.calendar.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.mimelor.calendarview.event.bean.EventBean
import event.BirthdayRemainEvent
import com.norlaro.calendar.ui.calendar.util.CalendarUtil
import com.norlaro.calendar.ui.calendar.view.week.CustomTextView
import com.lucky.calendar.R

import logging.LogUtil

import org.greenrobot.eventbus.EventBus

class ScheduleBirthdayAdapter(var eventBeans: ArrayList<EventBean>) : RecyclerView.Adapter<ScheduleBirthdayAdapter.ViewHolder>() {

    private val TAG = "ScheduleBirthdayAdapter"

    override fun getItemCount(): Int {
        return eventBeans.size
    }

    /**
     * Stores the given list reference without copying it, so later changes the caller makes to
     * tempEventBeans show up at the next bind.
     */
    fun notifyDataChange(tempEventBeans: ArrayList<EventBean>){
        this.eventBeans = tempEventBeans;
        // Logs the whole list, which builds a string from every EventBean in it.
        LogUtil.debug(TAG," notifyDataChange scheduleBirthdayBeans size : ${this.eventBeans.size}  ${this.eventBeans}");
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_schedule_birthday, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var clContent: ConstraintLayout? = view.findViewById(R.id.clContent)
        var ctvContent: CustomTextView? = view.findViewById(R.id.ctvContent)
        var ivArrow: ImageView? = view.findViewById(R.id.ivArrow)

        fun bindView(i: Int) {
            LogUtil.debug(TAG, " scheduleBirthdayBeans : ${eventBeans[i].scheduleType}")
            // Only "1" takes this branch. Every other value, "2" included, falls to the birthday
            // branch below.
            if (eventBeans[i].scheduleType == "1") {
                // The icon comes from CalendarUtil.getCalendarIcon, the same lookup TypeAdapter
                // uses for its row circles.
                ctvContent?.setScheduleContent(CalendarUtil.getCalendarIcon(eventBeans[i].scheduleTypeIndex), eventBeans[i])
                ivArrow?.visibility = View.INVISIBLE
            } else {
                ctvContent?.setScheduleContent(R.mipmap.birthday_icon, eventBeans[i]);
                ivArrow?.visibility = View.VISIBLE
            }
            // The tap checks for "2" rather than reusing the else branch above. A row of any third
            // type therefore shows the arrow but posts nothing when tapped.
            clContent?.setOnClickListener {
                if (eventBeans[i].scheduleType == "2") {
                    EventBus.getDefault().post(
                        BirthdayRemainEvent(
                            eventBeans[i].birthdayId,
                            eventBeans[i].birthdayType
                        )
                    )
                }
            }
        }
    }
}
