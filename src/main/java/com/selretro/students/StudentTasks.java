package com.selretro.students;

import com.selretro.R;

/**
 * The student's tasks, each with its start and end dates.
 */
public class StudentTasks extends StudentListActivity {
    public StudentTasks() {
        // start_date and end_date are reformatted from yyyy-MM-dd; title and description are shown
        // as sent.
        super("getStudentTasks", R.layout.adapter_student_task,
                new String[]{"title", "description", "start_date", "end_date"},
                new int[]{R.id.adapter_studentTask_titleTV, R.id.adapter_studentTask_descriptionTV, R.id.adapter_studentTask_startTV, R.id.adapter_studentTask_endTV});
    }
}
