/*
 * Lets the user enter a seven-character plate number in seven one-character boxes with an
 * on-screen keyboard, then adds or edits that car on the server. The selected box moves by calling
 * performClick on the box before or after it, so the box listener handles every selection change.
 * Typing past the last box hides the keyboard and enables the confirm button. With a "carInfo"
 * extra the boxes are prefilled and putCarNumber sends a PUT. Otherwise addCar sends a POST. Both
 * pass a callback manager that holds this activity, and resendPendingPush replays a request by the
 * same tag string the callback was given.
 */
package com.tallalio.parking.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.CarInfos;
import com.tallalio.parking.bean.ErrorMessage;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.CarNumberManagerCallbackHandler;
import com.tallalio.parking.chargestation.UserSessionManager;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.common.util.DialogFactory;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.common.view.KeyBordView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

/**
 * 车牌号键盘输入
 * 
 * @see BaseActivity
 *
 */
public class KeybordActivity extends BaseActivity {

	// 车牌号组成字符数
	final static int NUM_SLOTS = 7;
	//车牌号七个输入框
	final TextView[] charViews = new TextView[NUM_SLOTS];
	//被选中的输入框id
	int keyboardLayoutId = 0;
	//标题栏
	private String title;
	//车牌号请求参数
	CarInfos carInfo;
	//车牌号请求参数：添加返回车牌
	private CarInfos newCarInfo;
	//确认按钮
	private Button confirmButton;

	//键盘View
	RelativeLayout keyboardLayout;
	//键盘控件
	KeyBordView keyBordView;
	//车牌号输入框点击监听器
	private View.OnClickListener charClickListener = new KeybordKeyClickListener(this);
	//提示框点击监听器
	private View.OnClickListener appealClickListener = new KeybordAppealListener(this);

	/**
	 * Set only after the views are filled; getKeyboardHandler() returns null until onCreate
	 * reaches this point.
	 */
	private KeybordActivityHandler keyboardHandler;
	
