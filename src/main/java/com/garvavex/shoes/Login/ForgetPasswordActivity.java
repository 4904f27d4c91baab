/*
 * Runs the first step of password recovery: the user enters a phone number, requests an SMS
 * verification code, and can move on to ForgetPassword2Activity only when the typed code and
 * number match what the last successful request returned. Clicks arrive through onClick.
 * Requesting a code calls message(), which stores the server's code and the number it went to in
 * code and mCodeMobile, and starts mRunnable on mHandler to count the button down. onStop and
 * onDestroy remove the pending runnable, so the countdown stops once the screen is left.
 */
package com.garvavex.shoes.Login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.string.StringUtils;

import java.util.Map;

import rx.Subscriber;

public class ForgetPasswordActivity extends AppCompatActivity {


    @BindView(R.id.forget_login)
    TextView mLogin;
    @BindView(R.id.forget_mobile)
    EditText mMobile;
    @BindView(R.id.forget_code)
    EditText mCode;
    @BindView(R.id.forget_get_code)
    TextView mGetCode;
    @BindView(R.id.forget_step)
    TextView mStep;

    private NetResource mNetResource;
    /**
     * Seconds left on the resend countdown; mRunnable decrements it and resets it to 60 when it
     * finishes, and onStop resets it too.
     */
    private int mCountdown = 60;
    private Handler mHandler = new Handler();

    /**
     * Code from the last successful request and the number it was sent to; both start empty, and
     * the next step requires the inputs to equal both.
     */
    private String code = "";
    private String mCodeMobile = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with FinishContainer here and removed again in onDestroy, keeping the two
        // calls paired.
        FinishContainer.getInstance().addActivity(this);

        setContentView(R.layout.activity_forget_password_1);
        // Must follow setContentView, because binding looks up the annotated views in the inflated
        // layout.
        ButterKnife.bind(this);

        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);

        init();
    }

    private void init() {
        mNetResource = new NetResource(this);
    }

    @Override
    protected void onDestroy() {
        FinishContainer.getInstance().removeActivity(this);

        // Drops any queued tick so mRunnable does not touch mGetCode after the activity is
        // destroyed.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // handler 移除当前Runnable 任务
        mHandler.removeCallbacks(mRunnable);
        // Leaving the screen cancels the countdown and re-enables the button at once, so a fresh
        // request is possible on return.
        mGetCode.setClickable(true);
        mGetCode.setText("重新获取");
        mCountdown = 60;
    }

    @OnClick({R.id.forget_back, R.id.forget_login, R.id.forget_get_code, R.id.forget_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_back:
                finish();
                break;
            case R.id.forget_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.forget_get_code:
                if (mMobile.getText().length() == 0){
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The ""+ concatenation turns the Editable into a String for the check.
                if (!StringUtils.checkPhoneNumber(""+mMobile.getText())){
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The request and the countdown start together; the button stays unclickable until
                // mRunnable reaches its end or onStop runs, whether or not the request succeeds.
                message();
                mGetCode.setClickable(false);
                mHandler.postDelayed(mRunnable, 1000);
                break;
            case R.id.forget_step:
                if (mMobile.getText().length() == 0 || mCode.getText().length() == 0){
                    Toast.makeText(this, "手机号或验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.checkPhoneNumber(""+mMobile.getText())){
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Checking the number as well stops a code sent to one number from being accepted
                // after the field is edited to another.
                if (!(""+mCode.getText()).equals(code) || !(""+mMobile.getText()).equals(mCodeMobile)){
                    Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, ForgetPassword2Activity.class);
                // Only the mobile number is passed on, under the key "mobile".
                intent.putExtra("mobile", ""+mMobile.getText());
                startActivity(intent);
                break;
        }
    }

    /**
     * Ticks once per second by reposting itself. Starting from 60, the first run shows 59. The run
     * that takes 0 to -1 restores the plain label, resets the count to 60 and stops reposting, so
     * the visible count runs from 59 down to 0.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mCountdown--;
            mGetCode.setText("重新获取("+mCountdown+")");
            if (mCountdown == -1){
                mCountdown = 60;
                mGetCode.setClickable(true);
                mGetCode.setText("重新获取");
            }else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };


    /**
     * 获取验证码
     */
    private void message(){
        // Captured as final so onNext records the number the code was actually requested for, even
        // if the field changes before the reply.
        final String mobile = ""+mMobile.getText();

        Subscriber<Map<String, Object>> subscriber = new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                Toast.makeText(ForgetPasswordActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {

                // Only an error_code of "0" is acted on; any other value leaves code and
                // mCodeMobile unchanged and shows no message.
                switch ((""+map.get("error_code"))) {
                    case "0":
                        // 解析返回值
                        Map<String, Object> reason = (Map<String, Object>) map.get("reason");
                        // The replace strips a ".0" from a numeric value, e.g. 4821.0 becomes
                        // "4821", so it can equal the typed digits.
                        code = (""+reason.get("code")).replace(".0", "");
                        mCodeMobile = mobile;
                        break;
                }
            }
        };
        mNetResource.message(subscriber, mobile, "");
    }
}
