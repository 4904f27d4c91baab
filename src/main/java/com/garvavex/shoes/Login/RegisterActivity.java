/*
 * Runs the sign-up screen. The user requests an SMS code for a phone number, picks an industry on
 * a second screen, sets a password and submits. Submission is a chain of three network calls,
 * register then getToken then updateToken, and each one starts from the success branch of the one
 * before. Account fields saved to DataSave by register feed the later calls and the chat user-info
 * provider. A shared Handler drives a one-second countdown on the get-code button. The loading
 * dialog shown before register is dismissed on every failure branch and on the final success,
 * which opens CompletionInfoActivity.
 */
package com.garvavex.shoes.Login;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garvavex.shoes.HttpRequet.ApiException;
import com.garvavex.shoes.HttpRequet.CustomSubscriber;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Portal.AgreementActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.string.StringUtils;
import com.garvavex.shoes.Utils.time.TimeUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.Map;
import java.util.Random;

import rx.Subscriber;

/**
 * Registered with FinishContainer for its whole lifetime. Views are injected by ButterKnife in
 * onCreate, so no view field may be touched before that bind.
 */
public class RegisterActivity extends AppCompatActivity {

    private final String TAG = RegisterActivity.class.getSimpleName();

    @BindView(R.id.register_img)
    RoundedImageView mImg;
    @BindView(R.id.register_mobile)
    EditText mMobile;
    @BindView(R.id.register_code)
    EditText mCode;
    @BindView(R.id.register_get_code)
    TextView mGetCode;
    @BindView(R.id.register_password)
    EditText mPassword;
    @BindView(R.id.register_password_state)
    ImageView mPasswordState;
    @BindView(R.id.register_industry_text)
    TextView mIndustryText;
    @BindView(R.id.register_confirm)
    TextView mConfirm;

    /**
     * Client for the app's own API, used for message, register and updateToken.
     */
    private NetResource mNetResource;
    /**
     * Separate client built on the base URL from the rong_server_url string resource, and used
     * only by getToken.
     */
    private NetResource mTokenResource;
    private LoadingDialog progressDialog;

    /**
     * Seconds left before the get-code button is enabled again. Every reset path (onStop, a failed
     * message request, the end of the countdown) puts it back to 60.
     */
    private int countdown = 60;
    /**
     * Created while the activity is constructed, so it posts mRunnable to that thread's looper,
     * the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Verification code returned by the server for the last request. It stays empty until message
     * succeeds, and confirm rejects an empty code field, so the code check cannot pass before
     * then.
     */
    private String code = "";

    /**
     * Industry choices are sent to IndustryActivity so it can show the current selection. They are
     * replaced in onActivityResult and passed to register.
     */
    private String attribute = "";
    private String isshoepattern = "";
    private String industry_sort = "";
    private String industry_sort_zh = "";
    /**
     * Set once onActivityResult receives a usable industry selection. Confirm refuses to submit
     * while it is false, and nothing sets it back to false.
     */
    private boolean industryFlag = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with removeActivity in onDestroy; the two calls must stay matched.
        FinishContainer.getInstance().addActivity(this);

