/*
 * Configures the shared student list screen for the getStudentHostel endpoint with the hostel row
 * layout and six fields, where each fields[i] value is shown in the view views[i].
 */
package com.selretro.students;

import com.selretro.R;

/**
 * The student's hostel and room.
 */
public class StudentHostel extends StudentListActivity {
    public StudentHostel() {
        super("getStudentHostel", R.layout.adapter_student_hostel,
                new String[]{"hostel_name", "type", "address", "room_no", "room_type", "cost_per_bed"},
                new int[]{R.id.adapter_studentHostel_nameTV, R.id.adapter_studentHostel_typeTV, R.id.adapter_studentHostel_addressTV, R.id.adapter_studentHostel_roomTV, R.id.adapter_studentHostel_roomTypeTV, R.id.adapter_studentHostel_costTV});
    }
}
