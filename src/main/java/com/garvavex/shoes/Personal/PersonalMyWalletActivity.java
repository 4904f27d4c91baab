/*
 * Shows the user's wallet balance and allows top-up and withdraw only once a pay password is
 * stored. Each onResume reads the stored "paypassword" value, shows the loading dialog, requests
 * the balance through getMyBalance, and prompts with setPayPasswordDialog if the value is empty.
 * The fetched balance is shown on screen and also saved under "balance" in DataSave. The top-up
 * and withdraw screens receive the displayed balance text as their "money" extra. Because the
 * check runs in onResume, coming back from the password screen re-reads the stored value.
 */
package com.garvavex.shoes.Personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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

/**
 * 我的钱包
 */

public class PersonalMyWalletActivity extends AppCompatActivity {
    @BindView(R.id.personal_my_wallet_money)
    TextView mMoney;
    private LoadingDialog progressDialog;
    private NetResource mNetResource;
    /**
     * Holds the stored pay-password value as text; an empty string means none is set. It is
     * refreshed on every resume, so the click handlers see the value from the last resume.
     */
    private String isHavePayPwd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_personal_my_wallet);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, 0xFFFFFFFF);
        StatusBarUtil.StatusBarLightMode(this);

        init();

    }

    private void init() {
        // Only created here; onResume shows it before each balance request.
        progressDialog = new LoadingDialog(this);

        mNetResource = new NetResource(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on each resume so a password saved on another screen takes effect when the user
        // returns.
        isHavePayPwd = ""+DataSave.get(PersonalMyWalletActivity.this, "paypassword", "");
        // Dismissed by getMyBalance's onNext or onError.
        progressDialog.show();
        getMyBalance(); 
        if (isHavePayPwd.length() == 0) {
            //未设置支付密码
            setPayPasswordDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-showing dialog from outliving the activity's window.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.personal_my_wallet_back, R.id.personal_my_wallet_top_up, R.id.personal_my_wallet_bill, R.id.personal_my_wallet_withdraw})
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.personal_my_wallet_back:// 返回键
                finish();
                break;
            case R.id.personal_my_wallet_top_up: // 充值
                // Same check as in onResume; without a pay password the user gets the prompt
                // instead of the top-up screen.
                if (isHavePayPwd.length() == 0) {
                    //未设置支付密码
                    setPayPasswordDialog();
                } else {
                    intent = new Intent(PersonalMyWalletActivity.this, PersonalTopUptActivity.class);
                    // Passes whatever the balance view shows right now, which is the layout's
                    // initial text if the balance has not loaded yet.
                    intent.putExtra("money", "" + mMoney.getText());
                    startActivity(intent);
                }
                break;
            case R.id.personal_my_wallet_bill:// 我的账单
                // The bill screen is not gated on the pay password.
                intent = new Intent(PersonalMyWalletActivity.this, PersonalBillActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_my_wallet_withdraw://提现
                if (isHavePayPwd.length() == 0) {
                    //未设置支付密码
                    setPayPasswordDialog();
                } else {
                    intent = new Intent(PersonalMyWalletActivity.this, PersonalWithdrawActivity.class);
                    intent.putExtra("money", "" + mMoney.getText());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 余额相关
     */
    private void getMyBalance() {
        mNetResource.getMyBalance(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                Toast.makeText(PersonalMyWalletActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> data) {
                switch ("" + data.get("error_code")) {
                    case "0":
                        // The balance sits inside a nested "result" map.
                        Map<String, Object> map = (Map<String, Object>) data.get("result");
                        mMoney.setText("" + map.get("balance"));
                        // The balance is also saved so other screens can read it from DataSave.
                        DataSave.put(PersonalMyWalletActivity.this, "balance", "" + map.get("balance"));
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(PersonalMyWalletActivity.this, "" + data.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(PersonalMyWalletActivity.this, "id", ""));
    }

    /**
     * 未设置支付密码，弹窗
     */
    private void setPayPasswordDialog() {
        new AlertDialog.Builder(PersonalMyWalletActivity.this)
                .setTitle("提示")
                .setMessage("您尚未设置支付密码，请先设置支付密码")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On return, onResume re-reads the stored value, so the prompt only comes
                        // back while it is still empty.
                        Intent intent = new Intent(PersonalMyWalletActivity.this, PersonalRestPayPasswordStepTwoActivity.class);
                        intent.putExtra("type","1");
                        startActivity(intent);
                            }
                            })
                            .setNegativeButton("取消", null)
                            .create()
                            .show();
                    }
}
