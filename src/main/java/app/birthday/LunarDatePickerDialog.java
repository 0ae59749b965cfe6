/*
 * Shows a full-screen dialog with three wheels (year, month, day) for picking a birth date in
 * either the solar calendar or the Chinese lunar calendar, and reports the choice to an
 * OnConfirmListener. The constructor builds the views, sets the range from the parsed start date
 * up to the current time, and wires the listeners; showDialog then loads a stored millisecond
 * value, derives the lunar date from it and fills the wheels. selectedCalendar is the shared
 * state: in solar mode it holds the real date, while in lunar mode its year, month and day fields
 * carry the numbers kept in lunarYear, lunarMonth and lunarDay. Each fill runs year, then month,
 * then day after a posted delay, because each list depends on the wheel before it. Wheel scrolls
 * come back through onSelect, and flipping the switch converts the date into the other system.
 */
package app.birthday;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimelor.calendarview.event.util.DateFormatUtils;
import com.mimelor.calendarview.util.LunarUtil;
import com.norlaro.calendar.ui.birthday.view.SwitchButton;
import com.norlaro.calendar.ui.calendar.datepicker.PickerView;
import com.norlaro.calendar.ui.calendar.util.Util;
import com.lucky.calendar.R;

import logging.LogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class  LunarDatePickerDialog implements View.OnClickListener, PickerView.OnSelectListener {
    public static final String TAG = "o";
    /**
     * Solar year, 1-based month and day of minCalendar, read once in initDialog; startYear is row
     * 0 of both year lists.
     */
    private int startDay;
    private int startMonth;
    private int startYear;
    private String[] lunarMonthNames ;
    private PickerView yearPicker;
    private PickerView monthPicker;
    private PickerView dayPicker;
    private Dialog dialog;
    private Context context;
    private Calendar minCalendar;
    private Calendar maxCalendar;
    private Calendar selectedCalendar;
    /**
     * Solar year, 1-based month and day of maxCalendar; endYear is the last row of the year lists.
     */
    private int endDay;
    private int endMonth;
    private int endYear;
    /**
     * Wheel contents for solar mode; the year list is rebuilt on each setSelectedTime, and the
     * month and day lists on each refresh.
     */
    private List<String> solarYearList = new ArrayList<>();
    private List<String> solarMonthList = new ArrayList<>();
    private List<String> solarDayList = new ArrayList<>();
    /**
     * Pads wheel labels to two digits, e.g. 3 becomes "03"; onSelect reads them back with
     * Integer.parseInt, which turns "03" into 3.
     */
    private DecimalFormat twoDigitFormat = new DecimalFormat("00");
    private SwitchButton lunarSwitch;
    private LinearLayout hideYearLayout;
    private LinearLayout showYearLayout;
    private PickerView yearTitlePicker;
    private TextView yearTextView;
    /**
     * Flipped by the click listeners of the two year layouts and read only through getYearVisible.
     */
    private Boolean yearVisible = true;
    private List<String> lunarYearList = new ArrayList<>();
    /**
     * Current lunar date, filled from the solar date in initDialog, in showDialog and when
     * switching to lunar mode, and updated by onSelect in lunar mode.
     */
    private int lunarYear;
    private int lunarMonth;
    private int lunarDay;
    private List<String> lunarDayList = new ArrayList<>();
    private OnConfirmListener listener;
    /**
     * True while the wheels show solar labels; it decides how every refresh and onSelect reads the
     * wheels.
     */
    private boolean isSolar = true;
    /**
     * Last animate flag passed to setSelectedTimeString, reused when the switch redraws the
     * wheels.
     */
    private boolean animate = false;

    /**
     * Receives selectedCalendar's millis and the mode. In lunar mode the calendar fields hold
     * lunar numbers, so isSolarCalendar tells the receiver how to read the value.
     */
    public interface OnConfirmListener{
        void onConfirm(long timeMillis, boolean isSolarCalendar);
    }

    /**
     * Order matters here: initDialog reads the start and end dates from minCalendar and
     * maxCalendar, and initListeners needs the views that initDialog found.
     */
    public LunarDatePickerDialog(Context context, OnConfirmListener listener) {
        this.context = context;
        this.listener = listener;
        minCalendar = Calendar.getInstance();
        maxCalendar = Calendar.getInstance();
        minCalendar.setTimeInMillis(DateFormatUtils.str2Long("1900-1-1 00:00","yyyy-MM-dd"));
        // The upper bound is the moment of construction, so the year wheel ends at the current
        // year.
        maxCalendar.setTimeInMillis(System.currentTimeMillis());
        selectedCalendar = Calendar.getInstance();
        initDialog();
        resetToMinDate();
        initListeners();
        initLunarNames();
    }

    private boolean isDialogCreated() {
        return dialog != null;
    }

    /**
     * Limits value to the range [min, max], e.g. clamp(0, 1, 12) gives 1 and clamp(13, 1, 12)
     * gives 12.
     */
    private int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        }
        return value;
    }

    private void resetToMinDate() {
        selectedCalendar.setTimeInMillis(minCalendar.getTimeInMillis());
    }

    /**
     * Wires the year show/hide toggles and the calendar switch; it must run after initDialog
     * because it uses the views found there.
     */
    private void initListeners() {
        // 监听年份的点击事件
        hideYearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the year swaps this layout for the show layout and hides the year wheel
                // and its label; the show listener below restores all four views.
                hideYearLayout.setVisibility(View.GONE);
                showYearLayout.setVisibility(View.VISIBLE);
                yearTitlePicker.setVisibility(View.GONE);
                yearTextView.setVisibility(View.GONE);
                yearVisible = false;
            }
        });
        showYearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideYearLayout.setVisibility(View.VISIBLE);
                showYearLayout.setVisibility(View.GONE);
                yearTitlePicker.setVisibility(View.VISIBLE);
                yearTextView.setVisibility(View.VISIBLE);
                yearVisible = true;
            }
        });
        // Checked means solar, matching the selected label set in initDialog. Each flip converts
        // the date held in the current mode into the other mode before the wheels are redrawn.
        lunarSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                if (checked){
                    isSolar = true;
                    // 农历日历转公历日历时间参数（农历年、月、日、闰月）
                    // Leap only when the month wheel shows the leap month of the year (闰 before its name).
                    boolean isLeap = Util.getMonthLeapByYear(lunarYear) == lunarMonth
                            && monthPicker.getSelectedText().startsWith("闰");
                    // The result is {year, month, day} with a 1-based month, hence the minus one
                    // for Calendar.MONTH.
                    int[] solarCalendar = LunarUtil.INSTANCE.lunarToSolar(lunarYear, lunarMonth, lunarDay, isLeap);
                    selectedCalendar.set(Calendar.YEAR,solarCalendar[0]);
                    selectedCalendar.set(Calendar.MONTH,solarCalendar[1] - 1);
                    selectedCalendar.set(Calendar.DAY_OF_MONTH,solarCalendar[2]);
                }else {
                    isSolar = false;
                    // 公历日历转农历日历时间参数（公历年、月、日）
                    int[] lunarCalendar  = LunarUtil.INSTANCE.solarToLunar(selectedCalendar.get(Calendar.YEAR),
                            selectedCalendar.get(Calendar.MONTH) + 1,
                            selectedCalendar.get(Calendar.DAY_OF_MONTH));
                    // The lunar year is written into selectedCalendar's YEAR so the year wheel and
                    // the confirmed millis carry lunar numbers; month and day are set by the
                    // refreshes that setSelectedTime runs.
                    lunarYear = lunarCalendar[0];
                    lunarMonth = lunarCalendar[1];
                    lunarDay = lunarCalendar[2];
                    selectedCalendar.set(Calendar.YEAR,lunarYear);
                }
                // Redraws all three wheels in the new mode from selectedCalendar and the lunar
                // fields.
                setSelectedTime(selectedCalendar.getTimeInMillis(),animate);
            }
        });
    }

    private void initLunarNames() {
        lunarMonthNames = new String[12];
        if (lunarMonthNames.length == 0) {
            for (int i = 0; i < 12; i++) {
                lunarMonthNames[i] = Util.getLunarNameOfMonth(i + 1);
            }
        }
        // Fills the 30 lunar day names only while the list is empty; refreshDayPicker later
        // replaces them with the real length of the chosen month.
        if (lunarDayList.size() == 0) {
            lunarDayList.clear();
            for (int i = 0; i < 30; i++) {
                lunarDayList.add(Util.getLunarNameOfDay(i + 1));
            }
        }
    }

    /**
     * Builds the dialog and looks up every view; minCalendar and maxCalendar must already be set,
     * because the range fields are read from them here.
     */
    private void initDialog() {
        dialog = new Dialog(context, R.style.Dialog_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_birthday_picker);
        lunarSwitch = dialog.findViewById(R.id.data_switch_button);
        // The checked side of the switch is labelled solar and the normal side lunar, which
        // matches isSolar being true when the switch is checked.
        lunarSwitch.setTvSwitchSelected("公历");
        lunarSwitch.setTvSwitchNormal("农历");
        // Both buttons go to onClick, which dismisses the dialog after either one.
        dialog.findViewById(R.id.tvCancel).setOnClickListener(this);
        dialog.findViewById(R.id.tvConfirm).setOnClickListener(this);
        yearPicker = dialog.findViewById(R.id.dpv_year);
        yearPicker.setOnSelectListener(this);
        monthPicker = dialog.findViewById(R.id.dpv_month);
        monthPicker.setOnSelectListener(this);
        dayPicker = dialog.findViewById(R.id.dpv_day);
        dayPicker.setOnSelectListener(this);
        hideYearLayout = dialog.findViewById(R.id.ll_hide_year);
        showYearLayout = dialog.findViewById(R.id.ll_show_year);
        yearTitlePicker = dialog.findViewById(R.id.dpv_year);
        yearTextView = dialog.findViewById(R.id.tv_year);

        startYear = minCalendar.get(Calendar.YEAR);
        startMonth = minCalendar.get(Calendar.MONTH) + 1;
        startDay = minCalendar.get(Calendar.DAY_OF_MONTH);
        endYear = maxCalendar.get(Calendar.YEAR);
        endMonth = maxCalendar.get(Calendar.MONTH) + 1;
        endDay = maxCalendar.get(Calendar.DAY_OF_MONTH);

        // 获取起始年月日对应的农历日期
        int[] lunarCalendar = LunarUtil.INSTANCE.solarToLunar(startYear, startMonth, startDay);
        // Seeds the lunar fields from the range start so they hold a valid date before showDialog
        // replaces them.
        lunarYear = lunarCalendar[0];
        lunarMonth = lunarCalendar[1];
        lunarDay = lunarCalendar[2];

        // 设置公历年份显示列表
        for (int i = startYear; i <= endYear; i++){
            // One row per year from startYear to endYear inclusive, so row i is year startYear +
            // i.
            solarYearList.add(String.valueOf(i));
        }
        Util.setYears(startYear);
        yearPicker.setDataList(solarYearList);
        yearPicker.setSelected(0);

        // 设置农历年份显示列表
        for (int i = startYear; i <= endYear; i++){
            // The lunar list has the same length and order, so the same index arithmetic works in
            // lunar mode.
            lunarYearList.add(Util.getLunarNameOfYear(i));
        }
        Util.setLunarYears(startYear);
    }

    /**
     * Rebuilds the month wheel for the current mode and keeps selectedCalendar's month in range,
     * then schedules the day wheel after delay, since the day count depends on the month just
     * chosen.
     */
    private void refreshMonthPicker(final boolean animate, long delay) {
        if (isSolar) {
            solarMonthList.clear();
            for (int i = 1; i <= 12; i++) {
                solarMonthList.add(twoDigitFormat.format(i));
            }
            monthPicker.setDataList(solarMonthList);
            // Calendar.MONTH is 0-based; clamping the 1-based month to 1..12 keeps the row index
            // within 0..11.
            int monthIndex = clamp(selectedCalendar.get(Calendar.MONTH) + 1, 1 , 12);
            selectedCalendar.set(Calendar.MONTH, monthIndex - 1);
            monthPicker.setSelected(monthIndex - 1);
        } else {
            List<String> lunarMonthList = new ArrayList<>();
            // Keeps selectedCalendar's YEAR on the lunar year so the two stay in step in lunar
            // mode.
            selectedCalendar.set(Calendar.YEAR, lunarYear);
            // A value of 0 means the lunar year has no leap month, which gives a plain 12-row
            // list.
            int leapMonth = Util.getMonthLeapByYear(lunarYear);
            if (leapMonth == 0) { // 不存在闰月
                lunarMonthNames = new String[12];
                for (int i = 0; i < 12; i++) {
                    lunarMonthList.add(Util.getLunarNameOfMonth(i + 1));
                }
                monthPicker.setDataList(lunarMonthList);
                int monthIndex = clamp(lunarMonth, 1 , 12);
                selectedCalendar.set(Calendar.MONTH, monthIndex - 1);
                monthPicker.setSelected(monthIndex - 1);
            } else { // 存在闰月
                lunarMonthNames = Util.getLunarMonthsNamesWithLeap(leapMonth);
                lunarMonthList.addAll(Arrays.asList(lunarMonthNames));
                monthPicker.setDataList(lunarMonthList);
                // With a leap month the list has 13 entries, hence the upper bound of 13; the
                // months after the leap one sit one row further down.
                int monthIndex = clamp(lunarMonth > leapMonth ? lunarMonth + 1 : lunarMonth, 1 , 13);
                // selectedCalendar stores the plain month number, not the row. With leap month 4
                // and lunarMonth 6, the row is 7 (index 6), while MONTH is set to 5.
                selectedCalendar.set(Calendar.MONTH, lunarMonth - 1);
                monthPicker.setSelected(monthIndex - 1);
            }
        }
        if (animate) monthPicker.startAnim();
        // The day refresh is posted on the month wheel after delay; callers pass 100 ms when
        // animating and 0 otherwise.
        monthPicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshDayPicker(animate, delay);
            }
        }, delay);
    }

    /**
     * Rebuilds the day wheel with the month's real length and clamps the selected day into it. It
     * reads selectedCalendar's year and month in solar mode and the lunar fields otherwise.
     */
    private void refreshDayPicker(boolean animate, long delay) {
        if (isSolar) {
            int dayIndex = 1;
            int dayScope = 1;
            int year = selectedCalendar.get(Calendar.YEAR);
            int month = selectedCalendar.get(Calendar.MONTH) + 1;
            if (year == startYear && month == startMonth) {
                // getActualMaximum gives the length of selectedCalendar's current month, e.g. 29
                // for February 2024 and 28 for February 2023.
                dayScope = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                dayScope = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            solarDayList.clear();
            for (int i = dayIndex; i <= dayScope; i++) {
                solarDayList.add(twoDigitFormat.format(i));
            }
            dayPicker.setDataList(solarDayList);
            // The clamp keeps the row index inside the list just built, and the day is written
            // back so selectedCalendar matches the wheel.
            int day = clamp(selectedCalendar.get(Calendar.DAY_OF_MONTH), dayIndex, dayScope);
            selectedCalendar.set(Calendar.DAY_OF_MONTH, day);
            dayPicker.setSelected(day - 1);
        }else {
            int sumOfDays = Util.getSumOfDayInMonthForLunarByMonthLunar(lunarYear, lunarMonth);
            lunarDayList.clear();
            for (int i = 0; i < sumOfDays; i++) {
                lunarDayList.add(Util.getLunarNameOfDay(i + 1));
            }
            dayPicker.setDataList(lunarDayList);
            // A stored day past the month's length moves to the last day, e.g. lunarDay 30 in a
            // month of 29 days becomes 29, selected at index 28.
            int day = clamp(lunarDay, 1, sumOfDays);
            // The lunar day number goes into DAY_OF_MONTH, just as the lunar year and month fill
            // the other fields in this mode.
            selectedCalendar.set(Calendar.DAY_OF_MONTH, day);
            dayPicker.setSelected(day - 1);
        }
        if (animate) dayPicker.startAnim();
    }

    /**
     * Returns false until the dialog exists. Otherwise it rebuilds the year list for the mode,
     * selects the row for selectedCalendar's year (solar) or lunarYear (lunar), then cascades to
     * the month and day wheels.
     */
    public boolean setSelectedTime(long timeMillis, boolean animate){
        if (!isDialogCreated()) {
            return false;
        }
        LogUtil.log(TAG, "setSelectedTime = " + isSolar);
        if (isSolar){
            // 设置公历年份
            solarYearList.clear();
            for (int i = startYear; i <= endYear; i++){
                solarYearList.add(String.valueOf(i));
            }
            yearPicker.setDataList(solarYearList);
            // The row index is the year's offset from startYear, e.g. 1990 is row 90 when
            // startYear is 1900.
            yearPicker.setSelected(selectedCalendar.get(Calendar.YEAR) - startYear);
            refreshMonthPicker(animate, animate ? 100L : 0L);
        }else {
            // 设置农历年份
            lunarYearList.clear();
            for (int i = startYear; i <= endYear; i++){
                lunarYearList.add(Util.getLunarNameOfYear(i));
            }
            yearPicker.setDataList(lunarYearList);
            yearPicker.setSelected(lunarYear - startYear);
            refreshMonthPicker(animate, animate ? 100L : 0L);
        }
        return true;
    }

    /**
     * Parses the string as epoch millis. An empty string returns false, and a non-numeric one
     * makes Long.parseLong throw NumberFormatException.
     */
    public boolean setSelectedTimeString(String timeMillis, boolean animate) {
        // Stored before the checks, so the switch listener reuses it even when this call returns
        // false.
        this.animate = animate;
        if (!isDialogCreated()) {
            return false;
        }

        if (TextUtils.isEmpty(timeMillis)) {
            return false;
        }

        return setSelectedTime(Long.parseLong(timeMillis), animate);
    }

    /**
     * Loads time (epoch millis as text) into selectedCalendar, derives the lunar fields, syncs the
     * switch to isSolar, and shows the dialog only if the wheels were filled. An empty time does
     * nothing; an unparsable one keeps the previous date.
     */
    public void showDialog(String time, Boolean isSolar){
        if (!isDialogCreated()) {
            return ;
        }
        if (TextUtils.isEmpty(time)){
            return;
        }
        // Set first, because setSelectedTime chooses the solar or lunar lists from it.
        this.isSolar = isSolar;
        try {
            long longTime = Long.parseLong(time);
            selectedCalendar.setTimeInMillis(longTime);
        }catch (Exception e){
            e.printStackTrace();
        }
        // 公历日历转农历日历时间参数（公历年、月、日）
        int[] lunarCalendar  = LunarUtil.INSTANCE.solarToLunar(selectedCalendar.get(Calendar.YEAR),
                selectedCalendar.get(Calendar.MONTH) + 1,
                selectedCalendar.get(Calendar.DAY_OF_MONTH));
        // The lunar fields are always derived from the solar date, so opening in lunar mode starts
        // from the matching lunar day.
        lunarYear = lunarCalendar[0];
        lunarMonth = lunarCalendar[1];
        lunarDay = lunarCalendar[2];

        LogUtil.log(TAG, " show dateStr : " + time + " mLunarYear : " + lunarYear +
                " mLunarMonth : " + lunarMonth + " mLunarDate : " + lunarDay +
                " curCalendar.get(Calendar.YEAR) : "+selectedCalendar.get(Calendar.YEAR)+
                " curCalendar.get(Calendar.MONTH) : "+selectedCalendar.get(Calendar.MONTH)+
                " curCalendar.get(Calendar.DAY_OF_MONTH) : "+selectedCalendar.get(Calendar.DAY_OF_MONTH));
        lunarSwitch.setChecked(isSolar);
        lunarSwitch.updateSwitchView(isSolar);
        // Passes animate as false so the wheels are filled without animation before the dialog
        // appears.
        if(setSelectedTimeString(time, false)){
            dialog.show();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only confirm notifies the listener; cancel falls through to the dismiss below.
        switch (v.getId()) {
            case R.id.tvConfirm:
                if (listener!= null){
                    listener.onConfirm(selectedCalendar.getTimeInMillis(), isSolar);
                }
                break;
        }
        // Any click handled here closes the dialog if it is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onSelect(View view, String selected) {
        // Ignores empty selections. In solar mode the label is parsed as an integer, and a label
        // that fails to parse is dropped; in lunar mode timeUnit stays 0 and the Util helpers map
        // the label back to a number.
        if (view == null || TextUtils.isEmpty(selected)) {
            return;
        }

        int timeUnit = 0;
        if (isSolar) {
            try {
                timeUnit = Integer.parseInt(selected);
            }catch (Throwable tr){
                return;
            }
        }
        switch (view.getId()) {
            case R.id.dpv_year:
                if (isSolar){
                    selectedCalendar.set(Calendar.YEAR, timeUnit);
                }else {
                    // 农历年
                    lunarYear = Util.getGregorianOfYear(selected);
                    selectedCalendar.set(Calendar.YEAR, lunarYear);
                }
                // A new year can change the month list (leap months) and the day counts, so the
                // month wheel and then the day wheel are rebuilt with animation.
                refreshMonthPicker(true, 100L);
                break;
            case R.id.dpv_month:
                // 农历/公历月
                if (isSolar){
                    int lastMonth = selectedCalendar.get(Calendar.MONTH) + 1;
                    // add moves by the difference instead of using set, so the day is pinned to
                    // the new month's end rather than rolling over; e.g. 31 January moved to
                    // February 2023 becomes 28 February.
                    selectedCalendar.add(Calendar.MONTH, timeUnit - lastMonth);
                }else {
                    lunarMonth = Util.getGregorianOfMonth(selected);
                    selectedCalendar.set(Calendar.MONTH, lunarMonth - 1);
                }
                // A month change only affects the day list, so only the day wheel is rebuilt.
                refreshDayPicker(true, 100L);
                break;
            case R.id.dpv_day:
                // 农历/公历日
                if (isSolar){
                    selectedCalendar.set(Calendar.DAY_OF_MONTH, timeUnit);
                }else {
                    // A day change touches no other wheel, so nothing is refreshed.
                    lunarDay = Util.getGregorianOfDay(selected);
                    selectedCalendar.set(Calendar.DAY_OF_MONTH, lunarDay);
                }
                break;
        }
        LogUtil.log(TAG, " selected = " + selected
                + " timeUnit : " + timeUnit
                + " mLunarYear : " + lunarYear
                + " mLunarMonth : " + lunarMonth
                + " mLunarDate : " + lunarDay);
    }

    /**
     * False after the year was hidden through the hide layout, true otherwise.
     */
    public Boolean getYearVisible() {
        return yearVisible;
    }

    /**
     * Has an effect only once the dialog exists; the value is passed straight to
     * Dialog.setCancelable.
     */
    public void setCancelable(boolean isCancelable) {
        if (!isDialogCreated()) {
            return;
        }
        dialog.setCancelable(isCancelable);
    }

    /**
     * Applies the same looping setting to all three wheels.
     */
    public void setCanScrollLoop(boolean canScrollLoop) {
        if (!isDialogCreated()) {
            return;
        }
        yearPicker.setCanScrollLoop(canScrollLoop);
        monthPicker.setCanScrollLoop(canScrollLoop);
        dayPicker.setCanScrollLoop(canScrollLoop);
    }
}
