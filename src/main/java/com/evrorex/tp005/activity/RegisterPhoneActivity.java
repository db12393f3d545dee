/*
 * Registers an account with a phone number and an SMS code. The get-code button sends the cleaned
 * number with tag "authcode". The register button checks the form locally and sends it with tag
 * "register". onFinish reads each reply as an integer and shows a toast chosen by tag, and a
 * registration code of 1 closes the screen. processLogic does nothing, so no request starts until
 * a button is pressed.
 */
package com.evrorex.tp005.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.network.HttpFactory;

public class RegisterPhoneActivity extends BaseActivity {
   
    private EditText telET;
    private EditText authCodeET;
    private EditText passwordET;
    private EditText repeatPasswordET;
    private Button registerBT;
    private Button getPhone;
    private Button back1;
    
    private MCResource res;
    
    @Override
    protected void setContentView() {
        // res must be set before initView looks up the views through it.
        res=MCResource.getInstance(this);
        setContentView(res.getLayoutId("registerphone"));
    }

    @Override
    protected void initView() {
        telET = (EditText) findViewById(res.getViewId("telET"));
        authCodeET = (EditText) findViewById(res.getViewId("authCodeET"));
        passwordET = (EditText) findViewById(res.getViewId("passwordET"));
        repeatPasswordET = (EditText) findViewById(res.getViewId("repeatPasswordET"));
        registerBT = (Button) findViewById(res.getViewId("registerBT"));
        getPhone = (Button) findViewById(res.getViewId("getphone"));
        back1 = (Button) findViewById(res.getViewId("back"));
    }

    @Override
    protected void setOnClickListener() {
        back1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                RegisterPhoneActivity.this.finish();
            }
        });
        getPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Spaces are removed everywhere, not just at the ends, so "138 0000 0000" becomes
                // 11 characters and passes. Only the length is checked, not whether the characters
                // are digits.
                String tel = telET.getText().toString().trim().replaceAll(" ", "");
                if (tel.length() == 11) {
                    request = HttpFactory.getAuthCode(RegisterPhoneActivity.this, RegisterPhoneActivity.this,
                            "sendmessages", tel, "authcode");
                    request.setDebug(true);
                }
                else {
                    alertToast("手机号码格式不正确");
                }
            }
        });
        registerBT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every field gets the same space removal, so a password typed with spaces is
                // compared and sent without them.
                String tel = telET.getText().toString().trim().replaceAll(" ", "");

                String authCode = authCodeET.getText().toString().trim().replaceAll(" ", "");

                String password = passwordET.getText().toString().trim().replaceAll(" ", "");
                String repeatPassword = repeatPasswordET.getText().toString().trim().replaceAll(" ", "");

                // Checks run in order and only the first failure is shown: number length, then a
                // non-empty code, then password length, then whether the two passwords match.
                if (tel.length() != 11) {
                    alertToast("手机号码格式不正确");
                }
                else if (TextUtils.isEmpty(authCode)) {
                    alertToast("请输入验证码");
                }
                else if (password.length() > 20 || password.length() < 5) {
                    alertToast("请正确输入密码");
                }
                else if (!password.equals(repeatPassword)) {
                    alertToast("两次输入密码不一致");
                }
                else {
                    request = HttpFactory.RegisterPhone(RegisterPhoneActivity.this,
                            RegisterPhoneActivity.this, tel, password, repeatPassword, authCode, "register");
                    request.setDebug(true);
                }
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onFinish(boolean success, String respond, String threadName) {
        super.onFinish(success, respond, threadName);
        if (success) {
            if ("authcode".equals(threadName)) {
                // respond must be a decimal integer string for both tags. Here -1, 0 and 1 mean an
                // empty number, a send failure and a code sent, and any other value shows nothing.
                switch (Integer.parseInt(respond)) {
                    case -1:
                        alertToast("手机号码为空");
                        break;
                    case 0:
                        alertToast("验证码发送失败,请重试!");
                        break;
                    case 1:
                        alertToast("验证码已发送...");
                        break;

                    default:
                        break;
                }
            }
            else if ("register".equals(threadName)) {
                // Registration codes run from -5 to 1. Only 1 finishes the screen, and every other
                // code leaves the form open for another try.
                switch (Integer.parseInt(respond)) {
                    case -5:
                        alertToast("验证码已过期");
                        break;
                    case -4:
                        alertToast("手机号为空");
                        break;
                    case -3:
                        alertToast("验证码错误");
                        break;
                    case -2:
                        alertToast("两次输入密码不一致");
                        break;
                    case -1:
                        alertToast("手机号已注册");
                        break;
                    case 0:
                        alertToast("注册失败");
                        break;
                    case 1:
                        alertToast("注册成功");
                        finish();
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
