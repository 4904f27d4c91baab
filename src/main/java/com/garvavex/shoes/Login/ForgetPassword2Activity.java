/*
 * Second step of a password reset: takes the mobile number passed in the intent, lets the user
 * type and confirm a new password, and sends both to the server. Each eye icon switches its field
 * between two input types, and the field's tag records which one is active. On success the login
 * screen opens; a failure shows a toast and keeps the user on this screen.
 */
package com.garvavex.shoes.Login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavex.shoes.HttpRequet.ApiException;
import com.garvavex.shoes.HttpRequet.CustomSubscriber;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.util.Map;

public class ForgetPassword2Activity extends AppCompatActivity {

    @BindView(R.id.forget_login_2)
    TextView mLogin;
    @BindView(R.id.forget_new_password)
    EditText mNewPassword;
    @BindView(R.id.forget_password_state_1)
    ImageView mPasswordState1;
    @BindView(R.id.forget_confirm_password)
    EditText mConfirmPassword;
    @BindView(R.id.forget_password_state_2)
    ImageView mPasswordState2;
    @BindView(R.id.forget_finish)
    TextView mFinish;

    private NetResource mNetResource;

    /**
     * Filled from the mobile extra in init; getStringExtra returns null if the caller did not
     * supply it.
     */
    private String mobile = "";

    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_forget_password_2);
        ButterKnife.bind(this);

        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);

        init();
    }

    private void init() {
        mobile = getIntent().getStringExtra("mobile");
        progressDialog = new LoadingDialog(this);
        mNetResource = new NetResource(this);
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * The confirm-password field is also listed here, but a click on it matches no case in the
     * switch and does nothing.
     */
    @OnClick({R.id.forget_back_2, R.id.forget_login_2, R.id.forget_password_state_1,
            R.id.forget_password_state_2, R.id.forget_finish,
            R.id.forget_confirm_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_back_2:
                finish();
                break;
            case R.id.forget_login_2:
                // Opens login without finishing, so this screen stays on the back stack.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.forget_password_state_1:
                // The tag holds the current mode as the string "1" or "2". A field with no tag
                // reads as "null" here and takes the else branch, so the first tap sets tag "2".
                // Each later tap switches between the two input types and icons.
                if (("" + mNewPassword.getTag()).equals("2")) {
                    mNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mNewPassword.setTag("1");
                    mPasswordState1.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.wangjimima_zhengyan));
                } else {
                    mNewPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mNewPassword.setTag("2");
                    mPasswordState1.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.wangjimima_biyan));
                }
                // cursor at the end of the text
                Editable editable1 = mNewPassword.getText();
                Selection.setSelection(editable1, editable1.length());
                break;
            case R.id.forget_password_state_2:
                if (("" + mConfirmPassword.getTag()).equals("2")) {
                    mConfirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mConfirmPassword.setTag("1");
                    mPasswordState2.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.wangjimima_zhengyan));
                } else {
                    mConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mConfirmPassword.setTag("2");
                    mPasswordState2.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.wangjimima_biyan));
                }
                // cursor at the end of the text
                Editable editable2 = mConfirmPassword.getText();
                Selection.setSelection(editable2, editable2.length());
                break;
            case R.id.forget_finish:
                // The empty check comes before the equality check, so two empty fields show the
                // empty message instead of passing as equal.
                if (mNewPassword.getText().length() == 0 || mConfirmPassword.getText().length() == 0) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!mNewPassword.getText().toString().equals(mConfirmPassword.getText().toString())) {
                    Toast.makeText(this, "请确保两个输入密码相同", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Every branch of the response callback dismisses this dialog.
                progressDialog.show();
                resetPassword();
                break;
        }
    }

    /**
     * Sends the mobile number from the intent and the new password; the confirm field is only used
     * for the local match check.
     */
    private void resetPassword() {
        mNetResource.resetPassword(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                Toast.makeText(ForgetPassword2Activity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(Map<String, Object> data) {
                // Only an error_code that prints as 0 is treated as success. Login then opens
                // without this screen being finished; any other code shows the server's reason.
                switch ((data.get("error_code") + "")) {
                    case "0":
                        progressDialog.dismiss();
                        Intent intent = new Intent(ForgetPassword2Activity.this, LoginActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(ForgetPassword2Activity.this, "" + data.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, mobile, mNewPassword.getText() + "");
    }
}
