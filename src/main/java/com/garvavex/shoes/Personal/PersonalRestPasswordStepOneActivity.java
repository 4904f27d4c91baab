/*
 * First step of a password reset: it shows the stored mobile number and requests a verification
 * code for it. The user may continue only after typing a code equal to the one the server
 * returned. Pressing get-code sends the request and starts a once-per-second countdown on
 * mHandler, and the button stays unclickable until the countdown ends. A successful response
 * stores the code in the code field for the next-step check. onError and onStop both cancel the
 * countdown and re-enable the button.
 */
package com.garvavex.shoes.Personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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

import java.util.Map;

import rx.Subscriber;

public class PersonalRestPasswordStepOneActivity extends AppCompatActivity
{

    @BindView(R.id.personal_reset_password_step_one_mobile)
    TextView mMobile;
    @BindView(R.id.personal_reset_password_step_one_code)
    EditText mCode;
    @BindView(R.id.personal_reset_password_step_one_get_code)
    TextView mGetCode;
    private final String TAG = "PersonalRestPasswordStepOneActivity";
    private NetResource mNetResource;//网络请求


    /**
     * Seconds left on the resend countdown; reset to 60 when it finishes, when a request fails and
     * when the screen stops.
     */
    private int countdown = 60;
    private Handler mHandler = new Handler();
    /**
     * Holds the server's code once a request succeeds; while it is still empty no non-empty input
     * can match it, so the next step is refused.
     */
    private String code = "";//验证码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //添加Activity
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_personal_reset_password_step_one);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init()
    {
        Log.e(TAG, "" + DataSave.get(this, "mobile", ""));
        mMobile.setText("" + DataSave.get(this, "mobile", ""));
        mNetResource = new NetResource(this);
    }

    @Override
    protected void onDestroy()
    {
        FinishContainer.getInstance().removeActivity(this);
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Stopping cancels any pending tick and re-enables the button, so coming back to the
        // screen never leaves it locked.
        mHandler.removeCallbacks(mRunnable);
        mGetCode.setClickable(true);
        mGetCode.setText("重新获取");
        countdown = 60;
    }

    @OnClick({R.id.personal_reset_password_step_one_back, R.id.personal_reset_password_step_one_get_code, R.id.personal_reset_password_step_one_step})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.personal_reset_password_step_one_back://返回
                finish();
                break;
            case R.id.personal_reset_password_step_one_get_code://获取验证码
                message();
                mGetCode.setClickable(false);
                // The first tick runs one second after the click; the button stays unclickable
                // until the countdown ends or the request fails.
                mHandler.postDelayed(mRunnable, 1000);
                break;
            case R.id.personal_reset_password_step_one_step://下一步
                if (mCode.getText().length() == 0)
                {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The typed text must equal the stored code exactly as a string.
                if (!(mCode.getText() + "").equals(code))
                {
                    Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(PersonalRestPasswordStepOneActivity.this, PersonalRestPasswordStepTwoActivity.class);
                intent.putExtra("mobile", (mMobile.getText() + ""));
                startActivity(intent);
                break;
        }
    }

    /**
     * Each tick lowers the count, shows it, then reposts itself one second later. Starting from
     * 60, the label shows 59 down to 0. On the tick that reaches -1, about 61 seconds after the
     * click, the label and clickability are restored instead of reposting.
     */
    private Runnable mRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            countdown--;
            mGetCode.setText("重新获取" + "(" + countdown + ")");
            if (countdown == -1)
            {
                countdown = 60;
                mGetCode.setClickable(true);
                mGetCode.setText("重新获取");
            }
            else
            {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    //获取验证码
    private void message()
    {
        mNetResource.message(new Subscriber<Map<String, Object>>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                Log.e(TAG, "message error", e);
                Toast.makeText(PersonalRestPasswordStepOneActivity.this, "获取验证码失败，请稍后重试", Toast.LENGTH_SHORT).show();
                mHandler.removeCallbacks(mRunnable);
                countdown = 60;
                mGetCode.setClickable(true);
                mGetCode.setText("重新获取");
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap)
            {
                String s = stringObjectMap.get("error_code") + "";

                // Only error_code "0" is handled; any other value leaves code unchanged and the
                // countdown running.
                switch (s)
                {
                    case "0":
                        Map<String, Object> reason = (Map<String, Object>) stringObjectMap.get("reason");
                        //获取验证码
                        code = (reason.get("code") + "").replace(".0", "");
                        break;
                }
            }
        }, mMobile.getText() + "", "");
    }
}
