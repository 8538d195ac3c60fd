/*
 * Fills a card for one charging station with its name, address, distance, availability icons,
 * status, point count and price range. The two listeners given to the constructor are attached to
 * the navigate and detail buttons when the view is bound, so the setters work only after
 * onCreateView. Setters that read string resources first check isAdded and do nothing while the
 * fragment is detached.
 */
package com.tallalio.parking.view.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.ChargeStationChargingRules;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ChargeStationInfoFragment extends Fragment {


    private ImageView availableIcon;
    private ImageView busyIcon;

    private TextView stationName;
    private TextView addressText;
    private TextView statusText;
    private TextView countText;
    private TextView distanceText;
    private TextView priceText;


    private TextView navigateButton;
    private TextView detailButton;

    private View.OnClickListener navigateListener;
    private View.OnClickListener detailListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_charge_station_info, container, false);
        bindViews(view);
        return view;
    }

    /**
     * The framework re-creates the fragment with this one, without listeners.
     */
    public ChargeStationInfoFragment() {
    }

    /**
     * Listeners are only stored here; bindViews attaches them when the view is created.
     */
    public ChargeStationInfoFragment(View.OnClickListener naviListener, View.OnClickListener detaListener) {
        this.navigateListener = naviListener;
        this.detailListener = detaListener;
    }

    private void bindViews(View view) {
        stationName = (TextView) view.findViewById(R.id.station_name);

        availableIcon = (ImageView) view.findViewById(R.id.available_icon);
        busyIcon = (ImageView) view.findViewById(R.id.busy_icon);

        statusText = (TextView) view.findViewById(R.id.station_status);
        countText = (TextView) view.findViewById(R.id.station_count);
        priceText = (TextView) view.findViewById(R.id.station_price);

        addressText = (TextView) view.findViewById(R.id.station_address);
        distanceText = (TextView) view.findViewById(R.id.station_distance);

        navigateButton = (TextView) view.findViewById(R.id.nav_btn);
        detailButton = (TextView) view.findViewById(R.id.detail_btn);

        navigateButton.setOnClickListener(this.navigateListener);
        detailButton.setOnClickListener(this.detailListener);
    }

    public void setStationName(String name) {
        stationName.setText(name);
    }

    public void setAddress(String address) {
        addressText.setText(address);

    }

    /**
     * The string resource acts as the format pattern, with the distance as its argument.
     */
    public void setDistance(String distance) {
        if (isAdded()) {
            String htmlStr = String.format(getResources().getString(R.string.parking_fragment_distance), distance);
            distanceText.setText(htmlStr);
        }
    }


    /**
     * Code 0 shows only the available icon, 1 only the busy icon and 2 both; any other code leaves
     * the icons as they were.
     */
    public void setAvailability(int availability) {
        switch (availability) {
            case 0:
                availableIcon.setVisibility(View.VISIBLE);
                busyIcon.setVisibility(View.GONE);
                break;
            case 1:
                availableIcon.setVisibility(View.GONE);
                busyIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                availableIcon.setVisibility(View.VISIBLE);
                busyIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
    }

    /**
     * Codes 0, 1 and 2 map to the enabled, disabled and not-operated texts; any other code sets an
     * empty text.
     */
    public void setStatus(int status) {
        if (isAdded()) {
            String statusStr = "";
            switch (status) {
                case 0:
                    statusStr = getResources().getString(R.string.charge_station_status_enabled);
                    break;
                case 1:
                    statusStr = getResources().getString(R.string.charge_station_status_disabled);
                    break;
                case 2:
                    statusStr = getResources().getString(R.string.charge_station_status_not_operated);
                    break;
                default:
                    break;

            }
            statusText.setText(statusStr);
        }
    }

    /**
     * Shows the sum of both counts, e.g. 3 free and 2 busy shows 5.
     */
    public void setCount(int freeCount, int busyCount) {
        String freeCountStr = String.valueOf(freeCount + busyCount);
        countText.setText(freeCountStr);
    }

    /**
     * Sorts the caller's list in place by the natural order of ChargeStationChargingRules. It then
     * shows the last rule's electric plus service fee, a dash, and the first rule's total, each
     * with four decimals in the default locale. Example: first rule 0.8+0.4 and last 1.0+0.5 show
     * 1.5000-1.2000. A single rule shows its total twice, and an empty list throws
     * IndexOutOfBoundsException at get(0).
     */
    public void setPriceRange(List<ChargeStationChargingRules> priceList) {

        Collections.sort(priceList);

        ChargeStationChargingRules lowRule = priceList.get(0);
        ChargeStationChargingRules highRule = priceList.get(priceList.size() - 1);

        String converted = String.format(Locale.getDefault(), "%.4f", highRule.getElectricFee() + highRule.getServiceFee());

        converted += "-";

        converted += String.format(Locale.getDefault(), "%.4f", lowRule.getElectricFee() + lowRule.getServiceFee());

        priceText.setText(converted);


    }


}
