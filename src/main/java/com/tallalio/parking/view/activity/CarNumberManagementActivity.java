/*
 * Manages up to three of a driver's cars, shown in fixed rows, with an add row that is disabled
 * once three cars are listed. onCreate draws the rows from carInfos and then fetches the list from
 * the driver's cars endpoint; a delete goes to the same path with the car id appended. Both
 * requests send their responses to a callback manager holding this activity, keyed CAR_INFO_GET or
 * CAR_INFO_DELETE. The edit and add screens return their car through onActivityResult. The id tags
 * on the row text views, selectedCarText and selectedCarId identify which car an edit or a delete
 * applies to.
 */
package com.tallalio.parking.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.CarInfos;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.CarNumberManagerCallbackHandler;
import com.tallalio.parking.chargestation.UserSessionManager;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.constant.Constants;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class CarNumberManagementActivity extends BaseActivity {

    /**
     * Fixed rows for at most three cars; refreshCarList tags each row's text view with that car's
     * id.
     */
    RelativeLayout firstCarRow;
    RelativeLayout secondCarRow;
    RelativeLayout thirdCarRow;
    RelativeLayout addCarRow;

    TextView firstCarText;
    TextView secondCarText;
    TextView thirdCarText;

    ImageButton firstDeleteButton;
    ImageButton secondDeleteButton;
    ImageButton thirdDeleteButton;

    ImageButton addButton;
    TextView selectedCarText;
    Dialog dialog;
    private CarNumberManagementHandler carListHandler;
    /**
     * Id of the car to delete; deleteCar appends it to the request path, so it must be set before
     * that call.
     */
    Long selectedCarId;

    private View.OnClickListener editCarListener = new CarNumberEditListener(this);

    private View.OnClickListener addCarListener = new CarNumberAddListener(this);

    View.OnClickListener deleteConfirmListener = new CarNumberDeleteConfirmListener(this);

    private View.OnClickListener deleteCarListener = new CarNumberDeleteListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_car_number_management);
	bindCarViews();
	setTitleRes(R.string.car_number_management);
	backButton.setImageResource(R.drawable.back_arrow_r);

	// Rows are first drawn from carInfos as it stands before the network load, and the handler is
	// created only after that.
	refreshCarList(carInfos);
	carListHandler = new CarNumberManagementHandler(this);
	showLoading();
	fetchCarList(false);
    }

    public void bindCarViews() {
	initViews();
	firstCarText = (TextView) findViewById(R.id.first_car_text);
	secondCarText = (TextView) findViewById(R.id.second_car_text);
	thirdCarText = (TextView) findViewById(R.id.third_car_text);

	firstDeleteButton = (ImageButton) findViewById(R.id.first_car_edit_button);
	secondDeleteButton = (ImageButton) findViewById(R.id.second_car_edit_button);
	thirdDeleteButton = (ImageButton) findViewById(R.id.third_car_edit_button);

	addButton = (ImageButton) findViewById(R.id.add_car_button);

	firstCarRow = (RelativeLayout) findViewById(R.id.first_car_layout);
	secondCarRow = (RelativeLayout) findViewById(R.id.second_car_layout);
	thirdCarRow = (RelativeLayout) findViewById(R.id.third_car_layout);
	addCarRow = (RelativeLayout) findViewById(R.id.add_car_row);

	setRowListener(editCarListener);
	addButton.setOnClickListener(addCarListener);
	addCarRow.setOnClickListener(addCarListener);
	setDeleteButtonListeners(deleteCarListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Any result other than cancel is handled. requestCode must be an ordinal of
	// Constants.CarNumberManagement, or the values() lookup throws.
	if (resultCode != RESULT_CANCELED) {
	    // The request code is the ordinal of the requested action
	    Constants.CarNumberManagement result = Constants.CarNumberManagement
		    .values()[requestCode];
	    switch (result) {
	    case edit:
		if (data != null) {
		    CarInfos carInfo = (CarInfos) data
			    .getSerializableExtra("editInfo");
		    updateCarInfo(carInfo);
		}
		break;
	    case add:
		if (data != null) {
		    CarInfos carInfo = (CarInfos) data
			    .getSerializableExtra("addInfo");
		    addCarInfo(carInfo);
		}
		break;
	    default:
		break;
	    }
	}
    }

    /**
     * Appends the returned car and redraws, which also refreshes whether the add row is enabled.
     */
    private void addCarInfo(CarInfos carInfo) {
	hideLoading();
	carInfos.add(carInfo);
	refreshCarList(carInfos);
    }

    /**
     * Changes only the visible text and the matching list entry, found by the id tag on
     * selectedCarText rather than the selectedCarId field. No redraw follows, because the text is
     * set directly.
     */
    private void updateCarInfo(CarInfos temp) {
	hideLoading();
	selectedCarText.setText(temp.getCarNumber());
	Long selectedCarId = (Long) selectedCarText.getTag();
	for (CarInfos carInfo : carInfos) {
	    if (carInfo.getId().equals(selectedCarId)) {
		carInfo.setCarNumber(temp.getCarNumber());
		break;
	    }
	}
    }

    /**
     * Shows one row per car for one to three cars, tags each text view with its car's id, then
     * updates the add row. For example, two cars show rows one and two, hide row three and leave
     * adding enabled, since 2 is under 3. More than three cars changes no rows. An empty or null
     * list hides every row and switches the title to the add-car text.
     */
    public void refreshCarList(List<CarInfos> carInfos) {
	if (carInfos != null && !carInfos.isEmpty()) {
	    titleText.setText(getString(R.string.car_number_management));
	    switch (carInfos.size()) {
	    case 1:
		firstCarRow.setVisibility(View.VISIBLE);
		firstCarText.setText(carInfos.get(0).getCarNumber());
		firstCarText.setTag(carInfos.get(0).getId());
		secondCarRow.setVisibility(View.GONE);
		thirdCarRow.setVisibility(View.GONE);
		break;
	    case 2:
		firstCarRow.setVisibility(View.VISIBLE);
		secondCarRow.setVisibility(View.VISIBLE);
		firstCarText.setText(carInfos.get(0).getCarNumber());
		secondCarText.setText(carInfos.get(1).getCarNumber());
		firstCarText.setTag(carInfos.get(0).getId());
		secondCarText.setTag(carInfos.get(1).getId());
		thirdCarRow.setVisibility(View.GONE);
		break;
	    case 3:
		firstCarRow.setVisibility(View.VISIBLE);
		secondCarRow.setVisibility(View.VISIBLE);
		thirdCarRow.setVisibility(View.VISIBLE);
		firstCarText.setText(carInfos.get(0).getCarNumber());
		secondCarText.setText(carInfos.get(1).getCarNumber());
		thirdCarText.setText(carInfos.get(2).getCarNumber());
		firstCarText.setTag(carInfos.get(0).getId());
		secondCarText.setTag(carInfos.get(1).getId());
		thirdCarText.setTag(carInfos.get(2).getId());
		break;
	    default:
		break;
	    }
	    updateAddButtonState();
	} else {
	    titleText.setText(getString(R.string.add_car_number));
	    firstCarRow.setVisibility(View.GONE);
	    secondCarRow.setVisibility(View.GONE);
	    thirdCarRow.setVisibility(View.GONE);
	}
    }

    /**
     * Adding is disabled at three or more cars, matching the three rows.
     */
    private void updateAddButtonState() {
	if (carInfos.size() >= 3) {
	    addCarRow.setEnabled(false);
	} else {
	    addCarRow.setEnabled(true);
	}
    }

    public void setRowListener(View.OnClickListener rowListener) {
	firstCarRow.setOnClickListener(rowListener);
	secondCarRow.setOnClickListener(rowListener);
	thirdCarRow.setOnClickListener(rowListener);
    }

    public void setDeleteButtonListeners(View.OnClickListener deleteButtonListener) {
	firstDeleteButton.setOnClickListener(deleteButtonListener);
	secondDeleteButton.setOnClickListener(deleteButtonListener);
	thirdDeleteButton.setOnClickListener(deleteButtonListener);
    }

    /**
     * Runs after a delete: it removes the entry whose id equals selectedCarText's tag and redraws.
     * The loop walks a copy so that removing from carInfos does not disturb it; if no id matches,
     * the list is unchanged.
     */
    public void deleteSelectedCar() {
	hideLoading();
	AppUtils.showToast(this, getString(R.string.car_delete_successfully));
	Long carId = (Long) selectedCarText.getTag();
	List<CarInfos> tempCarInfos = new ArrayList<CarInfos>();
	tempCarInfos.addAll(carInfos);

	for (CarInfos carInfo : tempCarInfos) {
	    if (carInfo.getId().equals(carId)) {
		carInfos.remove(carInfo);
		break;
	    }
	}
	refreshCarList(carInfos);

    }

    /**
     * Sends DELETE to /drivers/{driverId}/cars/{selectedCarId} with JSON token headers, and the
     * response goes to a manager holding this activity under CAR_INFO_DELETE. refresh selects
     * deleteSync, which resendPendingPush uses.
     */
    void deleteCar(final boolean refresh) {
	try {
	    String token = sessionManager.getToken();
	    if (UserSessionManager.isEnabled() && !token.isEmpty()) {
		String url = "/drivers/" + sessionManager.getDriverId();
		url += "/cars";
		url += "/";
		url += selectedCarId;
		Header[] headers = HttpClientHelper.jsonTokenHeaders(token);
		CarNumberManagerCallbackHandler.Manager manager = new CarNumberManagerCallbackHandler.Manager();
		manager.setCarNumberManagementActivity(this);
		AnnotatedCallback handler = new AnnotatedCallback<>(
			manager, "CAR_INFO_DELETE",
			CarNumberManagerCallbackHandler.class);
		if (refresh) {
		    HttpClientHelper.deleteSync(this, url, headers, handler);
		} else {
		    HttpClientHelper.deleteAsync(this, url, headers, handler);
		}
	    } else {
		// No session or no token means no request is sent, so loading is hidden here.
		hideLoading();
	    }
	} catch (Exception e) {
	    LogUtil.log("initsUserCarInfo" + e.getMessage());
	}
    }

    /**
     * Null until onCreate builds it, which happens after the first refreshCarList.
     */
    public CarNumberManagementHandler getCarListHandler() {
	return carListHandler;
    }

    /**
     * Sends GET to /drivers/{driverId}/cars with empty params, and the response goes to
     * CarNumberManagerCallbackHandler under CAR_INFO_GET. refresh selects getSync over getAsync.
     */
    void fetchCarList(final boolean refresh) {
	try {
	    String token = sessionManager.getToken();
	    if (UserSessionManager.isEnabled() && !token.isEmpty()) {
		String path = "/drivers/" + sessionManager.getDriverId();
		path += "/cars";
		RequestParams params = new RequestParams();
		Header[] headers = HttpClientHelper.jsonTokenHeaders(token);
		CarNumberManagerCallbackHandler.Manager manager = new CarNumberManagerCallbackHandler.Manager();
		manager.setCarNumberManagementActivity(this);
		AnnotatedCallback handler = new AnnotatedCallback<>(
			manager, "CAR_INFO_GET",
			CarNumberManagerCallbackHandler.class);
		if (refresh) {
		    HttpClientHelper.getSync(this, path, headers, params,
			    handler);
		} else {
		    HttpClientHelper.getAsync(this, path, headers, params,
			    handler);
		}
	    } else {
		hideLoading();
	    }
	} catch (Exception e) {
	    LogUtil.log("initsUserCarInfo" + e.getMessage());
	}
    }

    /**
     * Hides loading and redraws the rows from the current carInfos.
     */
    public void reloadCarList() {
	hideLoading();
	refreshCarList(carInfos);
    }

    @Override
    public void resendPendingPush() {
	super.resendPendingPush();
	// Only the delete and fetch pushes are resent, both through the sync path; the push type is
	// cleared whatever it was.
	String pushType = getPushType();
	if (pushType.equals("CAR_INFO_DELETE")) {
	    deleteCar(true);
	} else if (pushType.equals("CAR_INFO_GET")) {
	    fetchCarList(true);
	}
	setPushType(new String());
    }
}
