/*
 * First screen of the pay-password reset: it shows the saved phone number, asks the server for an
 * SMS code, and moves on once the typed code matches the one returned. message() fills the shared
 * code field from the server reply, and the step button compares the trimmed input against it, so
 * pressing the step button before a successful reply always fails. A Handler and mRunnable run a
 * once-per-second countdown on the get-code button. onStop and onDestroy cancel the countdown, and
 * onStop also resets the button.
 */
package com.garvavex.shoes.Personal;

import android.content.Intent;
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
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.string.StringUtils;

import java.util.Map;

import rx.Subscriber;

public class PersonalRestPayPasswordStepOneActivity extends AppCompatActivity {
    @BindView(R.id.personal_reset_pay_password_step_one_mobile)
    TextView mMobile;
    @BindView(R.id.personal_reset_pay_password_step_one_code)
    EditText mCode;
    @BindView(R.id.personal_reset_pay_password_step_one_get_code)
    TextView mGetCode;
    @BindView(R.id.personal_reset_pay_password_step_one_step)
    TextView mPersonalResetPayPasswordStepOneStep;

    /**
     * Seconds left on the get-code countdown; mRunnable decrements it, and both mRunnable and
     * onStop reset it to 60.
     */
    private int countDown = 60;
    private Handler mHandler = new Handler();
    private NetResource mNetResource;
    /**
     * Code taken from the last successful message() reply; it stays empty until then, and a
     * non-zero reply leaves the previous value in place.
     */
    private String code = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_personal_reset_pay_password_step_one);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, -1);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        // The phone number comes from saved data, not from user input; if no number was saved, the
        // text is empty, which later fails the empty check.
        mMobile.setText(DataSave.get(this, "mobile", "") + "");
        mNetResource = new NetResource(this);
    }

    @Override
    protected void onDestroy() {
        FinishContainer.getInstance().removeActivity(this);
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops the countdown and re-enables the button with its retry label,
        // even if no countdown was running.
        mHandler.removeCallbacks(mRunnable);
        mGetCode.setClickable(true);
        mGetCode.setText("重新获取");
        countDown = 60;
    }

    @OnClick({R.id.personal_reset_pay_password_step_one_back, R.id.personal_reset_pay_password_step_one_get_code, R.id.personal_reset_pay_password_step_one_step})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.personal_reset_pay_password_step_one_back:
                finish();
                break;
            case R.id.personal_reset_pay_password_step_one_get_code:
                message();
                // The button is disabled as soon as the request is sent, whatever its outcome, and
                // stays disabled until mRunnable finishes counting or onStop runs.
                mGetCode.setClickable(false);
                mHandler.postDelayed(mRunnable, 1000);
                break;
            case R.id.personal_reset_pay_password_step_one_step:
                if (mMobile.getText().length() != 0
                        && mCode.getText().length() != 0
                        ) {
                    if (!StringUtils.checkPhoneNumber(mMobile.getText() + "")) {
                        Toast.makeText(PersonalRestPayPasswordStepOneActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // An empty code means no successful reply has arrived, which counts as a wrong
                    // code even if the user typed something.
                    if (code.length() == 0 || !code.equals(mCode.getText().toString().trim())) {
                        Toast.makeText(PersonalRestPayPasswordStepOneActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    intent = new Intent(PersonalRestPayPasswordStepOneActivity.this, PersonalRestPayPasswordStepTwoActivity.class);
                    // Type "0" reaches PersonalRestPayPasswordStepThreeActivity, which uses it to
                    // pick the reset title and, on success, to remove this screen from
                    // FinishContainer.
                    intent.putExtra("type", "0");
                    startActivity(intent);
                } else {
                    Toast.makeText(PersonalRestPayPasswordStepOneActivity.this, "手机号或验证码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * 获取短信验证码
     */
    private void message() {
        // The request carries the displayed phone number and an empty second argument.
        mNetResource.message(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(PersonalRestPayPasswordStepOneActivity.this, "获取验证码失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> info) {
                switch (info.get("error_code") + "") {
                    case "0":
                        Map<String, String> data = (Map<String, String>) info.get("reason");
                        // Converts the code to text and removes every ".0" it contains, so a value
                        // printed as 123456.0 becomes "123456".
                        code = (data.get("code") + "").replace(".0", "");
                        break;
                    // Any non-zero error_code is ignored silently: no toast is shown, and code
                    // keeps its old value.
                    default:
                        break;
                }
            }
        }, mMobile.getText() + "", "");
    }


    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace: the ticks show 59 down to 0. On the 61st tick countDown becomes -1, the label
            // briefly gets "(-1)" and is immediately replaced by the plain retry text, and the
            // count resets to 60 with the button enabled.
            countDown--;
            mGetCode.setText("重新获取(" + countDown + ")");
            if (countDown == -1) {
                countDown = 60;
                mGetCode.setClickable(true);
                mGetCode.setText("重新获取");
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };
}
