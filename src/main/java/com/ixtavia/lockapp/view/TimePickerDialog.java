/*
 * Collects a date and time from a DatePicker and a 24-hour TimePicker in one AlertDialog and
 * reports them as text formatted with the caller's pattern. The initial and maximum values arrive
 * as text in that same pattern and are parsed once in the constructor; setDateTimeType and
 * setTitleText take effect only if called before showPicker. In YMDH mode the minute shows as 0
 * and is reported as 00, and seconds are always set to 00.
 */
package com.ixtavia.lockapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.ixtavia.lockapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.protocol.DateUtil;

/**
 * Picks a date and time between the initial text and the maximum, both in the given pattern, and
 * hands the choice on as text in that pattern (YMDH: minutes 00).
 */
public class TimePickerDialog {

    public enum DateTimeType { YMDH, YMDHM }

    public interface OnTimeSetListener {
        void onTimeSet(String time);
    }

    private final Context context;
    private final OnTimeSetListener listener;
    private final String pattern;
    private final Date initial;
    /**
     * null when the max text does not parse, which leaves the date picker without an upper limit.
     */
    private final Date max;
    /**
     * Defaults to minute precision.
     */
    private DateTimeType type = DateTimeType.YMDHM;
    private String title;

    public TimePickerDialog(Context context, OnTimeSetListener listener, String initial, String max, String pattern) {
        this.context = context;
        this.listener = listener;
        this.pattern = pattern;
        Date start = DateUtil.parse(initial, pattern);
        // Falls back to the current time when the initial text does not parse.
        this.initial = start != null ? start : new Date();
        this.max = DateUtil.parse(max, pattern);
    }

    public void setDateTimeType(DateTimeType type) {
        this.type = type;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void showPicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(initial);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        if (max != null) {
            // Only the date picker gets the limit; the hour and minute are not checked against it.
            datePicker.setMaxDate(max.getTime());
        }
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        // Hour of day 0 to 23, matching the 24-hour view.
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(type == DateTimeType.YMDH ? 0 : calendar.get(Calendar.MINUTE));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(timePicker);
        new AlertDialog.Builder(context).setTitle(title).setView(content)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts from now and overwrites year through seconds; milliseconds are
                        // left as they are.
                        Calendar chosen = Calendar.getInstance();
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), type == DateTimeType.YMDH ? 0 : timePicker.getCurrentMinute(), 0);
                        // Locale.US keeps the digits ASCII whatever the device locale; for example
                        // 14:37 picked in YMDH mode is reported with hour 14 and minutes 00.
                        listener.onTimeSet(new SimpleDateFormat(pattern, Locale.US).format(chosen.getTime()));
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }
}
