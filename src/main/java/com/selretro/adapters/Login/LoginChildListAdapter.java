/*
 * Shows a parent's children as tappable cards. Four parallel lists, read by index, give each row's
 * id, name, class text and image file name. Tapping a card logs that child in: it writes a
 * logged-in flag, class text, student id, name, and the class and section split from the class
 * text into shared preferences. It then opens StudentDashboard and finishes the hosting activity.
 * Card colours come from a counter that rotates through three schemes as holders are created.
 */
package com.selretro.adapters.Login;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selretro.R;
import com.selretro.students.StudentDashboard;
import com.selretro.utils.AppLog;
import com.selretro.utils.MyApp;
import com.selretro.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LoginChildListAdapter extends RecyclerView.Adapter<LoginChildListAdapter.MyViewHolder> {
    private Activity context;
    /**
     * The lists are parallel, so index i in each belongs to the same child. All of them must be at
     * least as long as childIdList, which sets the row count.
     */
    private ArrayList<String> childNameList,childIdList, childClassList, childImageList;
    /**
     * Background and text colours pair by index: yellow with black text, and orange and violet
     * with white text.
     */
    int[] colorList ={R.color.yellowCommon,R.color.orangeCommon,R.color.violetCommon};
    int[] textColorList ={R.color.black ,R.color.white,R.color.white};
    /**
     * Shared by all holders. It starts at -1 so that the first holder created takes index 0.
     */
    int colorIterate = -1;
    public LoginChildListAdapter(Activity context, ArrayList<String> childIdList,
                                 ArrayList<String> childNameList, ArrayList<String> childClassList,
                                 ArrayList<String> childImageList) {
        this.context = context;
        this.childIdList = childIdList;
        this.childNameList = childNameList;
        this.childClassList = childClassList;
        this.childImageList = childImageList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_parent_student_list, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        AppLog.e("child class adap",childClassList.get(position));
        holder.childNameTV.setText(childNameList.get(position));
        holder.childClassTV.setText(childClassList.get(position));
        // The stored image base path and the child's image file name are joined with nothing
        // placed between them.
        String imageUrl = Utility.getSharedPreferences(context, "imagesUrl") + childImageList.get(position);
        AppLog.e("child image adap",imageUrl);
        Picasso picasso = MyApp.getInstance().getPicasso();
        // Picasso replaces any load still pending for this reused ImageView, and the placeholder
        // stays until the new image arrives.
        picasso.load(imageUrl).placeholder(R.drawable.placeholder_user).into(holder.childImageIV);
        holder.viewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All keys are written before the activity starts, so StudentDashboard finds them
                // when it opens.
                Utility.setSharedPreferenceBoolean(context, "isLoggegIn", true);
                Utility.setSharedPreference(context, "classSection", childClassList.get(position));
                Utility.setSharedPreference(context, "studentId", childIdList.get(position));
                Utility.setSharedPreference(context, "studentName", childNameList.get(position));
                String className = childClassList.get(position);
                // class entry is "<class> - <section>": names, which the student dashboard
                // replaces with the ids from its dashboard reply when it loads
                String [] classNameArray = className.split("-");
                // Splitting on "-" alone keeps the spaces around the dash, so "5 - A" stores "5 "
                // and " A". A class text with no dash makes index 1 below throw.
                Utility.setSharedPreference(context, "classId", classNameArray[0]);
                Utility.setSharedPreference(context, "sectionId", classNameArray[1]);
                Intent intent = new Intent(context, StudentDashboard.class);
                context.startActivity(intent);
                // Finishing the host takes the child picker off the back stack, so Back from the
                // dashboard does not return here.
                context.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return childIdList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView childNameTV, childClassTV;
        public ImageView childImageIV;
        RelativeLayout viewContainer;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            childNameTV = itemView.findViewById(R.id.parent_studentList_studentNameTV);
            childClassTV = itemView.findViewById(R.id.parent_studentList_studentClassTV);
            childImageIV = itemView.findViewById(R.id.parent_studentList_studentImage);
            viewContainer = itemView.findViewById(R.id.drawer_head);
            // cycle through the three colour schemes per created holder
            colorIterate++;
            // Colour is fixed when a holder is created, not when it is bound, so a row takes the
            // scheme of whichever recycled holder shows it. For example, the fourth holder created
            // gets index 0 again.
            childNameTV.setTextColor(context.getResources().getColor(textColorList[colorIterate]));
            childClassTV.setTextColor(context.getResources().getColor(textColorList[colorIterate]));
            viewContainer.setBackgroundColor(context.getResources().getColor(colorList[colorIterate]));
            // After index 2 the counter goes back to -1, so the next holder created starts at 0.
            if (colorIterate == 2)
            colorIterate = -1;
        }
    }

}
