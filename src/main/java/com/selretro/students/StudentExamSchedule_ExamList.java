/*
 * A list of exams built by the base list activity; tapping a row opens the exam's schedule with
 * the row's id passed as an extra.
 */
package com.selretro.students;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selretro.R;

/**
 * The exams of the student's class and section with their first and last days; tapping one opens
 * its schedule in StudentExamSchedule.
 */
public class StudentExamSchedule_ExamList extends StudentListActivity {
    public StudentExamSchedule_ExamList() {
        // Passes the request name, the row layout, the keys to show, and the view ids for them;
        // key k fills view k.
        super("getExamList", R.layout.adapter_student_exam,
                new String[]{"name", "start_date", "end_date"},
                new int[]{R.id.adapter_studentExam_nameTV, R.id.adapter_studentExam_startTV, R.id.adapter_studentExam_endTV});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, because listView is only used once the base setup has run.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent scheduleIntent = new Intent(StudentExamSchedule_ExamList.this, StudentExamSchedule.class);
                // The position indexes rows, the data behind the list. The row's "id" value goes
                // to StudentExamSchedule under the key "examId".
                scheduleIntent.putExtra("examId", rows.get(position).get("id"));
                startActivity(scheduleIntent);
            }
        });
    }
}
