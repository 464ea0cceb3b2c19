/*
 * Shows role dashboard entries as tappable tiles, each labelled with a string from data, and sends
 * tap positions to the AllRoletDashboardFragment passed in. The assignment in the constructor
 * compiles only because that fragment implements Itemclicklistner. The fragment decides what each
 * position means.
 */
package com.selretro.adapters.Login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selretro.R;
import com.selretro.fragments.Login.AllRoletDashboardFragment;

import java.util.ArrayList;

public class RoleDashBoardAdepter extends RecyclerView.Adapter<RoleDashBoardAdepter.MyViewHolderdata> {
    /**
     * The labels, in tile order. The same index is what the click listener receives.
     */
    ArrayList<String> data;
    Integer[] imagearr;
    FragmentActivity context;
    Itemclicklistner itemclicklistner;

    public RoleDashBoardAdepter(FragmentActivity context, Integer[] imagearr, ArrayList<String> data
            , AllRoletDashboardFragment itemclicklistner){
        this.context=context;
        this.data=data;
        this.imagearr=imagearr;
        this.itemclicklistner=itemclicklistner;
    }

    @Override
    public MyViewHolderdata onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_icon, parent, false);
        MyViewHolderdata viewHolder = new MyViewHolderdata(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolderdata holder, final int position) {
        displaydata(holder, position);
    }

    private void displaydata(MyViewHolderdata holder, final int position) {
        // The tile's label is the string at this position, inflated into the dashboard_icon
        // layout.
        holder.student_birthday_name.setText(data.get(position));
        // Set again on each bind, so a reused tile reports the position it currently shows.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemclicklistner.clickonitem(position);

            }
        });
    }


    @Override
    public int getItemCount() {
        // The tile count is the number of labels.
        return data.size();
    }



    public class MyViewHolderdata extends RecyclerView.ViewHolder {
        TextView student_birthday_name;
        LinearLayout ll_item;
        ImageView studentProfilePicCircleImageView;

        public MyViewHolderdata(View itemView) {
            super(itemView);
            student_birthday_name=(TextView)itemView.findViewById(R.id.student_birthday_name);
            ll_item=(LinearLayout)itemView.findViewById(R.id.ll_item);

        }
    }
    /**
     * Callback for tile taps. The position indexes the same data list that the adapter shows.
     */
    public interface Itemclicklistner {
        void clickonitem(int position);

    }
}
