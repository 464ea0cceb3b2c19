/*
 * Lists staff members as cards and opens a profile screen for the one tapped. Each row fills the
 * shared adepter_student_detail_birthday_fragment layout with a member's name, type, email,
 * father's name and phone. It hides the gender and birth date fields that layout also carries, and
 * loads the photo through the app-wide Picasso instance from MyApp. Tapping a row's view button
 * stores that member's id in shared preferences under studentId, then starts StaffProfileActivity
 * with the whole list in the intent, so the chosen id travels through preferences rather than
 * through the intent.
 */
package com.selretro.adapters.Staff;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selretro.Activity.Staff.StaffProfileActivity;
import com.selretro.R;
import com.selretro.models.StaffListModel;
import com.selretro.utils.AppLog;
import com.selretro.utils.MyApp;
import com.selretro.utils.Utility;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class StaffListDataAdepter extends RecyclerView.Adapter<StaffListDataAdepter.MyViewHolderdata> {
    FragmentActivity context;
    ArrayList<StaffListModel.Resultlist> data;

    /**
     * The list is cast to ArrayList, so the caller must pass an ArrayList or construction fails
     * with ClassCastException; the adapter keeps that same list object, so rows show whatever it
     * holds when RecyclerView next binds.
     */
    public StaffListDataAdepter(FragmentActivity context, List<StaffListModel.Resultlist> arrayList) {
        this.context = context;
        data = (ArrayList<StaffListModel.Resultlist>) arrayList;
    }

    @Override
    public MyViewHolderdata onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_student_detail_birthday_fragment, parent, false);
        return new MyViewHolderdata(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolderdata holderdata, final int position) {
        displaydata(holderdata, position);
    }

    private void displaydata(MyViewHolderdata holderdata, final int position) {

        // Each label is joined to its value by string concatenation, so a member with contactNo
        // 5551234 shows Phone: 5551234, and a null value shows as the word null after the label.
        holderdata.student_birthday_name.setText(data.get(position).name);
        holderdata.student_birthday_class.setText("Type: "+data.get(position).userType );
        holderdata.student_birthday_addmiossion.setText("Email: "+data.get(position).email);
        holderdata.student_birthday_rollno.setText("Father Name: "+data.get(position).fatherName);
        holderdata.student_birthday_phone.setText("Phone: "+data.get(position).contactNo);
        // The gender and birth date views are never filled for staff rows, so they are hidden on
        // every bind.
        holderdata.student_birthday_gender.setVisibility(View.GONE);
         holderdata.student_birthday_dob.setVisibility(View.GONE);
        Picasso picasso = MyApp.getInstance().getPicasso();
        // A null or empty image path makes no request: the row's pending load is cancelled and
        // the placeholder shown, so a recycled row does not keep another member's photo.
        if (data.get(position).image!=null && !data.get(position).image.equalsIgnoreCase(""))
        picasso.load(data.get(position).image).placeholder(R.drawable.placeholder_user).into(holderdata.studentProfilePicCircleImageView);
        else { picasso.cancelRequest(holderdata.studentProfilePicCircleImageView); holderdata.studentProfilePicCircleImageView.setImageResource(R.drawable.placeholder_user); }

        // Visibility is set on every bind, so a recycled row always shows the button.
        holderdata.btn_view.setVisibility(View.VISIBLE);
        holderdata.btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is written before startActivity is called, so it is stored before
                // StaffProfileActivity starts. The intent carries the full list under the key
                // data, not just the tapped entry.
                Utility.setSharedPreference(context,"studentId", data.get(position).id);
                AppLog.e("TAG", "onClick: id is --->   " + data.get(position).id );

                Intent i = new Intent(context, StaffProfileActivity.class);
                i.putExtra("data",data);
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolderdata extends RecyclerView.ViewHolder {

        /**
         * The field names follow the student layout's view ids. For staff rows, the class field
         * shows the user type, the admission field shows the email and the rollno field shows the
         * father's name.
         */
        TextView student_birthday_name,student_birthday_class,student_birthday_addmiossion,student_birthday_rollno,student_birthday_phone,student_birthday_gender,student_birthday_dob;
        CircleImageView studentProfilePicCircleImageView;
        Button btn_view;

        public MyViewHolderdata(View view) {
            super(view);
            student_birthday_name=(TextView) view.findViewById(R.id.student_birthday_name);
            student_birthday_class=(TextView) view.findViewById(R.id.student_birthday_class);
            student_birthday_addmiossion=(TextView) view.findViewById(R.id.student_birthday_addmiossion);
            student_birthday_rollno=(TextView) view.findViewById(R.id.student_birthday_rollno);
            student_birthday_phone=(TextView) view.findViewById(R.id.student_birthday_phone);
            student_birthday_gender=(TextView)view.findViewById(R.id.student_birthday_gender);
            student_birthday_dob=(TextView)view.findViewById(R.id.student_birthday_dob);
            studentProfilePicCircleImageView=(CircleImageView) view.findViewById(R.id.studentProfilePicCircleImageView);
            btn_view = view.findViewById(R.id.btn_view);

        }
    }


}
