/*
 * Reads the phone and password fields, rejects empty input with a toast and sends the login
 * request. On success it stores the returned user id and role under "userId" and "userRole" with
 * SPUtils. The other screens read those values back when they call OrderApi. It then opens
 * MainActivity and finishes.
 */
package com.seltevel.cctdriver.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.model.LoginInfo;
import com.seltevel.cctdriver.net.OrderApi;
import com.seltevel.cctdriver.net.subscriber.ResultSubscriber;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.ActivityJumper;
import com.xilada.xldutils.utils.SPUtils;

/**
 * The launcher: signs the driver in, keeps userId and userRole, and opens the home screen.
 */
public class SignInActivity extends TitleActivity {

    private EditText et_phone;
    private EditText et_password;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("司机登录");
        et_phone = (EditText) findViewById(R.id.sign_in_phone);
        et_password = (EditText) findViewById(R.id.sign_in_password);
        findViewById(R.id.sign_in_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    private void signIn() {
        // The phone number is trimmed but the password is not, so spaces typed in the password are
        // sent as they are.
        String phone = et_phone.getText().toString().trim();
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        showLoading();
        // A refused sign-in: ResultSubscriber shows the server's message.
        OrderApi.login(phone, password).subscribe(new ResultSubscriber<LoginInfo>(this) {
            @Override
            public void onSuccess(String msg, LoginInfo data) {
                // These preference keys must match the ones other screens read. For example,
                // DrivingStateActivity reads "userRole" to choose its endpoint.
                SPUtils.putString("userId", data.getUserId());
                SPUtils.putInt("userRole", data.getRole());
                ActivityJumper.of(context).to(MainActivity.class).start();
                // Finishing removes the sign-in screen, so pressing back from the home screen does
                // not return to it.
                finish();
            }
        });
    }
}
