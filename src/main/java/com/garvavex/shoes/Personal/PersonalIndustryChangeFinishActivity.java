/*
 * Lets the user pick a new industry category and submit it to the server. On creation it loads the
 * current values from DataSave and passes them as extras to IndustryActivity. It reads the updated
 * values back in onActivityResult, then shows the chosen name in mIndustryText and swaps mLayout1
 * for mLayout2. The finish button sends the values with the saved user id through NetResource. On
 * success it clears all saved data and opens LoginActivity.
 */
package com.garvavex.shoes.Personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavex.shoes.HttpRequet.ApiException;
import com.garvavex.shoes.HttpRequet.CustomSubscriber;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Login.IndustryActivity;
import com.garvavex.shoes.Login.LoginActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.util.Map;

public class PersonalIndustryChangeFinishActivity extends AppCompatActivity {

    @BindView(R.id.personal_industry_change_layout_1)
    LinearLayout mLayout1;
    @BindView(R.id.personal_industry_change_industry_text)
    TextView mIndustryText;
    @BindView(R.id.personal_industry_change_layout_2)
    LinearLayout mLayout2;

    private LoadingDialog progressDialog;

    private NetResource mNetResource;

    /**
     * These four strings hold the current selection. They start from DataSave, are replaced by the
     * picker's result, and are read again when the request is built.
     */
    private String attribute = "";
    private String isshoepattern = "";
    private String industry_sort = "";
    private String industry_sort_zh = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the shared FinishContainer so other code can close this screen. It is
        // removed again in onDestroy.
        FinishContainer.getInstance().addActivity(PersonalIndustryChangeFinishActivity.this);
        setContentView(R.layout.activity_personal_industry_change_finish);
        // ButterKnife.bind must follow setContentView, or the bound views would not yet exist.
        // init() runs last, so the dialog and values are ready before any click.
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init(){
        progressDialog = new LoadingDialog(this);
        // Appending "" turns whatever DataSave.get returns into a String.
        attribute = DataSave.get(PersonalIndustryChangeFinishActivity.this, "attribute", "")+ "";
        isshoepattern = DataSave.get(PersonalIndustryChangeFinishActivity.this, "isshoepattern", "")+ "";
        // The keys cross over: industry_sort is read from "tcates", while industry_sort_zh is read
        // from "industry_sort".
        industry_sort = DataSave.get(PersonalIndustryChangeFinishActivity.this, "tcates", "")+ "";
        industry_sort_zh = DataSave.get(PersonalIndustryChangeFinishActivity.this, "industry_sort", "")+ "";
        // With no stored display name, the stored codes are dropped too. The picker then opens
        // with an empty selection instead of codes that have no name.
        if(industry_sort_zh.length() == 0){
            industry_sort = "";
        }
        mNetResource = new NetResource(PersonalIndustryChangeFinishActivity.this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down, so it does not outlive this
        // window.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(PersonalIndustryChangeFinishActivity.this);
        super.onDestroy();
    }

    @OnClick({R.id.personal_industry_change_back, R.id.personal_industry_change_layout_1,
            R.id.personal_industry_change_layout_2, R.id.personal_industry_change_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_industry_change_back:
                //返回
                finish();
                break;
            // Both layouts open the same picker with the same extras. mLayout1 is the visible one
            // before a pick and mLayout2 after, since onActivityResult swaps them.
            case R.id.personal_industry_change_layout_1:
                //选择行业
                Intent intent = new Intent(PersonalIndustryChangeFinishActivity.this, IndustryActivity.class);
                intent.putExtra("attribute", attribute);
                intent.putExtra("isshoepattern", isshoepattern);
                intent.putExtra("industry_sort", industry_sort);
                intent.putExtra("industry_sort_zh", industry_sort_zh);
                Log.e("dsds", isshoepattern+":"+industry_sort+":"+industry_sort_zh);
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(intent, 1);
                break;
            case R.id.personal_industry_change_layout_2:
                //选择行业
                intent = new Intent(PersonalIndustryChangeFinishActivity.this, IndustryActivity.class);
                intent.putExtra("attribute", attribute);
                intent.putExtra("isshoepattern", isshoepattern);
                intent.putExtra("industry_sort", industry_sort);
                intent.putExtra("industry_sort_zh", industry_sort_zh);
                startActivityForResult(intent, 1);
                break;
            case R.id.personal_industry_change_finish:
                //完成选择
                if(mIndustryText.getText().length() == 0){
                    Toast.makeText(PersonalIndustryChangeFinishActivity.this, "至少选择一个行业类别", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is shown before the request starts, and every callback branch
                // dismisses it.
                progressDialog.show();
                industryChange();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 answered with result code 2 is applied. Any other result, such as the
        // user backing out, leaves the layouts and values as they were.
        if(requestCode == 1 && resultCode == 2){
            mLayout1.setVisibility(View.GONE);
            mLayout2.setVisibility(View.VISIBLE);
            attribute = data.getStringExtra("attribute");
            isshoepattern = data.getStringExtra("isshoepattern");
            industry_sort = data.getStringExtra("industry_sort");
            industry_sort_zh = data.getStringExtra("industry_sort_zh");
            // A non-empty display name is shown and forces isshoepattern to "0". An empty one
            // shows the fixed label "鞋样店" and keeps the isshoepattern the picker returned.
            if(industry_sort_zh.length() > 0){
                mIndustryText.setText(industry_sort_zh);
                isshoepattern = "0";
            }else {
                mIndustryText.setText("鞋样店");
            }

        }
    }

    /**
     * 上传更改行业
     */
    private void industryChange(){
        // Sends the saved "id", industry_sort, attribute and isshoepattern. industry_sort_zh is
        // for display only and is not sent.
        mNetResource.industryChange(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                // A failed request gets only a generic toast, and all fields keep their values so
                // the user can retry.
                Toast.makeText(PersonalIndustryChangeFinishActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                // The value is concatenated with "" so it can be switched on as text. Only exactly
                // "0" counts as success. Anything else, including a missing key, which becomes
                // "null", shows the server's "reason".
                switch (map.get("error_code")+""){
                    //成功
                    case "0":
                        progressDialog.dismiss();
                        // All saved data is cleared before opening the login screen, so the user
                        // must sign in again after the change.
                        DataSave.clear(PersonalIndustryChangeFinishActivity.this);//清理缓存
                        startActivity(new Intent(PersonalIndustryChangeFinishActivity.this, LoginActivity.class));//跳转登录界面
                        finish();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(PersonalIndustryChangeFinishActivity.this, map.get("reason")+"", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(PersonalIndustryChangeFinishActivity.this, "id", "")+"", industry_sort, attribute, isshoepattern);
    }
}
