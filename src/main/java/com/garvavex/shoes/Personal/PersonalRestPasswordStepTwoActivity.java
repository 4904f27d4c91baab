/*
 * Second screen of a login-password reset: it takes the phone number from the "mobile" intent
 * extra, has the user type a new password twice, and submits it through NetResource.resetPassword.
 * onCreate registers the activity with FinishContainer, binds the views, and then builds the
 * loading dialog and NetResource in init, so the click handlers rely on those fields already being
 * set. The finish button checks that both fields are filled and identical, then shows the loading
 * dialog and calls resetPassword. The subscriber's callbacks dismiss that dialog and either clear
 * saved data and open LoginActivity or show the server's reason.
 */
package com.garvavex.shoes.Personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Login.LoginActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.util.Map;

import rx.Subscriber;

public class PersonalRestPasswordStepTwoActivity extends AppCompatActivity {
    @BindView(R.id.personal_reset_password_step_two_new_password)
    EditText mNewPassword;
    @BindView(R.id.personal_reset_password_step_two_password_state_1)
    ImageView mPasswordState1;
    @BindView(R.id.personal_reset_password_step_two_confirm_password)
    EditText mConfirmPassword;
    @BindView(R.id.personal_reset_password_step_two_password_state_2)
    ImageView mPasswordState2;
    /**
     * init replaces this default with the "mobile" extra, which is null if the launching intent
     * did not set it; it is sent unchanged as the first request argument.
     */
    private String mobile = "";
    private LoadingDialog progressDialog;
    private NetResource mNetResource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_personal_reset_password_step_two);
        // Must follow setContentView, because the binding looks up the annotated ids in the
        // inflated layout and fails if one is absent.
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, -1);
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
        // progressDialog is created in init, so this relies on onCreate having reached init;
        // dismissing it here keeps a dialog left open by an unanswered request from outliving the
        // window.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.personal_reset_password_step_two_back, R.id.personal_reset_password_step_two_password_state_1,
            R.id.personal_reset_password_step_two_password_state_2, R.id.personal_reset_password_step_two_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_reset_password_step_two_back:
                finish();
                break;
            case R.id.personal_reset_password_step_two_password_state_1:
                // The tag records the current state: "" + getTag() turns a null tag into "null",
                // so the first tap on a fresh field takes the else branch, setting input type
                // 0x00000081 and tag "2"; the next tap sees "2" and switches to 0x00000080 with
                // tag "1".
                if (("" + mNewPassword.getTag()).equals("2")) {
                    mNewPassword.setInputType(0x00000080);
                    mNewPassword.setTag("1");
                    mPasswordState1.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.wangjimima_zhengyan));
                } else {
                    mNewPassword.setInputType(0x00000081);
                    mNewPassword.setTag("2");
                    mPasswordState1.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.wangjimima_biyan));
                }
                // Puts the cursor back after the last character once the input type has been
                // changed.
                Editable text = mNewPassword.getText();
                Selection.setSelection(text, text.length());
                break;
            case R.id.personal_reset_password_step_two_password_state_2:
                if (("" + mConfirmPassword.getTag()).equals("2")) {
                    mConfirmPassword.setInputType(0x00000080);
                    mConfirmPassword.setTag("1");
                    mPasswordState2.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.wangjimima_zhengyan));
                } else {
                    mConfirmPassword.setInputType(0x00000081);
                    mConfirmPassword.setTag("2");
                    mPasswordState2.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.wangjimima_biyan));
                }
                // Same cursor handling as above, for the confirmation field after its toggle.
                Editable text1 = mConfirmPassword.getText();
                Selection.setSelection(text1, text1.length());
                break;
            case R.id.personal_reset_password_step_two_finish:
                // Emptiness is checked before equality, so two empty fields get the empty-password
                // toast rather than the mismatch one; the comparison is exact, with no trimming of
                // spaces.
                if (mNewPassword.getText().length() != 0 && mConfirmPassword.getText().length() != 0) {
                    if (!mNewPassword.getText().toString().equals(mConfirmPassword.getText().toString())) {
                        Toast.makeText(PersonalRestPasswordStepTwoActivity.this, "请确保两个输入密码相同", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the subscriber's onError or onNext dismisses this dialog; onCompleted
                    // does nothing.
                    progressDialog.show();
                    resetPassword();
                } else {
                    Toast.makeText(PersonalRestPasswordStepTwoActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void resetPassword() {
        // Sends mobile and the new-password text as read at call time; the confirmation field is
        // not sent and serves only for the match check in onClick.
        mNetResource.resetPassword(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(PersonalRestPasswordStepTwoActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> info) {
                // Appending "" turns a missing error_code into "null", which falls to the default
                // branch; only the exact string "0" counts as success.
                switch (info.get("error_code") + "") {
                    case "0":
                        progressDialog.dismiss();
                        // On success the saved data is cleared before LoginActivity opens; this
                        // activity itself is not finished here.
                        DataSave.clear(PersonalRestPasswordStepTwoActivity.this);
                        startActivity(new Intent(PersonalRestPasswordStepTwoActivity.this, LoginActivity.class));
                        break;
                    default:
                        progressDialog.dismiss();
                        // A missing reason appears in the toast as the text "null".
                        Toast.makeText(PersonalRestPasswordStepTwoActivity.this, info.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, mobile, mNewPassword.getText() + "");
    }
}
