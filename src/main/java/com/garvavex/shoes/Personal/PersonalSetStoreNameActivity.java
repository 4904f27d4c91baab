/*
 * Lets the user submit a new vendor name. After a non-empty check it shows a loading dialog and
 * sends the stored id and the typed name to the app server through mNetResource. On error_code 0
 * it saves the name in DataSave, refreshes RongIM's local user cache, and then sends id, name and
 * thumb to the Rong server through mRongResource; only a code 200 reply to that second call
 * finishes the screen. Other replies show the server's reason or a network-error toast, and the
 * screen stays open.
 */
package com.garvavex.shoes.Personal;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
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

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.Map;
import java.util.Random;

import rx.Subscriber;

public class PersonalSetStoreNameActivity extends AppCompatActivity {

    @BindView(R.id.personal_set_store_name_name)
    EditText mName;//厂商名字输入框

    /**
     * Sends requests to the app's default backend, while mRongResource targets the URL held in
     * rong_server_url.
     */
    private NetResource mNetResource;
    private NetResource mRongResource;
    /**
     * Created in init and dismissed on each reply path of the first request as well as in
     * onDestroy.
     */
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_personal_set_store_name);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        mNetResource = new NetResource(this);
        mRongResource = new NetResource(this, getString(R.string.rong_server_url));
        progressDialog = new LoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.personal_set_store_name_back, R.id.personal_set_store_name_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_set_store_name_back://返回上一级
                finish();
                break;
            case R.id.personal_set_store_name_finish://提交厂商名字
                // Only an empty field is rejected; a name made of spaces has a nonzero length and
                // is submitted.
                if (mName.getText().length() == 0) {
                    Toast.makeText(this, "厂商名字不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Shown before the request so that whichever callback arrives can dismiss it.
                    progressDialog.show();
                    setStoreName();
                }
                break;
        }
    }

    //设置厂商名字
    private void setStoreName() {
        mNetResource.setStoreName(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(PersonalSetStoreNameActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                // Prefixing an empty string turns any value, null included, into text; a missing
                // error_code becomes "null" and takes the default branch.
                switch ("" + stringObjectMap.get("error_code")) {
                    case "0":
                        progressDialog.dismiss();
                        // Saved first because the UserInfo built next and updateUserInfo both read
                        // vendors_name back from DataSave.
                        DataSave.put(PersonalSetStoreNameActivity.this, "vendors_name", mName.getText() + "");
                        Toast.makeText(PersonalSetStoreNameActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        UserInfo user = new UserInfo(DataSave.get(PersonalSetStoreNameActivity.this, "id", "") + "", DataSave.get(PersonalSetStoreNameActivity.this, "vendors_name", "") + "",
                                Uri.parse(DataSave.get(PersonalSetStoreNameActivity.this, "thumb", "") + ""));//刷新融云用户信息缓存
                        RongIM.getInstance().refreshUserInfoCache(user);
                        updateUserInfo();
                        break;
                    default:
                        progressDialog.dismiss();
                        // The server's reason is shown as-is; if it is absent the toast reads
                        // "null".
                        Toast.makeText(PersonalSetStoreNameActivity.this, stringObjectMap.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(this, "id", "") + "", mName.getText() + "");
    }

    //修改融云资料
    private void updateUserInfo() {
        // The signature is the app secret followed by the nonce and timestamp strings, passed to
        // StringUtils.getSHA; the nonce lies in 0..9999999, so a draw of 4821 adds "4821".
        String appKey = getResources().getString(R.string.rong_clound_app_key);
        String appSecret = getResources().getString(R.string.rong_clound_app_secret);
        String Nonce = (new Random().nextInt(10000000) + "");//生成10000000以内的随机数
        String Timestamp = System.currentTimeMillis() + "";//生成系统当前毫秒数
        String Signature = StringUtils.getSHA(appSecret + Nonce + Timestamp);
        mRongResource.updateUserInfo(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // By this point the dialog is already dismissed and the name is already stored
                // locally, so a failure here only shows a toast.
                Toast.makeText(PersonalSetStoreNameActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                // The code is turned into text with ".0" stripped, so a numeric reply read as
                // 200.0 and a text "200" both match; any other code leaves the screen open with no
                // message.
                switch ((stringObjectMap.get("code") + "").replace(".0", "")) {
                    case "200":
                        finish();
                        break;
                }
            }
        }, appKey, Nonce, Timestamp, Signature, DataSave.get(this, "id", "") + "", DataSave.get(this, "vendors_name", "") + "", DataSave.get(this, "thumb", "") + "");
    }
}
