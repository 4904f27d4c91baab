/*
 * Last screen of the pay-password flow: the user re-enters the pay password in a
 * PayPwdInputTextView. The entry must match the "password" extra before
 * NetResource.resetPayPassword is called with the saved phone number. The "type" extra picks the
 * title. After success, it also decides whether PersonalRestPayPasswordStepOneActivity is removed
 * from FinishContainer along with PersonalRestPayPasswordStepTwoActivity. On success a doubly
 * hashed copy of the password is saved locally, a toast is shown and this screen finishes; on
 * failure the screen stays open with a toast.
 */
package com.garvavex.shoes.Personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import com.garvavex.shoes.Utils.widget.LoadingDialog;
import com.garvavex.shoes.Utils.widget.recyclerview.PayPwdInputTextView;

import java.util.Map;

import rx.Subscriber;

public class PersonalRestPayPasswordStepThreeActivity extends AppCompatActivity {
    @BindView(R.id.personal_reset_pay_password_step_three_input)
    PayPwdInputTextView mInput;
    @BindView(R.id.personal_reset_pay_password_step_three_title)
    TextView mTitle;
    /**
     * The password from the intent extra; it is sent in the request once the re-entered value
     * equals it.
     */
    private String password = "";
    private NetResource mNetResource;
    private LoadingDialog progressDialog;
    private String type = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_personal_reset_pay_password_step_three);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, -1);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        progressDialog = new LoadingDialog(this);
        mInput.initStyle(R.drawable.bg_border_gray_white_rect_2, 6, 0.5f, R.color.personalInput, R.color.colorTextBlack, 20);
        password = getIntent().getStringExtra("password");
        type = getIntent().getStringExtra("type");
        // Only "0" selects the reset title; any other type value gets the set-password title.
        if (type.equals("0")) {
            mTitle.setText("重置支付密码");
        } else {
            mTitle.setText("设置支付密码");
        }
        mNetResource = new NetResource(this);
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.personal_reset_pay_password_step_three_back, R.id.personal_reset_pay_password_step_three_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_reset_pay_password_step_three_back:
                finish();
                break;
            case R.id.personal_reset_pay_password_step_three_finish:
                // Empty input is rejected first, so an empty entry is never sent even if the
                // password extra is also empty.
                if (mInput.getPwdText().length() == 0) {
                    Toast.makeText(PersonalRestPayPasswordStepThreeActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The entry is compared exactly with the extra; a null extra never matches, so in
                // that case the request is not sent.
                if (!mInput.getPwdText().equals(password)) {
                    Toast.makeText(PersonalRestPayPasswordStepThreeActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                progressDialog.show();
                resetPayPassword();
                break;
        }
    }

    private void resetPayPassword() {
        // The phone number is read from saved data rather than from an extra; the password sent is
        // the intent value, which the check in onClick made equal to the entry.
        mNetResource.resetPayPassword(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(PersonalRestPayPasswordStepThreeActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> info) {
                switch (info.get("error_code") + "") {
                    case "0":
                        // Stores MD5 applied twice to the password text, not the password itself;
                        // it is written before the dialog closes and before the earlier screens
                        // are removed.
                        DataSave.put(PersonalRestPayPasswordStepThreeActivity.this, "paypassword", StringUtils.MD5(StringUtils.MD5(password)));
                        progressDialog.dismiss();
                        // When type is "0", PersonalRestPayPasswordStepOneActivity, which starts
                        // this screen's flow with that type, is removed by canonical name as well;
                        // the step-two screen is removed on every success.
                        if (type.equals("0")) {
                            FinishContainer.getInstance().removeActivityByName(PersonalRestPayPasswordStepOneActivity.class.getCanonicalName());
                        }
                        FinishContainer.getInstance().removeActivityByName(PersonalRestPayPasswordStepTwoActivity.class.getCanonicalName());

                        Toast.makeText(PersonalRestPayPasswordStepThreeActivity.this, "支付密码设置成功", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    default:
                        progressDialog.dismiss();
                        // On a non-zero error_code the screen stays open and shows the server's
                        // reason, or "null" when reason is absent.
                        Toast.makeText(PersonalRestPayPasswordStepThreeActivity.this, info.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(this, "mobile", "") + "", password);
    }
}
