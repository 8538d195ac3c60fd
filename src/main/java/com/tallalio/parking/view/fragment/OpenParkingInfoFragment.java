/*
 * Inflates the card for an open parking lot and looks up its title, message, status, fee,
 * distance, address and navigation views; only the navigation view gets a listener.
 */
package com.tallalio.parking.view.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallalio.parking.R;

public class OpenParkingInfoFragment extends Fragment {


    /**
     * Package-private and read once in bindViews, so it must be assigned before onCreateView; a
     * later assignment does not reach the view, and null leaves the navigation view without a
     * listener.
     */
    View.OnClickListener actionListener;

    private TextView titleText;
    private TextView messageText;
    private TextView statusText;


    private TextView aboutFeeText;
    private TextView openDistanceText;
    private TextView parkingAddressText;

    private TextView navigationText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_open_parking_info, container, false);

        bindViews(view);

        return view;
    }



    private void bindViews(View view) {

        titleText = (TextView) view.findViewById(R.id.title);
        messageText = (TextView) view.findViewById(R.id.message);
        statusText = (TextView) view.findViewById(R.id.status);




        aboutFeeText = (TextView) view.findViewById(R.id.tv_open_about_fee);

        openDistanceText = (TextView) view.findViewById(R.id.tv_open_distance);
        parkingAddressText = (TextView) view.findViewById(R.id.tv_parking_address);
        navigationText = (TextView) view.findViewById(R.id.tv_navigation);
        navigationText.setOnClickListener(actionListener);


    }
}
