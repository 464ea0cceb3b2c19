/*
 * Binds each Payment to one row. The date is converted from yyyy-MM-dd to the user's stored date
 * format, the amount gets a rupee sign, the mode is joined with the payment id, and the discount
 * and fine share a line. The list is used as given and never changed here, so getItemCount follows
 * the caller's list.
 */
package com.selretro.adapters.Student;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selretro.R;
import com.selretro.models.feedetails.Payment;
import com.selretro.utils.Utility;

import java.util.List;

/**
 * The payments of one fee, shown in the fee bottom sheet.
 */
public class StudentFeesDetailAdapterNew extends RecyclerView.Adapter<StudentFeesDetailAdapterNew.MyViewHolder> {

    private final FragmentActivity activity;
    private final List<Payment> paymentList;

    public StudentFeesDetailAdapterNew(FragmentActivity activity, List<Payment> paymentList) {
        this.activity = activity;
        this.paymentList = paymentList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(activity.getLayoutInflater().inflate(R.layout.student_payment_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Payment payment = paymentList.get(position);
        // The stored format is read on every bind, so a changed format shows on rows bound after
        // the change.
        String dateFormat = Utility.getSharedPreferences(activity, "dateFormat");
        holder.dateTV.setText(Utility.parseDate("yyyy-MM-dd", dateFormat, payment.getDate()));
        holder.amountTV.setText("\u20b9 " + payment.getAmount());
        // E.g. mode Cash with payment id 12 shows as "Cash (#12)".
        holder.modeTV.setText(payment.getMode() + " (#" + payment.getPaymentId() + ")");
        // Amount, discount and fine are printed as the model returns them, with no rounding or
        // currency formatting.
        holder.extraTV.setText("Discount \u20b9 " + payment.getDiscount() + ", fine \u20b9 " + payment.getFine());
    }

    @Override
    public int getItemCount() {
        return paymentList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView dateTV, amountTV, modeTV, extraTV;

        MyViewHolder(View v) {
            super(v);
            dateTV = v.findViewById(R.id.student_payment_date);
            amountTV = v.findViewById(R.id.student_payment_amount);
            modeTV = v.findViewById(R.id.student_payment_mode);
            extraTV = v.findViewById(R.id.student_payment_extra);
        }
    }
}
