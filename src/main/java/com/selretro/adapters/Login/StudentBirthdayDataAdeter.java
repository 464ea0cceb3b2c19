/*
 * Binds a list of plain strings into the student detail/birthday card, putting the same string in
 * every text line. Five lines show it bare, and two show it after "Gender : " and "DOB : ". A card
 * tap goes to the listener fragment passed in, which must implement AgroInfoAdapterListener.
 */
package com.selretro.adapters.Login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selretro.R;

import java.util.ArrayList;

public class StudentBirthdayDataAdeter extends RecyclerView.Adapter<StudentBirthdayDataAdeter.MyViewHolderdata> {
    ArrayList <String> data;
    Fragment context;
    private AgroInfoAdapterListener listner;

    public StudentBirthdayDataAdeter(Fragment context, ArrayList<String> data, Fragment listener) {
        this.context=context;
        this.data=data;
        // The listener arrives typed as Fragment and is cast here. A fragment that does not
        // implement AgroInfoAdapterListener fails with ClassCastException when the adapter is
        // built, not on the first tap.
        listner=(AgroInfoAdapterListener)listener;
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
        // Each row's single string fills all seven lines. For example, "abc" appears five times as
        // is, then as "Gender : abc" and "DOB : abc".
        holder.student_birthday_name.setText(data.get(position));
        holder.student_birthday_class.setText(data.get(position));
        holder.student_birthday_addmiossion.setText(data.get(position));
        holder.student_birthday_rollno.setText(data.get(position));
        holder.student_birthday_phone.setText(data.get(position));
        holder.student_birthday_gender.setText("Gender : "+data.get(position));
        holder.student_birthday_dob.setText("DOB : "+data.get(position));
        // Set again on each bind, so a reused card reports the position it currently shows.
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.onCartRowClicked(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count is the size of the caller's list, which the adapter holds without copying.
        return data.size();
    }

    /**
     * Implemented by the fragment given as listener. It receives the tapped row's position in
     * data.
     */
    public interface AgroInfoAdapterListener {
        void onCartRowClicked(int position);
    }

    public class MyViewHolderdata extends RecyclerView.ViewHolder {
        TextView student_birthday_name,student_birthday_class,student_birthday_addmiossion,student_birthday_rollno,student_birthday_phone
                ,student_birthday_gender,student_birthday_dob;
        CardView cardview;


        public MyViewHolderdata(View itemView) {
            super(itemView);
            student_birthday_name=(TextView)itemView.findViewById(R.id.student_birthday_name);
            student_birthday_class=(TextView)itemView.findViewById(R.id.student_birthday_class);
            student_birthday_addmiossion=(TextView)itemView.findViewById(R.id.student_birthday_addmiossion);
            student_birthday_rollno=(TextView)itemView.findViewById(R.id.student_birthday_rollno);
            student_birthday_phone=(TextView)itemView.findViewById(R.id.student_birthday_phone);
            student_birthday_gender=(TextView)itemView.findViewById(R.id.student_birthday_gender);
            student_birthday_dob=(TextView)itemView.findViewById(R.id.student_birthday_dob);
            // The layout must contain an id cardview, because findViewById returns null otherwise
            // and the click setup in displaydata throws.
            cardview=(CardView)itemView.findViewById(R.id.cardview);
        }
    }
}
