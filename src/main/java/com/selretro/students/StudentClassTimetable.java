package com.selretro.students;

import com.selretro.R;

/**
 * The weekly timetable of the student's class and section: day, subject, times and room.
 */
public class StudentClassTimetable extends StudentListActivity {
    public StudentClassTimetable() {
        // Keys and view ids pair by index: "day" fills dayTV, "room_no" fills roomTV. Both arrays
        // need the same length and order.
        super("getClassTimetable", R.layout.adapter_student_timetable,
                new String[]{"day", "subject", "start_time", "end_time", "room_no"},
                new int[]{R.id.adapter_studentTimetable_dayTV, R.id.adapter_studentTimetable_subjectTV, R.id.adapter_studentTimetable_startTV, R.id.adapter_studentTimetable_endTV, R.id.adapter_studentTimetable_roomTV});
    }
}