        setContentView(R.layout.activity_register);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);

        init();
    }

    /**
     * Creates the dialog and both clients once, before any click can reach onClick.
     */
    private void init() {
        progressDialog = new LoadingDialog(this);
        mNetResource = new NetResource(this);
        mTokenResource = new NetResource(this, getString(R.string.rong_server_url));
    }

    @Override
    protected void onDestroy() {
        FinishContainer.getInstance().removeActivity(this);
        // Drops a pending countdown tick so mRunnable does not update the views of a destroyed
        // activity.
        mHandler.removeCallbacks(mRunnable);
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen cancels the countdown and enables the button at once, so on return
        // the user can request a new code without waiting.
        mHandler.removeCallbacks(mRunnable);
        mGetCode.setClickable(true);
        mGetCode.setText("重新获取");
        countdown = 60;
    }

    /**
     * One handler for the five bound views; each branch is chosen by the clicked view's id.
     */
    @OnClick({R.id.register_agreement,
            R.id.register_confirm,
            R.id.register_get_code,
            R.id.register_password_state,
            R.id.register_industry_layout})
    public void onClick(View View) {
        Intent intent;
        switch (View.getId()) {
            case R.id.register_agreement:
                intent = new Intent(this, AgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.register_industry_layout:
                intent = new Intent(this, IndustryActivity.class);
                // Passes the current selection (empty strings on first open) so the picker can
                // start from it. Request code 1 is the value onActivityResult checks for.
                intent.putExtra("attribute", attribute);
                intent.putExtra("isshoepattern", isshoepattern);
                intent.putExtra("industry_sort", industry_sort);
                intent.putExtra("industry_sort_zh", industry_sort_zh);
                startActivityForResult(intent, 1);
                break;
            case R.id.register_get_code:
                // An empty number is rejected before the format check and before any request is
                // sent.
                if (mMobile.getText().length() == 0) {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (!StringUtils.checkPhoneNumber("" + mMobile.getText()))
                        Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    else {
                        // Starts the request and the countdown together. The first tick runs after
                        // one second, and the button stays unclickable until the countdown ends or
                        // a network error enables it again.
                        message();
                        mGetCode.setClickable(false);
                        mHandler.postDelayed(mRunnable, 1000);
                    }
                }
                break;
            case R.id.register_password_state:
                // The password field's tag tracks visibility. "2" means hidden, so a click shows
                // the text and sets "1". Any other tag, including none (which concatenates to
                // "null"), hides the text and sets "2".
                if (("" + mPassword.getTag()).equals("2")) {
                    mPassword.setInputType(128);
                    mPassword.setTag("1");
                    mPasswordState.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.wangjimima_zhengyan));
                } else {
                    mPassword.setInputType(129);
                    mPassword.setTag("2");
                    mPasswordState.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.wangjimima_biyan));
                }
                Editable etable = mPassword.getText();
                // Puts the cursor back at the end of the text after the input type changes.
                Selection.setSelection(etable, etable.length());
                break;
            case R.id.register_confirm:
                // Phone, code, password and an accepted industry choice must all be present before
                // any other check runs.
                if (mMobile.getText().length() == 0
                        || mCode.getText().length() == 0
                        || mPassword.getText().length() == 0
                        || !industryFlag) {
                    Toast.makeText(this, "注册信息不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (!StringUtils.checkPhoneNumber("" + mMobile.getText())) {
                        Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The typed code must equal the stored code exactly. For example, a server
                    // code stored as "483920" matches only the input "483920".
                    if (!("" + mCode.getText()).equals(code)) {
                        Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The dialog stays up across all three chained calls and is dismissed at the
                    // end of each branch.
                    progressDialog.show();
                    register();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the industry picker (request 1) with result code 2 are read. Any other
        // result leaves the selection and industryFlag unchanged.
        if (requestCode == 1 && resultCode == 2) {
            attribute = data.getStringExtra("attribute");
            isshoepattern = data.getStringExtra("isshoepattern");
            industry_sort = data.getStringExtra("industry_sort");
            industry_sort_zh = data.getStringExtra("industry_sort_zh");
            // A non-empty industry_sort_zh is shown as the label and forces isshoepattern to "0".
            // An empty one shows the fixed fallback label and keeps the returned isshoepattern.
            if (industry_sort_zh.length() > 0) {
                mIndustryText.setText(industry_sort_zh);
                isshoepattern = "0";
            } else
                mIndustryText.setText("鞋样店");
            // Because of the step above, a non-empty label together with a non-empty attribute is
            // enough. With an empty label, attribute and one of isshoepattern or industry_sort
            // must be non-empty.
            if (attribute.length() > 0 && (isshoepattern.length() > 0 || industry_sort.length() > 0))
                industryFlag = true;
        }
    }

    /**
     * Ticks once a second and decrements first, so the label counts from 59 down to 0. On the run
     * that reaches -1, 61 seconds after the click, the counter resets to 60, the button is enabled
     * and no further tick is posted.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            mGetCode.setText("重新获取" + "(" + countdown + ")");
            if (countdown == -1) {
                countdown = 60;
                mGetCode.setClickable(true);
                mGetCode.setText("重新获取");
            } else
                mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Requests a verification code for the typed number. The second argument is passed as an empty
     * string.
     */
    private void message() {
        mNetResource.message(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the countdown is cancelled and reset at once so the user can try
                // again.
                mHandler.removeCallbacks(mRunnable);
                mGetCode.setClickable(true);
                mGetCode.setText("重新获取");
                countdown = 60;
                Toast.makeText(RegisterActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> result) {
                // error_code is compared as text, so "0" is the only success value. Any other code
                // shows the server's reason.
                switch ("" + result.get("error_code")) {
                    case "0":
                        Map<String, Object> mapResult = (Map) result.get("reason");
                        // Strips ".0" so a number read back as a decimal is stored as digits, for
                        // example 483920.0 becomes "483920" and can match the typed code.
                        code = ("" + mapResult.get("code")).replace(".0", "");
                        break;
                    default:
                        Toast.makeText(RegisterActivity.this, "" + result.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + mMobile.getText(), "");
    }

    private void register() {
        // Device label sent with the registration. For example, brand "abc" and model "Z1" give
        // "ABC Z1".
        String model = Build.BRAND.toUpperCase() + " " + Build.MODEL;
        mNetResource.register(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ApiException e) {
                // A failure here ends the chain, so the dialog is closed and getToken is never
                // reached.
                progressDialog.dismiss();
                Toast.makeText(RegisterActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> result) {
                switch ("" + result.get("error_code")) {
                    case "0":
                        Map<String, Object> mapResult = (Map) result.get("result");
                        // On success each account field is copied into DataSave as text. Missing
                        // keys become "null", except thumb and vendors_name, which fall back to ""
                        // because the user-info provider and getToken read them.
                        DataSave.put(RegisterActivity.this, "id", "" + mapResult.get("id"));
                        DataSave.put(RegisterActivity.this, "mobile", "" + mapResult.get("mobile"));
                        DataSave.put(RegisterActivity.this, "password", "" + mPassword.getText());
                        DataSave.put(RegisterActivity.this, "paypassword", "" + mapResult.get("paypassword"));
                        DataSave.put(RegisterActivity.this, "sale", "" + mapResult.get("sale"));
                        DataSave.put(RegisterActivity.this, "attribute", "" + mapResult.get("attribute"));
                        DataSave.put(RegisterActivity.this, "pcates", "" + mapResult.get("pcates"));
                        DataSave.put(RegisterActivity.this, "ccates", "" + mapResult.get("ccates"));
                        DataSave.put(RegisterActivity.this, "tcates", "" + mapResult.get("tcates"));
                        DataSave.put(RegisterActivity.this, "industry_sort", "" + mapResult.get("industry_sort"));
                        DataSave.put(RegisterActivity.this, "thumb", mapResult.get("thumb") == null ? "" : "" + mapResult.get("thumb"));
                        DataSave.put(RegisterActivity.this, "vendors_name", mapResult.get("vendors_name") == null ? "" : "" + mapResult.get("vendors_name"));
                        // Membership is stored as "1" only when the server sends ismember 1 and
                        // TimeUtil.getGapCount of the member_endtime already in DataSave is
                        // positive. The new member_endtime is written after this check.
                        if (("" + mapResult.get("ismember")).replace(".0", "").equals("1")) {
                            if (TimeUtil.getGapCount(("" + DataSave.get(RegisterActivity.this, "member_endtime", ""))) > 0)
                                DataSave.put(RegisterActivity.this, "ismember", "1");
                            else
                                DataSave.put(RegisterActivity.this, "ismember", "0");
                        } else
                            DataSave.put(RegisterActivity.this, "ismember", "0");
                        DataSave.put(RegisterActivity.this, "member_endtime", "" + mapResult.get("member_endtime"));
                        DataSave.put(RegisterActivity.this, "isshow", "" + mapResult.get("isshow"));
                        DataSave.put(RegisterActivity.this, "createtime", "" + mapResult.get("createtime"));
                        DataSave.put(RegisterActivity.this, "balance", "" + mapResult.get("balance"));
                        DataSave.put(RegisterActivity.this, "release_time", "" + mapResult.get("release_time"));
                        DataSave.put(RegisterActivity.this, "isonly", "" + mapResult.get("isonly"));
                        // Drops a ".00" suffix; for example, "120.00" is stored as "120".
                        DataSave.put(RegisterActivity.this, "left_price", ("" + mapResult.get("left_price")).replace(".00", ""));
                        DataSave.put(RegisterActivity.this, "right_price", ("" + mapResult.get("right_price")).replace(".00", ""));
                        DataSave.put(RegisterActivity.this, "deleted", "" + mapResult.get("deleted"));
                        DataSave.put(RegisterActivity.this, "isshoepattern", "" + mapResult.get("isshoepattern"));
                        DataSave.put(RegisterActivity.this, "issole", "" + mapResult.get("issole"));
                        DataSave.put(RegisterActivity.this, "isnotdisturb", "" + mapResult.get("isnotdisturb"));
                        DataSave.put(RegisterActivity.this, "isfree", "" + mapResult.get("isfree"));
                        DataSave.put(RegisterActivity.this, "user_withdraw_name", "" + mapResult.get("withdrawals_name"));
                        DataSave.put(RegisterActivity.this, "user_login_state", "false");
                        DataSave.put(RegisterActivity.this, "token", "" + mapResult.get("token"));
                        // The provider reads id, vendors_name and thumb from DataSave on each
                        // call, so it reflects whatever was saved last.
                        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                            @Override
                            public UserInfo getUserInfo(String userId) {
                                return new UserInfo("" + DataSave.get(RegisterActivity.this, "id", ""),
                                        "" + DataSave.get(RegisterActivity.this, "vendors_name", ""),
                                        Uri.parse("" + DataSave.get(RegisterActivity.this, "thumb", "")));
                            }
                        }, true);
                        // Continues the chain. The dialog stays open until getToken or updateToken
                        // ends it.
                        getToken();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(RegisterActivity.this, "" + result.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + mMobile.getText(), "" + mPassword.getText(), attribute, isshoepattern, industry_sort, model);
    }

    /**
     * Asks the token service for a chat token for the stored user id, name and thumbnail. The
     * request is signed with the app secret from resources, a random nonce and the current time in
     * milliseconds.
     */
    private void getToken() {
        String userID = getResources().getString(R.string.rong_clound_app_key);
        // Nonce in the range 0 to 9999999.
        String nonce = "" + new Random().nextInt(10000000);
        Long system = System.currentTimeMillis();
        String timestamp = "" + system;
        // Secret, nonce and timestamp are joined in that order before hashing. For example, nonce
        // 42 and time 1000 give the secret followed by "421000".
        String signature = getResources().getString(R.string.rong_clound_app_secret) + nonce + timestamp;
        // Only the hash of the signature string is passed to getToken, together with the nonce and
        // timestamp it was built from.
        String token = StringUtils.getSHA(signature);
        mTokenResource.getToken(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                Toast.makeText(RegisterActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> result) {
                // The service's code is normalised the same way as elsewhere, so both 200.0 and
                // 200 count as success.
                switch (("" + result.get("code")).replace(".0", "")) {
                    case "200":
                        // Overwrites the token that register saved.
                        DataSave.put(RegisterActivity.this, "token", "" + result.get("token"));
                        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                            @Override
                            public UserInfo getUserInfo(String userId) {
                                return new UserInfo("" + DataSave.get(RegisterActivity.this, "id", ""),
                                        "" + DataSave.get(RegisterActivity.this, "vendors_name", ""),
                                        Uri.parse("" + DataSave.get(RegisterActivity.this, "thumb", "")));
                            }
                        }, true);
                        updateToken("" + result.get("token"));
                        break;
                    default:
                        Log.e("PortalActivity", "" + result.get("errorMessage"));
                        // Any non-200 code ends the chain here and shows the service's
                        // errorMessage.
                        progressDialog.dismiss();
                        Toast.makeText(RegisterActivity.this, "" + result.get("errorMessage"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, userID, nonce, timestamp, token, ""+ DataSave.get(this,"id",""),
                "" + DataSave.get(RegisterActivity.this, "vendors_name", ""),
                "" + DataSave.get(RegisterActivity.this, "thumb", ""));
    }

    /**
     * Reports the new chat token to the app's own API for the stored user id. Its success is the
     * end of sign-up.
     */
    private void updateToken(String token) {
        mNetResource.updateToken(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                Toast.makeText(RegisterActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> result) {
                switch (("" + result.get("error_code"))) {
                    case "0":
                        progressDialog.dismiss();
                        // The only path that leaves the screen after a successful registration.
                        Intent intent = new Intent(RegisterActivity.this, CompletionInfoActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(RegisterActivity.this, "" + result.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(RegisterActivity.this, "id", ""), token);
    }
}
