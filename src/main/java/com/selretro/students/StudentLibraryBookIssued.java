package com.selretro.students;

import com.selretro.R;

/**
 * The library books issued to the student, with their issue and return dates.
 */
public class StudentLibraryBookIssued extends StudentListActivity {
    public StudentLibraryBookIssued() {
        // issue_date and return_date end in "_date", so they are reformatted to the user's date
        // format before they are shown.
        super("getLibraryBooksIssued", R.layout.adapter_student_library_book,
                new String[]{"book_title", "author", "book_no", "issue_date", "return_date"},
                new int[]{R.id.adapter_studentLibrary_titleTV, R.id.adapter_studentLibrary_authorTV, R.id.adapter_studentLibrary_bookNoTV, R.id.adapter_studentLibrary_issueTV, R.id.adapter_studentLibrary_returnTV});
    }
}
