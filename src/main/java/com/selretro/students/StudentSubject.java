package com.selretro.students;

import com.selretro.R;

/**
 * The subjects of the student's class and section, each with its code, type and teacher.
 */
public class StudentSubject extends StudentListActivity {
    public StudentSubject() {
        // No field here ends in "_date", so every value is shown as the server sends it.
        super("getClassSubjects", R.layout.adapter_student_subject,
                new String[]{"subject", "code", "type", "teacher"},
                new int[]{R.id.adapter_studentSubject_nameTV, R.id.adapter_studentSubject_codeTV, R.id.adapter_studentSubject_typeTV, R.id.adapter_studentSubject_teacherTV});
    }
}
