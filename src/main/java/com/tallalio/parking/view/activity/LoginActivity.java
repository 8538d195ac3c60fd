/*
 * Collects an eleven-character phone number and a six-character code, and allows login only when
 * both lengths fit and the agreement box is checked. Separate listener and watcher classes receive
 * this activity. They send the code, submit the login, and re-check the button through
 * updateLoginButton. Starting a send runs a countdown built from countdownSeconds, and onDestroy
 * cancels it. 202 errors are parsed as JSON, and code 10000001 shows its message as a toast;
 * finishWithResult returns RESULT_OK to the caller.
 */
package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.ErrorMessage;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.common.util.LogUtil;

import cz.msebera.android.httpclient.HttpStatus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 登陆界面
  *
 */
public class LoginActivity extends BaseActivity {
    //输入的手机号码
    EditText phoneEdit;
    //输入的验证码
    EditText codeEdit;
    //登录按钮
    Button loginButton;
    //发送信息、计时器
    TextView sendCodeView;
    private LinearLayout agreementLayout;
    private CheckBox agreeCheckBox;
    //对象定义：计时器
    private LoginCountDownTimer countdownTimer;

    //过期秒数（单位：秒）
    private int countdownSeconds = 180;

    boolean agreed = true;

    //发送验证码监听器
    private View.OnClickListener sendCodeListener = new LoginSendCodeListener(this);
    //登录监听器
    private View.OnClickListener loginListener = new LoginSubmitClickListener(this);
    //手机号码输入框
    private TextWatcher phoneWatcher = new LoginPhoneTextWatcher(this);
    //验证码输入框
    private TextWatcher codeWatcher = new CodeTextWatcher(this);
    //同意协议监听器
    private View.OnClickListener agreementListener = new LoginAgreementClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Registers this screen with the session manager, which can then call back into it.
        sessionManager.setLoginActivity(this);
        //创建倒计时
        countdownTimer = new LoginCountDownTimer(this, countdownSeconds * 1000, 1000);
        initLoginViews();
        setTitleRes(R.string.login);

    }

    private void initLoginViews() {
        //初始化标题，通用控件
        initViews();
        //手机号码输入框
        phoneEdit = (EditText) findViewById(R.id.phone_edittext);
        //获取焦点
        phoneEdit.setFocusable(true);
        //强制获得焦点
        phoneEdit.setFocusableInTouchMode(true);
        //验证码输入框
        codeEdit = (EditText) findViewById(R.id.code_edittext);
        //发送信息、计时器
        sendCodeView = (TextView) findViewById(R.id.send_code_text);
        //登录按钮
        loginButton = (Button) findViewById(R.id.login_button);
        //同意协议选框
        agreeCheckBox = (CheckBox)findViewById(R.id.agree_checkbox);
        //同意协议
        agreementLayout = (LinearLayout) findViewById(R.id.agreement_layout);
        //发送信息
        sendCodeView.setOnClickListener(sendCodeListener);
        //登录按钮监听
        loginButton.setOnClickListener(loginListener);
        //手机号码
        phoneEdit.addTextChangedListener(phoneWatcher);
        //验证码
        codeEdit.addTextChangedListener(codeWatcher);
        //同意协议
        agreementLayout.setOnClickListener(agreementListener);
        codeEdit.setOnTouchListener((new LoginTouchListener(this)));
        //选中框监听变化时
        agreeCheckBox.setOnCheckedChangeListener(new LoginCheckedChangeListener(this));
    }

    //登录更新
    final void updateLoginButton() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();

        // Only lengths are checked here, not the isPhoneNumber pattern. Example: "13812345678"
        // with code "123456" and the box checked enables login; a five-character code disables it.
        if (phone.length() == 11) {
            //如果同意协议选项被选中并且验证码是6位时
            if(agreeCheckBox.isChecked() && code.length() == 6) {
                loginButton.setEnabled(true);
            }else {
                loginButton.setEnabled(false);
            }
            

        } else {
            loginButton.setEnabled(false);
        }
    }

    //判断手机号码格式
    public boolean isPhoneNumber(String phone) {
        // Validates a phone number: a three-character mobile prefix
        // followed by exactly eight digits, eleven in all. The pattern is compiled on every call.
        Pattern p = Pattern.compile("^((1[3,5,8][0-9])|(14[5,7])|(17[0,6,7,8]))\\d{8}$");
        // Example: "13812345678" matches through 1[3,5,8][0-9]; "14612345678" fails because 14
        // accepts only 5 or 7 as its third character, and a twelve-digit number fails because of
        // $.
        Matcher m = p.matcher(phone);
        return m.matches();

    }
    // 开始验证码倒计时
    public void startCountdown() {
        // Rebuilds the timer with the same 180000 ms span if none exists, so a start never runs on
        // a null timer.
        if (countdownTimer == null) {
            countdownTimer = new LoginCountDownTimer(this, countdownSeconds * 1000, 1000);
        }
        this.countdownTimer.startTimer();

    }

    // 错误处理
    @Override
    public void handleErrorMessage() {
        super.handleErrorMessage();
        // Only HTTP 202 is acted on; its message is passed to the String overload to be parsed as
        // JSON.
        switch (getErrorMessage().getCode()) {
            case HttpStatus.SC_ACCEPTED:
                String accepetedErrorJson = getErrorMessage().getMessage();
                handleErrorMessage(accepetedErrorJson);
                break;

            default:
                break;
        }

    }

    //202错误信息处理
    private void handleErrorMessage(String errorJson) {

        ObjectMapper om = new ObjectMapper();

        try {
            ErrorMessage errMessage = om.readValue(errorJson, ErrorMessage.class);
            switch (errMessage.getCode()) {
                // Code 10000001 shows the server's text as a toast; other codes are ignored, and a
                // parse failure is logged.
                case 10000001:

                    AppUtils.showToast(this, errMessage.getMessage());
                    break;

            }
        } catch (Exception e) {
            LogUtil.log("handleBaseAcceptedError" + e.getMessage());
        }


    }
    // 销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the ticks once the screen is destroyed, because the timer holds a
        // reference to this activity.
        if (countdownTimer != null) {
            countdownTimer.cancelTimer();
        }

    }
    // 返回结果并关闭
    public void finishWithResult() {
        // An empty Intent with RESULT_OK lets the caller's onActivityResult go past its
        // RESULT_CANCELED check.
        setResult(RESULT_OK, new Intent());
        finish();
    }

}
