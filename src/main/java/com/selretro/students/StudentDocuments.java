package com.selretro.students;

import com.selretro.R;

/**
 * The documents kept on the student's record: title and file name.
 */
public class StudentDocuments extends StudentListActivity {
    public StudentDocuments() {
        // "title" fills titleTV and "doc" fills fileTV, paired by index.
        super("getStudentDocuments", R.layout.adapter_student_document,
                new String[]{"title", "doc"},
                new int[]{R.id.adapter_studentDocument_titleTV, R.id.adapter_studentDocument_fileTV});
    }
}
