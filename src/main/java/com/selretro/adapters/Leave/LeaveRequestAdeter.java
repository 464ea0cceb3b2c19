/*
 * Shows leave requests in a RecyclerView, one card per ApprovedLeaveModel.Result, and reports card
 * taps through AgroInfoAdapterListener. The adapter keeps the caller's list object rather than a
 * copy, so the caller must call the notify methods after changing it. Rows are inflated from
 * adepter_leave_request and filled in displaydata. A tap hands only the bound position to the
 * listener, which looks up the item in its own copy of the list.
 */
package com.selretro.adapters.Leave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selretro.R;
import com.selretro.models.ApprovedLeaveModel;

import java.util.ArrayList;
import java.util.List;

public class LeaveRequestAdeter extends RecyclerView.Adapter<LeaveRequestAdeter.MyViewHolderdata> {
    /**
     * This is the same list object the caller passed in. The cast in the constructor needs a real
     * ArrayList, and any other List type throws ClassCastException there.
     */
    ArrayList <ApprovedLeaveModel.Result> data;
    Context context;

    /**
     * Must be non-null, since each card tap calls it with no check.
     */
    private AgroInfoAdapterListener listner;

    public LeaveRequestAdeter(Context context, List<ApprovedLeaveModel.Result> data, AgroInfoAdapterListener listner) {
        this.context=context;
        this.listner=listner;
        this.data=(ArrayList)data;
    }

    @Override
    public MyViewHolderdata onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adepter_leave_request, parent, false);
        MyViewHolderdata viewHolder = new MyViewHolderdata(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolderdata holder, final int position) {
        displaydata(holder, position);
    }

    private void displaydata(MyViewHolderdata holder, final int position) {
        holder.tv_presnet1.setText(data.get(position).type);
        // leaveDays is appended as it is, so a value of 3 shows as "3 Days".
        holder.tv_absent1.setText(data.get(position).leaveDays+" Days");
        holder.tv_att_name.setText("Name : "+data.get(position).name+" "+data.get(position).surname);
        holder.tv_presnet.setText(data.get(position).leaveFrom);
        holder.tv_holiday.setText(data.get(position).leaveTo);
        holder.tv_Date.setText(data.get(position).date);
        holder.tv_status.setText(data.get(position).status);
        // The listener is set again on each bind, so a recycled card reports the position it now
        // shows and not the one it was first bound to.
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this card was last bound.
                listner.onviewclick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count follows the shared list, so it changes as soon as the caller edits that
        // list.
        return data.size();
    }

    public interface AgroInfoAdapterListener {
        void onviewclick(int position);
    }

    public class MyViewHolderdata extends RecyclerView.ViewHolder {
        TextView tv_Date,tv_presnet1,tv_absent1,tv_att_name,tv_presnet,tv_holiday,tv_status;
        CardView cardview;

        ImageView img_profile;

        public MyViewHolderdata(View itemView) {
            super(itemView);
            tv_Date=(TextView)itemView.findViewById(R.id.tv_Date);
            tv_presnet1=(TextView)itemView.findViewById(R.id.tv_presnet1);
            tv_absent1=(TextView)itemView.findViewById(R.id.tv_absent1);
            tv_att_name=(TextView)itemView.findViewById(R.id.tv_att_name);
            tv_presnet=(TextView)itemView.findViewById(R.id.tv_presnet);
            tv_holiday=(TextView)itemView.findViewById(R.id.tv_holiday);
            tv_status=(TextView)itemView.findViewById(R.id.tv_status);
            cardview=(CardView)itemView.findViewById(R.id.cardview);
        }
    }
}
