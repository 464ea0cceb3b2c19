/*
 * Shows one student's profile from the serialized student record passed in the intent. The photo,
 * name, and class with section fill the header views, and the remaining fields become labelled
 * lines in a simple list. The record must be present under the BUNDLE extra, because every view
 * reads its fields.
 */
package com.selretro.students;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selretro.R;
import com.selretro.models.ListOfStudentModel;
import com.selretro.utils.MyApp;

/**
 * The profile of the student a staff member tapped in the student list (extra "BUNDLE").
 */
public class StudentProfile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staffdash_student_profile);
        // A missing extra leaves student null, and the first field read after this throws
        // NullPointerException.
        ListOfStudentModel.Resultlist student = (ListOfStudentModel.Resultlist) getIntent().getSerializableExtra("BUNDLE");

        // The same photo address as the student list row.
        MyApp.getInstance().getPicasso().load("http://images.example/" + student.image)
                .placeholder(R.drawable.placeholder_user).into((ImageView) findViewById(R.id.staffdash_profile_image));
        ((TextView) findViewById(R.id.staffdash_profile_name)).setText(student.firstname + " " + student.lastname);
        ((TextView) findViewById(R.id.staffdash_profile_class)).setText(student._class + " - " + student.section);

        // Each string becomes one row of the platform's one-line list item; string concatenation
        // turns a null field into the text null, so a missing email shows as Email: null.
        String[] details = {
                "Admission No: " + student.admissionNo, "Roll No: " + student.rollNo,
                "Admission Date: " + student.admissionDate, "Date of Birth: " + student.dob,
                "Gender: " + student.gender, "Blood Group: " + student.bloodGroup,
                "Mobile: " + student.mobileno, "Email: " + student.email,
                "Father: " + student.fatherName + " (" + student.fatherPhone + ")",
                "Mother: " + student.motherName + " (" + student.motherPhone + ")",
                "Guardian: " + student.guardianName + ", " + student.guardianRelation + " (" + student.guardianPhone + ")",
                "Current Address: " + student.currentAddress, "Permanent Address: " + student.permanentAddress
        };
        ((ListView) findViewById(R.id.staffdash_profile_details)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, details));
    }
}
