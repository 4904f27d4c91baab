/*
 * Shows a phone-and-password login screen, checks the input locally, sends it through
 * NetResource.login and, when error_code is "0", copies the returned account fields into DataSave
 * before opening either CompletionInfoActivity or PortalActivity. onCreate registers the activity
 * with FinishContainer, binds views, styles the status bar and calls init, which creates the
 * loading dialog and network object that onClick and login rely on. Server values are turned into
 * text with + "", so a missing key is stored as the string "null", except thumb and vendors_name,
 * which fall back to "".
 */
package com.garvavex.shoes.Login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.KeyEvent;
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
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.service.BackgroundService;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.string.StringUtils;
import com.garvavex.shoes.Utils.time.TimeUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.Map;

public class LoginActivity extends AppCompatActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.login_img)
    RoundedImageView mImg;
    @BindView(R.id.login_mobile)
    EditText mMobile;
    @BindView(R.id.login_password)
    EditText mPassword;
    @BindView(R.id.login_confirm)
    TextView mConfirm;
    @BindView(R.id.login_register)
    TextView mRegister;
    @BindView(R.id.login_forget_password)
    TextView mForgetPassword;
    @BindView(R.id.login_password_state)
    ImageView mPasswordState;

    /**
     * Created in init, shown just before login is called, and dismissed on each response path and
     * in onDestroy.
     */
    private LoadingDialog progressDialog;
    private NetResource mNetResource;
    private long exitTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so FinishContainer holds the activity only
        // while it is alive.
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, since the bound views are looked up in the inflated layout.
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, -1);
        StatusBarUtil.StatusBarLightMode(this);
        init();

        //启动后台服务
        startService(new Intent(this, BackgroundService.class));
    }

    private void init() {
        // Only the presence of the "state" extra matters, whatever its value: any non-null value
        // shows the dialog saying the account has logged in on another device.
        if (getIntent().getStringExtra("state") != null) {
            //弹出下线提示框
            new AlertDialog.Builder(this, R.style.MyAlertDialogStyle).setTitle("提示").setMessage("您的账号已在别的设备上登录").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
        //初始化加载框
        progressDialog = new LoadingDialog(this);
        //初始化网络请求
        mNetResource = new NetResource(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the loading dialog from outliving the activity's window.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.login_confirm, R.id.login_register, R.id.login_forget_password, R.id.login_password_state})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_confirm:
                // The empty check runs first, then the phone-format check; only when both pass is
                // the dialog shown and login called with the current field texts.
                if (mMobile.getText().length() == 0 || mPassword.getText().length() == 0) {
                    Toast.makeText(this, "手机号或密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (!StringUtils.checkPhoneNumber("" + mMobile.getText())) {
                        Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog.show();
                        login();
                    }
                }
                break;
            case R.id.login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_password_state:
                // The tag records which branch ran last: "2" after the masked type is set, "1"
                // after the other type. With no tag, "" + null gives "null", so the first tap
                // takes the else branch.
                if (("" + mPassword.getTag()).equals("2")) {
                    mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPassword.setTag("1");
                    mPasswordState.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.wangjimima_zhengyan));
                } else {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPassword.setTag("2");
                    mPasswordState.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.wangjimima_biyan));
                }
                // Changing the input type can move the cursor, so the selection is set back to the
                // end of the text.
                Editable text = mPassword.getText();
                Selection.setSelection(text, text.length());
                break;
            case R.id.login_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press sends the user to the home screen and returns true, so this activity
        // is not finished; held-key repeats fall through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 登陆
     */
    private void login() {
        // The mobile and password passed at the end are read when login is called; onError
        // dismisses the dialog and shows a network-error toast, and onCompleted does nothing.
        mNetResource.login(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                Toast.makeText(LoginActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Map<String, Object> map) {
                // Matching is by exact text, so only "0" counts as success; any other value,
                // including a missing key ("null"), goes to the default branch.
                String state = map.get("error_code") + "";
                switch (state) {
                    case "0":
                        // The success branch expects result to be a nested map; each field is then
                        // stored under its own DataSave key.
                        Map<String, Object> result = (Map<String, Object>) map.get("result");
                        DataSave.put(LoginActivity.this, "id", result.get("id") + "");
                        DataSave.put(LoginActivity.this, "mobile", result.get("mobile") + "");
                        // The password is the one typed here, not a value sent back by the server.
                        DataSave.put(LoginActivity.this, "password", mPassword.getText() + "");
                        DataSave.put(LoginActivity.this, "paypassword", result.get("paypassword") + "");
                        DataSave.put(LoginActivity.this, "sale", result.get("sale") + "");
                        DataSave.put(LoginActivity.this, "attribute", result.get("attribute") + "");
                        DataSave.put(LoginActivity.this, "pcates", result.get("pcates") + "");
                        DataSave.put(LoginActivity.this, "ccates", result.get("ccates") + "");
                        DataSave.put(LoginActivity.this, "tcates", result.get("tcates") + "");
                        DataSave.put(LoginActivity.this, "industry_sort", result.get("industry_sort") + "");
                        DataSave.put(LoginActivity.this, "thumb", result.get("thumb") == null ? "" : result.get("thumb") + "");
                        DataSave.put(LoginActivity.this, "vendors_name", result.get("vendors_name") == null ? "" : result.get("vendors_name") + "");

                        //判断会员是否到期
                        String isMember = (result.get("ismember") + "").replace(".0", "");
                        if (isMember.equals("1")) {
                            if (TimeUtil.getGapCount(result.get("member_endtime") + "") > 0) {
                                DataSave.put(LoginActivity.this, "ismember", "1");
                            } else {
                                DataSave.put(LoginActivity.this, "ismember", "0");
                            }
                        } else {
                            DataSave.put(LoginActivity.this, "ismember", "0");
                        }

                        DataSave.put(LoginActivity.this, "member_endtime", result.get("member_endtime") + "");
                        DataSave.put(LoginActivity.this, "isshow", result.get("isshow") + "");
                        DataSave.put(LoginActivity.this, "createtime", result.get("createtime") + "");
                        DataSave.put(LoginActivity.this, "balance", result.get("balance") + "");
                        DataSave.put(LoginActivity.this, "release_time", result.get("release_time") + "");
                        DataSave.put(LoginActivity.this, "isonly", result.get("isonly") + "");
                        // Only a ".00" suffix is removed, so "120.00" is stored as "120" while
                        // "120.50" stays as it is.
                        DataSave.put(LoginActivity.this, "left_price", (result.get("left_price") + "").replace(".00", ""));
                        DataSave.put(LoginActivity.this, "right_price", (result.get("right_price") + "").replace(".00", ""));
                        DataSave.put(LoginActivity.this, "deleted", result.get("deleted") + "");
                        DataSave.put(LoginActivity.this, "isshoepattern", result.get("isshoepattern") + "");
                        DataSave.put(LoginActivity.this, "issole", result.get("issole") + "");
                        DataSave.put(LoginActivity.this, "isnotdisturb", result.get("isnotdisturb") + "");
                        DataSave.put(LoginActivity.this, "isfree", result.get("isfree") + "");
                        DataSave.put(LoginActivity.this, "token", result.get("token") + "");
                        DataSave.put(LoginActivity.this, "province", result.get("province") + "");
                        DataSave.put(LoginActivity.this, "city", result.get("city") + "");
                        DataSave.put(LoginActivity.this, "region", result.get("region") + "");
                        DataSave.put(LoginActivity.this, "area", result.get("area") + "");
                        DataSave.put(LoginActivity.this, "street", result.get("street") + "");
                        DataSave.put(LoginActivity.this, "address", result.get("address") + "");
                        DataSave.put(LoginActivity.this, "user_withdraw_name", result.get("withdrawals_name") + "");

                        //设置融云信息
                        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                            @Override
                            public UserInfo getUserInfo(String s) {
                                return new UserInfo("" + DataSave.get(LoginActivity.this, "id", ""),
                                        "" + DataSave.get(LoginActivity.this, "vendors_name", ""),
                                        Uri.parse("" + DataSave.get(LoginActivity.this, "thumb", "")));
                            }
                        }, true);

                        progressDialog.dismiss();

                        // A missing key becomes "null", which has length 4, so only an empty
                        // address or province sets the state to "false" and opens the completion
                        // screen.
                        if ((result.get("address") + "").length() == 0 || (result.get("province") + "").length() == 0) {
                            DataSave.put(LoginActivity.this, "user_login_state", "false");
                            startActivity(new Intent(LoginActivity.this, CompletionInfoActivity.class));
                        } else {
                            DataSave.put(LoginActivity.this, "user_login_state", "true");
                            startActivity(new Intent(LoginActivity.this, PortalActivity.class));
                        }
                        break;
                    default:
                        // On failure the server's reason text is shown; a missing reason shows
                        // "null".
                        progressDialog.dismiss();
                        Toast.makeText(LoginActivity.this, map.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, mMobile.getText() + "", mPassword.getText() + "");
    }
}
