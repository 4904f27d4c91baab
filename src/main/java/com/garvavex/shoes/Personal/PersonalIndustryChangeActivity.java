/*
 * Puts an industry change behind a verification code requested for the saved mobile number.
 * Tapping get-code asks the server for a code, disables the button and starts a one-second
 * countdown through mHandler and mRunnable; the code from a successful reply is kept in code.
 * Tapping step compares the typed text with that stored code. If they match, it asks the server
 * whether the change is allowed and opens PersonalIndustryChangeFinishActivity when the reply says
 * it is. The countdown value, the button's clickability and its text are all reset in onStop, in
 * onDestroy's callback removal, and when the code request fails.
 */
package com.garvavex.shoes.Personal;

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

import com.garvavex.shoes.HttpRequet.ApiException;
import com.garvavex.shoes.HttpRequet.CustomSubscriber;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.util.Map;

import rx.Subscriber;

public class PersonalIndustryChangeActivity extends AppCompatActivity {
    @BindView(R.id.personal_industry_change_mobile)
    TextView mMobile;
    @BindView(R.id.personal_industry_change_code)
    EditText mCode;
    @BindView(R.id.personal_industry_change_get_code)
    TextView mGetCode;

    /**
     * Seconds left before get-code works again; mRunnable counts it down, and every reset path
     * sets it back to 60.
     */
    private int countdown = 60;
    private Handler mHandler = new Handler();
    /**
     * Starts empty. An empty input is rejected before the comparison, so step cannot pass until a
     * code has been received.
     */
    private String code = "";
    private NetResource mNetResource;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_personal_industry_change_step);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        progressDialog = new LoadingDialog(PersonalIndustryChangeActivity.this);
        mMobile.setText("" + DataSave.get(this, "mobile", ""));
        mNetResource = new NetResource(PersonalIndustryChangeActivity.this);
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        // Removes any pending tick so that mRunnable does not touch mGetCode after the activity is
        // gone.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen cancels the countdown and re-enables the button, so on return it
        // shows the plain retry text and the next countdown starts from 60.
        mHandler.removeCallbacks(mRunnable);
        mGetCode.setClickable(true);
        mGetCode.setText("重新获取");
        countdown = 60;
    }

    @OnClick({R.id.personal_industry_change_back, R.id.personal_industry_change_get_code, R.id.personal_industry_change_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_industry_change_back:
                finish();
                break;
            case R.id.personal_industry_change_get_code:
                // The request starts and the button is disabled in the same tap; the first tick is
                // posted one second later.
                message();
                mGetCode.setClickable(false);
                mHandler.postDelayed(mRunnable, 1000);
                break;
            case R.id.personal_industry_change_step:
                if (mCode.getText().length() == 0) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The typed text is compared as a string with the code stored from the last
                    // successful get-code reply.
                    if (!("" + mCode.getText()).equals(code)) {
                        Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    progressDialog.show();
                    isCanIndustryChange();
                }
                break;
        }
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Example starting from 60: ticks show 59 down to 0 over 60 seconds. The 61st tick
            // makes countdown -1, which restores the plain text, re-enables the button and stops
            // posting new ticks.
            countdown--;
            mGetCode.setText("重新获取(" + countdown + ")");
            if (countdown == -1) {
                countdown = 60;
                mGetCode.setClickable(true);
                mGetCode.setText("重新获取");
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private void message() {
        mNetResource.message(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request stops the countdown at once, so the user can ask again without
                // waiting.
                mHandler.removeCallbacks(mRunnable);
                countdown = 60;
                mGetCode.setClickable(true);
                mGetCode.setText("重新获取");
                Toast.makeText(PersonalIndustryChangeActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                switch ("" + map.get("error_code")) {
                    case "0":
                        // On success the code is read from inside reason, which here is a map
                        // rather than a message string.
                        Map<String, Object> data = (Map<String, Object>) map.get("reason");
                        // Removes ".0" so that a number given as a double, such as 123456.0,
                        // becomes "123456" and can match the typed digits.
                        code = ("" + data.get("code")).replace(".0", "");
                        break;
                    default:
                        Toast.makeText(PersonalIndustryChangeActivity.this, "" + map.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, mMobile.getText() + "", "");
    }

    private void isCanIndustryChange() {
        mNetResource.isCanIndustryChange(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                Toast.makeText(PersonalIndustryChangeActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                switch ("" + map.get("error_code")) {
                    case "0":
                        progressDialog.dismiss();
                        // Even when error_code is "0", the change goes ahead only if reason is
                        // exactly 可以变更; any other reason shows a fixed refusal toast instead.
                        if (("" + map.get("reason")).equals("可以变更")) {
                            startActivity(new Intent(PersonalIndustryChangeActivity.this, PersonalIndustryChangeFinishActivity.class));
                        } else {
                            Toast.makeText(PersonalIndustryChangeActivity.this, "还有未完成订单,不能进行行业变更", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(PersonalIndustryChangeActivity.this, "" + map.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(this, "id", ""));
    }
}
