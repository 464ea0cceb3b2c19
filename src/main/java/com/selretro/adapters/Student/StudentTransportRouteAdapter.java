/*
 * A ListView adapter that shows one transport route per row: the route name, followed by a text
 * block with one line per vehicle. That block is parsed at bind time from JSON array text stored
 * at the same index as the route. A parse failure is logged, and the row keeps whatever lines were
 * built before it failed.
 */
package com.selretro.adapters.Student;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selretro.R;
import com.selretro.utils.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row per transport route: its title and one line per vehicle, read from the vehicles' JSON
 * array text kept at the same index.
 */
public class StudentTransportRouteAdapter extends BaseAdapter {
    private Activity context;
    /**
     * vehicleArray.get(k) is the JSON array text for the vehicles of routeNameList.get(k).
     */
    private ArrayList<String> routeNameList, vehicleArray;

    public StudentTransportRouteAdapter(Activity context, ArrayList<String> routeNameList, ArrayList<String> vehicleArray) {
        this.context = context;
        this.routeNameList = routeNameList;
        this.vehicleArray = vehicleArray;
    }

    @Override
    public int getCount() {
        return routeNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return routeNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = context.getLayoutInflater().inflate(R.layout.adapter_student_transport_route, parent, false);
        }
        ((TextView) view.findViewById(R.id.adapter_studentTransport_routeTV)).setText(routeNameList.get(position));
        // Collects the vehicle lines; it stays empty when the array is empty or parsing fails on
        // the first element.
        StringBuilder vehicles = new StringBuilder();
        try {
            JSONArray array = new JSONArray(vehicleArray.get(position));
            for (int i = 0; i < array.length(); i++) {
                JSONObject vehicle = array.getJSONObject(i);
                // A newline goes before every vehicle except the first. For example, vehicle_no
                // "V1", model "M", driver "D" and contact "C" give the line "V1 (M), driver D, C".
                vehicles.append(i > 0 ? "\n" : "").append(vehicle.getString("vehicle_no")).append(" (").append(vehicle.getString("vehicle_model"))
                        .append("), driver ").append(vehicle.getString("driver_name")).append(", ").append(vehicle.getString("driver_contact"));
            }
        } catch (JSONException e) {
            // Text that is not valid JSON, or a vehicle missing any of the four keys, stops the
            // loop here. The row then shows only the vehicles completed before that point.
            AppLog.e("StudentTransportRouteAdapter", e);
        }
        ((TextView) view.findViewById(R.id.adapter_studentTransport_vehiclesTV)).setText(vehicles);
        return view;
    }
}
