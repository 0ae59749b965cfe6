/*
 * Plain mutable data holder for one calendar event, with every field public so callers read and
 * write it directly. Every String field starts non-null, mostly as an empty string, and the int
 * fields start at 0, so a fresh instance can be printed or compared without null checks.
 * Implementing Serializable lets an instance be passed around in serialized form. toString is the
 * only behaviour and just reports the field values.
 */
package com.mimelor.calendarview.event.bean;

import java.io.Serializable;

/**
 * 控件使用事件实体，日程事件相关字段都在这里
 */
public class EventBean implements Serializable {

    private static final String TAG = "EventBean";

    public String id = "";
    public String title = "";
    public String des = "";
    public String json = "";
    /**
     * A string flag starting at "0", not a boolean.
     */
    public String allDay = "0";
    public String startDate = "";
    public String endDate = "";
    public String repeat = "";
    public String endRepeat = "";
    public String timeZone = "";
    public String location = "";
    public int hasAlarm = 0;
    public String rrule = "";
    public String eventId = "";
    public String rId = "";
    public int remindMinutes = 0;
    public String method = "";

    /**
     * These three index fields all start at 0.
     */
    public int repeatIndex = 0;
    public int scheduleTypeIndex = 0;
    public int remindIndex = 0;

    /**
     * Starts at "-1" rather than empty, unlike the other id fields above.
     */
    public String birthdayId = "-1";
    public String scheduleType = "1";
    public String birthdayType = "friend_default";

    @Override
    public String toString() {
        // Prints each field except TAG in declaration order, quoting string values but not ints,
        // so a new instance shows title='' and hasAlarm=0.
        return "EventBean{" + "id='" + id + '\'' + ", title='" + title + '\'' + ", des='" + des + '\'' + ", json='"
                + json + '\'' + ", allDay='" + allDay + '\'' + ", startDate='" + startDate + '\'' + ", endDate='"
                + endDate + '\'' + ", repeat='" + repeat + '\'' + ", endRepeat='" + endRepeat + '\'' + ", timeZone='"
                + timeZone + '\'' + ", location='" + location + '\'' + ", hasAlarm=" + hasAlarm + ", rrule='" + rrule
                + '\'' + ", eventId='" + eventId + '\'' + ", rId='" + rId + '\'' + ", remindMinutes=" + remindMinutes
                + ", method='" + method + '\'' + ", repeatIndex=" + repeatIndex + ", scheduleTypeIndex="
                + scheduleTypeIndex + ", remindIndex=" + remindIndex + ", birthdayId='" + birthdayId + '\''
                + ", scheduleType='" + scheduleType + '\'' + ", birthdayType='" + birthdayType + '\'' + '}';
    }
}
