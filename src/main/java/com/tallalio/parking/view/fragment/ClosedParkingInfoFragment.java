/*
 * Fills an info card for a parking lot that switches between an opened and a closed layout. The
 * card holds a title, message, status, price, times, address, distance, a favorite icon and an
 * action button. The listener given to the constructor is attached to the action view when the
 * view is bound, and setActionListener can replace it later. Every setter writes into views found
 * in bindViews, so each needs onCreateView to have run. The lifecycle overrides only log.
 */
package com.tallalio.parking.view.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.common.util.LogUtil;

public class ClosedParkingInfoFragment extends Fragment{

    View.OnClickListener actionListener;
    private TextView actionText;

    private ImageButton favoriteButton;

    private TextView titleText;
    private TextView messageText;
    private TextView statusText;

    private LinearLayout closedLayout;

    private View closedView ;

    private TextView timeText;
    private TextView priceText;
    private TextView stationAddressText;
    private TextView distanceText;
    private LinearLayout openedLayout;
    private TextView rangeText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_close_parking_info, container, false);

        bindViews(view);



        return view;
    }

    /**
     * The framework re-creates the fragment with this one, without a listener.
     */
    public ClosedParkingInfoFragment() {
    }

    /**
     * Only stores the listener; bindViews attaches it.
     */
    public ClosedParkingInfoFragment(View.OnClickListener actionClickListener){
        actionListener = actionClickListener;
    }

    private void bindViews(View view){

        favoriteButton = (ImageButton) view.findViewById(R.id.favorite_btn);

        titleText = (TextView) view.findViewById(R.id.title);
        messageText = (TextView) view.findViewById(R.id.message);
        statusText = (TextView) view.findViewById(R.id.status);

        closedLayout = (LinearLayout) view.findViewById(R.id.closed_layout);
        closedView = view.findViewById(R.id.first_sep_line);
        actionText = (TextView) view.findViewById(R.id.tv_navigation);

        priceText = (TextView) view.findViewById(R.id.station_price);
        stationAddressText = (TextView) view.findViewById(R.id.station_address);
        distanceText = (TextView) view.findViewById(R.id.tv_parking_address);
        timeText = (TextView) view.findViewById(R.id.closed_time);
        openedLayout = (LinearLayout) view.findViewById(R.id.open_layout);
        rangeText = (TextView) view.findViewById(R.id.closed_range);

        // Attaches whatever the constructor stored, null when the no-argument constructor was
        // used.
        setActionListener(actionListener);


    }

    public void setTitle(String titleStr){
        titleText.setText(titleStr);
    }

    public  void setAddress(String address){
        stationAddressText.setText(address);

    }

    /**
     * Uses Double.toString formatting, e.g. 12.5 shows 12.5 and 5 shows 5.0.
     */
    public void setPrice(double price){
        priceText.setText(String.valueOf(price));

    }


    public void setTime(String timeStr){

        timeText.setText(timeStr);

    }


    /**
     * The resource acts as a format pattern taking begin, then end.
     */
    public void setRange(String begin, String end){
        if(isAdded()){
            String htmlStr = String.format(getResources().getString(R.string.parking_fragment_parking_range), begin, end);
            rangeText.setText(htmlStr);
        }

    }


    /**
     * 0 and 1 pick the parking and unpaid texts; any other code sets an empty text.
     */
    public void setStatus(int itemStatus){
        if(isAdded()){
            String statusStr = new String();
            switch (itemStatus){
                case 0:
                    statusStr = getResources().getString(R.string.parking_record_parking);
                    break;
                case 1:
                    statusStr = getResources().getString(R.string.parking_record_unpaid);
                    break;
                default:
                    break;

            }

            statusText.setText(statusStr);
        }

    }



    public void setActionListener(View.OnClickListener listener){
        actionText.setOnClickListener(listener);
    }

    /**
     * true shows the opened layout and hides the closed layout and its separator; false does the
     * reverse and tints the closed layout. The false branch reads resources without an isAdded
     * check, so it needs the fragment attached.
     */
    public void setOpened(boolean opened){
        if(opened){
            openedLayout.setVisibility(View.VISIBLE);
            closedLayout.setVisibility(View.GONE);
            closedView.setVisibility(View.GONE);

        }else{
            closedView.setVisibility(View.VISIBLE);
            openedLayout.setVisibility(View.GONE);
            closedLayout.setVisibility(View.VISIBLE);
            closedLayout.setBackgroundColor(getResources().getColor(R.color.character_hint));
        }
    }

    public void setDistance(String distanceStr){
        if(isAdded()){
            String htmlStr = String.format(getResources().getString(R.string.parking_fragment_distance), distanceStr);
            distanceText.setText(htmlStr);
        }

    }

    /**
     * Codes 0 and 1 pick two message resources; any other code clears the text.
     */
    public void setMessage(int messageType){
        if(isAdded()){
            String msg = "";
            switch (messageType){
                case 0:
                    msg = getResources().getString(R.string.parking_record_free_message);
                    break;
                case 1:
                    msg = getResources().getString(R.string.parking_record_ukn_message);
                    break;
                default:
                    break;

            }
            messageText.setText(msg);
        }

    }

    /**
     * Chooses between the collected and uncollected icons.
     */
    public void setFavorite(boolean isFavorited){
        if(isFavorited){
            favoriteButton.setImageResource(R.drawable.ico_collect);
        }else{
            favoriteButton.setImageResource(R.drawable.ico_uncollect);
        }
    }

    public void setDistanceSingleLine(boolean flag){
        distanceText.setSingleLine(flag);
    }

    /**
     * GONE also frees the view's space in the layout, unlike INVISIBLE; the same holds for
     * setButtonVisible.
     */
    public void setDescriptionVisible(boolean visible){
        messageText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setButtonVisible(boolean visible){
        actionText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }



    /**
     * These lifecycle overrides add only a log line to the default behavior.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log("parking fragment onStart");

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("parking fragment onResume");

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("parking fragment onPause");

    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.log("parking fragment onStop");

    }
}