	/**
	 * Notice dialog built by handleErrorJson when the server reports that the plate already
	 * exists.
	 */
	Dialog errorDialog;
	//选中状态
	TextView selectedCharView;
	TextView previousCharView;
	/**
	 * Full plate text that addCar sends and copies into newCarInfo; it must be set before addCar
	 * runs.
	 */
	String carNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keyboard);
		//标题栏（添加、编辑）文字
		title = getIntent().getStringExtra("title");
		//车牌号参数
		carInfo = (CarInfos) getIntent().getSerializableExtra("carInfo");
		// Starts empty. addCar sets its number and applyCarInfoId sets its id, and
		// returnAddResult sends it back to the caller.
		newCarInfo = new CarInfos();
		// Views must be bound before fillCarNumber, which writes into charViews.
		initKeyboardViews();
		setTitleText(title);
		fillCarNumber();

		// Init keyboardHandler.
		keyboardHandler = new KeybordActivityHandler(this);
		
	}

	/**
	 * 初始化界面
	 */
	private void initKeyboardViews() {
		//初始化标题，通用控件
		initViews();

		//确认键
		confirmButton = (Button) findViewById(R.id.car_number_keyboard_confirm);
		//键盘窗口
		keyboardLayout = (RelativeLayout) findViewById(R.id.keyboard_layout);
		//键盘输入框
		keyBordView = (KeyBordView) findViewById(R.id.car_number_keyboard);

		//车牌号文本框
		charViews[0] = (TextView) findViewById(R.id.char_1_text);
		// The array index matches box order, which selectNextChar and retreatSelection depend on
		// when they map a view id to its neighbour.
		charViews[1] = (TextView) findViewById(R.id.char_2_text);
		charViews[2] = (TextView) findViewById(R.id.char_3_text);
		charViews[3] = (TextView) findViewById(R.id.char_4_text);
		charViews[4] = (TextView) findViewById(R.id.char_5_text);
		charViews[5] = (TextView) findViewById(R.id.char_6_text);
		charViews[6] = (TextView) findViewById(R.id.char_7_text);

		//默认选中第一个文本框
		(selectedCharView = charViews[0]).setActivated(true);
		//默认选中第一个文本框背景
		selectedCharView.setBackgroundResource(R.drawable.textview_selected_bg);
		// Only the first box gets the selected look here; the other six keep their layout styling
		// until they are clicked.
		selectedCharView.setTextColor(getResources().getColor(R.color.btn_bg_color)); 
		//为每个文本框设定点击监听
		for (TextView charView : charViews) {
			// One listener instance serves all seven boxes.
			charView.setOnClickListener(charClickListener);
		}
		//车牌号确认监听
		confirmButton.setOnClickListener(new KeybordConfirmListener(this));
	}
	//车牌号
	private void fillCarNumber(){
		// 如果原有车牌号，填充到相应输入框
		if (carInfo != null) {
			// Runs only in edit mode. Each character goes to the box with the same index, so the
			// stored number is assumed to have no more than NUM_SLOTS characters; in add mode
			// every box stays empty.
			char[] chars = carInfo.getCarNumber().toCharArray();
			for (int i = 0; i < chars.length; i++) {
				charViews[i].setText(String.valueOf(chars[i]));
			}
		}

	}
	// 选中下一个输入框（光标自动后移），最后一位时关闭键盘
	public void selectNextChar() {
		// Selection is tracked by the selected view's id, not by keyboardLayoutId. Moving on uses
		// performClick so the next box is selected the same way as a tap.
		int num = selectedCharView.getId();
		// Example: if the third box (char_3_text) is selected, charViews[3], the fourth box, is
		// clicked.
		if (num == R.id.char_1_text) {
			charViews[1].performClick();
		} else if (num == R.id.char_2_text) {
			charViews[2].performClick();
		} else if (num == R.id.char_3_text) {
			charViews[3].performClick();
		} else if (num == R.id.char_4_text) {
			charViews[4].performClick();
		} else if (num == R.id.char_5_text) {
			charViews[5].performClick();
		} else if (num == R.id.char_6_text) {
			charViews[6].performClick();
		} else if (num == R.id.char_7_text) {
            //关闭键盘窗口
			hideKeyboard();
            //启用确认按钮
			confirmButton.setEnabled(true);
		}
	}

	// 从车牌号某位输入框返回到前一个输入框（光标自动前移）
	public void retreatSelection() {
		int num = selectedCharView.getId();
	
		// The current box is cleared before moving, so a delete on box 5 empties box 5 and selects
		// box 4.
		selectedCharView.setText("");
		if (num == R.id.char_7_text) {
			charViews[5].performClick();
		} else if (num == R.id.char_6_text) {
			charViews[4].performClick();
		} else if (num == R.id.char_5_text) {
			charViews[3].performClick();
		} else if (num == R.id.char_4_text) {
			charViews[2].performClick();
		} else if (num == R.id.char_3_text) {
			charViews[1].performClick();
		} else if (num == R.id.char_2_text) {
			// On the first box the text is cleared but no other box is selected, because there is
			// no earlier box.
			charViews[0].performClick();
		}
	}

	public TextView getSelectedCharView() {
		return selectedCharView;
	}

	// 保存返回车牌的id
	public void applyCarInfoId(CarInfos carinfos) {
		// Only the id is taken from the server's result; the number was already stored by addCar.
		newCarInfo.setId(carinfos.getId());
	}

    //关闭键盘
	public void hideKeyboard() {
		// The visibility check keeps the hide animation from replaying when the keyboard is
		// already gone.
		if (keyboardLayout.getVisibility() == View.VISIBLE) {
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.keyboard_hide);
			keyboardLayout.startAnimation(anim);
			keyboardLayout.setVisibility(View.GONE);
		}
	}

    //打开键盘
	public void showKeyboard() {
		// INVISIBLE is treated like GONE, so the keyboard is shown from either hidden state.
		if (keyboardLayout.getVisibility() == View.GONE
				|| keyboardLayout.getVisibility() == View.INVISIBLE) {
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.keyboard_show);
			keyboardLayout.startAnimation(anim);
			keyboardLayout.setVisibility(View.VISIBLE);
		}
	}

	// 拼接各输入框文字，有空位时返回空串
	String joinCharTexts(TextView[] charViews) {
		// Example: boxes A,B,1,2,3,4,5 give "AB12345"; if any box is empty the result is "" at
		// once, so callers can treat "" as an incomplete plate.
		StringBuilder sb = new StringBuilder(charViews.length);
		for (TextView t : charViews) {
			if (TextUtils.isEmpty(t.getText())) {
				return "";
			}
			sb.append(t.getText());
		}
		return sb.toString();
	}

	//异常操作
	@Override
	public void handleErrorMessage() {
		super.handleErrorMessage();
		if (getErrorMessage() != null) {
			// Only HTTP 202 is handled here; its message field carries a JSON-encoded ErrorMessage
			// with its own code.
			switch (getErrorMessage().getCode()) {
			case HttpStatus.SC_ACCEPTED:
				String accepetedErrorJson = getErrorMessage().getMessage();
				handleErrorJson(accepetedErrorJson);
				break;
			}
		}
	}

	// 解析202错误信息，弹出提示框
	public void handleErrorJson(String eJson) {
		ObjectMapper om = new ObjectMapper();
		try {
			ErrorMessage errMessage = om.readValue(eJson, ErrorMessage.class);
			switch (errMessage.getCode()) {
			// Code 10000002 opens the plate-exists notice, and the appeal listener handles taps on
			// it; other codes show nothing.
			case 10000002:
				errorDialog = DialogFactory.createNoticeDialog(this,
						getString(R.string.car_number_existed),
						appealClickListener);
				errorDialog.show();
				break;
			}
		} catch (Exception e) {

		}
	}

	// 添加车牌号成功，返回结果
	public void returnAddResult(){
		AppUtils.showToast(this, getString(R.string.number_add_suceess));
		hideLoading();
		// Caller reads the new car under "addInfo"; it holds the number set in addCar and the id
		// set by applyCarInfoId.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("addInfo", newCarInfo);
		intent.putExtras(bundle);
		setResult(RESULT_OK,intent);
		finish();
	}

	//修改车牌号码成功
	public void returnEditResult() {
        AppUtils.showToast(this, getString(R.string.number_edit_suceess));
		hideLoading();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The edited carInfo goes back under "editInfo", so the number in carInfo must already be
		// updated before the PUT.
		bundle.putSerializable("editInfo", carInfo);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
	//添加车牌号
	public void addCar(boolean showloading) {
		try {
			String token = sessionManager.getToken();
			// When the session is disabled or the token is empty, loading is hidden and nothing is
			// sent. A null token throws inside the try and is only logged.
			if (!UserSessionManager.isEnabled() || token.isEmpty()) {
				hideLoading();
				return;
			}
			//车号
			newCarInfo.setCarNumber(carNumber);
			//参数
			String modueAction = "";
			// Example: driver id 12 gives the path "/drivers/12/cars".
			modueAction = new StringBuilder(modueAction).append("/drivers/")
					.append(sessionManager.getDriverId()).toString();
			modueAction = new StringBuilder(modueAction).append("/cars")
					.toString();
			//设置车牌号
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("carNumber", carNumber);
			Header[] headers = HttpClientHelper.jsonTokenHeaders(token);
			
			// 创建回调数据集
			CarNumberManagerCallbackHandler.Manager manager = new CarNumberManagerCallbackHandler.Manager();
			manager.setKeybordActivity(this);
			// The tag "CAR_INFO_ADD" is the same string resendPendingPush checks to replay this
			// call.
			AnnotatedCallback callback = new AnnotatedCallback<>(manager, "CAR_INFO_ADD", CarNumberManagerCallbackHandler.class);

            // 同步
			if (showloading) {
				// true selects the sync post and false selects the async post; both use the same
				// path, headers, body and callback.
				HttpClientHelper.postSyncJson(
                        this, modueAction, headers,jsonObject, callback);
			}else{
                //异步
				HttpClientHelper.postAsyncJson(
						this, modueAction, headers,jsonObject, callback);
			}
			
		} catch (Exception e) {
			LogUtil.log("postReservationOrder :" + e.getMessage());
		}
	}

	//修改车牌号
	public void putCarNumber(boolean showloading) {
		try {
			String token = sessionManager.getToken();
			if (!UserSessionManager.isEnabled() || token.isEmpty()) {
				hideLoading();
				return;
			}
			//参数
			String modueAction = "";
			modueAction = new StringBuilder(modueAction).append("/drivers/")
					.append(sessionManager.getDriverId()).toString();
			modueAction = new StringBuilder(modueAction).append("/cars")
					.toString();
			modueAction = new StringBuilder(modueAction).append("/")
					.toString();
			// Example: driver 12 and car 34 give "/drivers/12/cars/34"; carInfo must be non-null,
			// so this applies only in edit mode.
			modueAction = new StringBuilder(modueAction)
					.append(carInfo.getId()).toString();
			//修改车牌号
			JSONObject jsonObject = new JSONObject();
			// The body takes its number from carInfo, not from the carNumber field.
			jsonObject.put("carNumber", carInfo.getCarNumber());
			
			Header[] headers = HttpClientHelper.jsonTokenHeaders(token);
			// 创建回调数据集
			CarNumberManagerCallbackHandler.Manager manager = new CarNumberManagerCallbackHandler.Manager();
			manager.setKeybordActivity(this);
			AnnotatedCallback callback = new AnnotatedCallback<>(manager, "CAR_INFO_EDIT", CarNumberManagerCallbackHandler.class);
			
			if (showloading) {
				HttpClientHelper.putSyncJson(this, modueAction,
						headers,jsonObject, callback);
			}else{
				//异步
				HttpClientHelper.putAsyncJson(this, modueAction,
						headers,jsonObject, callback);
			}
			

		} catch (Exception e) {
			LogUtil.log("postReservationOrder :" + e.getMessage());
		}
	}

	public KeybordActivityHandler getKeyboardHandler() {
		return keyboardHandler;
	}
	
	@Override
	public void resendPendingPush() {
		super.resendPendingPush();
		// Replays the pending request with the sync flag, then empties pushType so the same
		// request is not replayed twice.
		if (getPushType().equals("CAR_INFO_ADD")) {
			addCar(true);
		}else if(getPushType().equals("CAR_INFO_EDIT")){
			putCarNumber(true);
		}
		setPushType(new String());
	}
	
}
