/*
 * Lists students as read-only cards built from DisableStudentList.Student, reusing the student
 * detail/birthday card layout. The holder constructor hides the view button once for each inflated
 * card. displaydata hides the class line and fills in the name, admission and roll numbers, phone,
 * gender and date of birth. It then loads the photo through the Picasso instance from MyApp.
 * Nothing in the adapter reacts to taps, so the rows are for display only.
 */
package com.selretro.adapters.Login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selretro.R;
import com.selretro.models.DisableStudentList;
import com.selretro.utils.MyApp;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DisableDataAdepter extends RecyclerView.Adapter<DisableDataAdepter.MyViewHolderdata> {
    /**
     * Shared with the caller, not copied. The constructor's cast requires an ArrayList.
     */
    ArrayList <DisableStudentList.Student> data;
    FragmentActivity context;


    public DisableDataAdepter(FragmentActivity context, List<DisableStudentList.Student> data) {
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
        // First and last name are joined by a space, and a null part prints as "null" through
        // string concatenation.
        holder.student_birthday_name.setText(data.get(position).firstname+" "+data.get(position).lastname);
        // The shared layout has a class line that this list does not fill, so it is hidden on
        // every bind.
        holder.student_birthday_class.setVisibility(View.GONE);
        holder.student_birthday_addmiossion.setText("Admission Number : "+data.get(position).admissionNo);
        holder.student_birthday_rollno.setText("Roll Number : "+data.get(position).rollNo);
        // The phone number is shown without a label, unlike the lines around it.
        holder.student_birthday_phone.setText(data.get(position).mobileno);
        holder.student_birthday_gender.setText("Gender : "+data.get(position).gender);
        holder.student_birthday_dob.setText("DOB : "+data.get(position).dob);
        // The Picasso instance comes from MyApp.getInstance() rather than being built here.
        Picasso picasso = MyApp.getInstance().getPicasso();
        // With a null image no load is started; a recycled holder drops the load and picture of
        // the row it showed before and shows the placeholder.
        if (data.get(position).image != null)
            picasso.load(data.get(position).image).fit().centerInside()
                    .placeholder(R.drawable.placeholder_user)
                    .into(holder.studentProfilePicCircleImageView);
        else {
            picasso.cancelRequest(holder.studentProfilePicCircleImageView);
            holder.studentProfilePicCircleImageView.setImageResource(R.drawable.placeholder_user);
        }
    }


    @Override
    public int getItemCount() {
        // The row count is the size of the shared list.
        return data.size();
    }



    /**
     * Holds the card's views so that binding does not look them up again for each row.
     */
    public class MyViewHolderdata extends RecyclerView.ViewHolder {
        TextView student_birthday_name,student_birthday_class,student_birthday_addmiossion,student_birthday_rollno,student_birthday_phone
                ,student_birthday_gender,student_birthday_dob;
        CircleImageView studentProfilePicCircleImageView;
        Button btn_view;

        public MyViewHolderdata(View itemView) {
            super(itemView);
            studentProfilePicCircleImageView=(CircleImageView)itemView.findViewById(R.id.studentProfilePicCircleImageView);
            student_birthday_name=(TextView)itemView.findViewById(R.id.student_birthday_name);
            student_birthday_class=(TextView)itemView.findViewById(R.id.student_birthday_class);
            student_birthday_addmiossion=(TextView)itemView.findViewById(R.id.student_birthday_addmiossion);
            student_birthday_rollno=(TextView)itemView.findViewById(R.id.student_birthday_rollno);
            student_birthday_phone=(TextView)itemView.findViewById(R.id.student_birthday_phone);
            student_birthday_gender=(TextView)itemView.findViewById(R.id.student_birthday_gender);
            student_birthday_dob=(TextView)itemView.findViewById(R.id.student_birthday_dob);
            // The layout must contain btn_view, because findViewById returns null otherwise and
            // the next line throws.
            btn_view=(Button)itemView.findViewById(R.id.btn_view);
            // Hidden once when the card is created, and nothing here shows it again, so every row
            // in this list stays without the button.
            btn_view.setVisibility(View.GONE);
        }
    }
}
