/*
 * Shows a student list as cards built from ListOfStudentModel.Resultlist, with class, admission
 * number, father's name and phone. Each card has a view button that opens StudentProfile. A tap
 * stores the student's id in shared preferences and also passes the whole record as the "BUNDLE"
 * extra, giving StudentProfile both. Photos load through Picasso from a fixed base URL followed by
 * the image file name.
 */
package com.selretro.adapters.Login;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selretro.R;
import com.selretro.models.ListOfStudentModel;
import com.selretro.students.StudentProfile;
import com.selretro.utils.AppLog;
import com.selretro.utils.MyApp;
import com.selretro.utils.Utility;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class StudentBirthdayData extends RecyclerView.Adapter<StudentBirthdayData.MyViewHolderdata> {
    /**
     * Shared with the caller, not copied. The constructor's cast requires an ArrayList.
     */
    ArrayList <ListOfStudentModel.Resultlist> data;
    FragmentActivity context;

    public StudentBirthdayData(FragmentActivity context, List<ListOfStudentModel.Resultlist> data) {
        this.context=context;
        this.data=(ArrayList)data;
    }

    @Override
    public MyViewHolderdata onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adepter_student_detail_birthday_fragment, parent, false);
        MyViewHolderdata viewHolder = new MyViewHolderdata(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolderdata holder, final int position) {
        displaydata(holder, position);
    }

    private void displaydata(MyViewHolderdata holder, final int position) {
        holder.student_birthday_name.setText(data.get(position).firstname+" "+data.get(position).lastname);
        // The model field is named _class because class is a reserved word in Java.
        holder.student_birthday_class.setText("Class: "+data.get(position)._class);
        holder.student_birthday_addmiossion.setText("Admission No: "+data.get(position).admissionNo);
        // In this list the roll-number view carries the father's name.
        holder.student_birthday_rollno.setText("Father Name: "+data.get(position).fatherName);
        holder.student_birthday_phone.setText("Phone: "+data.get(position).mobileno);
        // This list does not fill the gender and date-of-birth lines of the shared card, so they
        // are hidden on every bind.
        holder.student_birthday_gender.setVisibility(View.GONE);
        holder.student_birthday_dob.setVisibility(View.GONE);

        Picasso picasso = MyApp.getInstance().getPicasso();
        // The image name is appended to the fixed base with plain concatenation, so a null name is
        // added as the text "null".
        picasso.load("http://images.example/"+data.get(position).image).placeholder(R.drawable.placeholder_user).into(holder.studentProfilePicCircleImageView);

        // The view button is the only click target on these cards, and its listener is set again
        // on each bind for the current position.
        holder.btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written before the activity starts, so StudentProfile can read
                // the id as soon as it opens.
                Utility.setSharedPreference(context, "studentId", data.get(position).id);
                AppLog.e("TAG", "onClick: id is --->   "+data.get(position).id);
                Intent intent = new Intent(context, StudentProfile.class);
                Utility.setSharedPreference(context, "studentId", data.get(position).id);
                // This line compiles only because Resultlist is Serializable or Parcelable, which
                // lets the whole record travel in the intent.
                intent.putExtra("BUNDLE", data.get(position));
                // The list activity is not finished, so Back from the profile returns here.
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolderdata extends RecyclerView.ViewHolder {
        TextView student_birthday_name,student_birthday_class,student_birthday_addmiossion,student_birthday_rollno,student_birthday_phone
                ,student_birthday_gender,student_birthday_dob;
        CircleImageView studentProfilePicCircleImageView;
        Button btn_view;

        public MyViewHolderdata(View itemView) {
            super(itemView);
            student_birthday_name=(TextView)itemView.findViewById(R.id.student_birthday_name);
            student_birthday_class=(TextView)itemView.findViewById(R.id.student_birthday_class);
            student_birthday_addmiossion=(TextView)itemView.findViewById(R.id.student_birthday_addmiossion);
            student_birthday_rollno=(TextView)itemView.findViewById(R.id.student_birthday_rollno);
            student_birthday_phone=(TextView)itemView.findViewById(R.id.student_birthday_phone);
            student_birthday_gender=(TextView)itemView.findViewById(R.id.student_birthday_gender);
            student_birthday_dob=(TextView)itemView.findViewById(R.id.student_birthday_dob);
            // The card has no click handler of its own, unlike the one in
            // StudentBirthdayDataAdeter.
            studentProfilePicCircleImageView = itemView.findViewById(R.id.studentProfilePicCircleImageView);
            btn_view=(Button)itemView.findViewById(R.id.btn_view);
        }
    }
}
