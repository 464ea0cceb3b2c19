/*
 * Shows a vertical list of header/value rows handed in through the fragment arguments. newInstance
 * stores an int array and a string list in a Bundle, and onCreate reads them back. onCreateView
 * then binds them to a StudentProfileAdapter inside a RecyclerView with a linear layout. The
 * fragment must be built through newInstance, because onCreate reads the arguments without a null
 * check.
 */
package com.selretro.fragments.Staff;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selretro.R;
import com.selretro.adapters.Student.StudentProfileAdapter;
import com.selretro.utils.AppLog;

import java.util.ArrayList;

public class StaffSocialFragment extends Fragment {

    /**
     * Headers paired by index with personalValues; the adapter receives both.
     */
    int[] personalHeaderArray;
    ArrayList<String> personalValues = new ArrayList<String>();
    Context context;
    RecyclerView listView;
    StudentProfileAdapter adapter;


    /**
     * Saves both inputs as arguments, so they survive the system re-creating the fragment.
     */
    public static StaffSocialFragment newInstance(int[] personalHeaderArray, ArrayList<String> personalValues) {
        StaffSocialFragment frag = new StaffSocialFragment();
        Bundle args = new Bundle();
        args.putIntArray("heads", personalHeaderArray);
        args.putStringArrayList("values", personalValues);
        frag.setArguments(args);
        return frag;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads both fields back from the arguments on every creation, including re-creation.
        personalHeaderArray = getArguments().getIntArray("heads");
        personalValues = getArguments().getStringArrayList("values");

        AppLog.e("current locale fragment", getResources().getConfiguration().locale.getDisplayName() + "..");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_profile, container, false);

        context = getActivity();

        // When there is no activity, the view is returned without a layout manager or adapter.
        if (context != null) {
            listView = view.findViewById(R.id.studentProfileFragment_listview);
            adapter = new StudentProfileAdapter(context, personalHeaderArray, personalValues);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            listView.setLayoutManager(layoutManager);
            listView.setItemAnimator(new DefaultItemAnimator());
            listView.setAdapter(adapter);
        }

        return view;
    }

}
