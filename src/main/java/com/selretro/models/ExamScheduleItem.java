/*
 * An exam paper row, sortable by date and then by start time. The date string is parsed back with
 * the date pattern stored in shared preferences under "dateFormat".
 */
package com.selretro.models;

import com.selretro.utils.AppLog;
import com.selretro.utils.MyApp;
import com.selretro.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One paper of an exam's schedule. The date is already in the user's stored "dateFormat"; natural
 * order is by that date read back, then by start time ("HH:mm").
 */
public class ExamScheduleItem implements Comparable<ExamScheduleItem> {
    private String subject, date, startTime, endTime, roomNo;

    public ExamScheduleItem(String subject, String date, String startTime, String endTime, String roomNo) {
        this.subject = subject;
        this.date = date;
        this.startTime = startTime;
        this.endTime = endTime;
        this.roomNo = roomNo;
    }

    public String getSubject() {
        return subject;
    }

    public String getDate() {
        return date;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRoomNo() {
        return roomNo;
    }

    @Override
    public int compareTo(ExamScheduleItem other) {
        try {
            // A new formatter is built on every comparison, so it always uses the currently stored
            // pattern. If the pattern is invalid, an IllegalArgumentException is thrown and logged
            // below.
            SimpleDateFormat format = new SimpleDateFormat(Utility.getSharedPreferences(MyApp.getContext(), "dateFormat"), Locale.getDefault());
            // For example, "05/03/2024" sorts before "12/03/2024" under dd/MM/yyyy, even though a
            // plain string comparison would also work here but fails across months.
            int byDate = format.parse(date).compareTo(format.parse(other.date));
            if (byDate != 0) {
                return byDate;
            }
        } catch (ParseException | IllegalArgumentException e) {
            AppLog.e("ExamScheduleItem", e);
        }
        // Used when the dates are equal or could not be parsed. Zero-padded "HH:mm" times compare
        // as plain strings in clock order, so "09:30" sorts before "14:00".
        return startTime.compareTo(other.startTime);
    }
}
