/*
 * Shows a store's profile. On creation it reads the store id from the intent, shows a loading
 * dialog and requests user info through NetResource with that id. A successful response fills in
 * the title, avatar and address, and saves the phone number and user map for the click handler. It
 * also refreshes RongIM's user cache so chats show the store's name and picture. Back finishes the
 * activity, the phone row calls the saved number and the message row opens a RongIM private chat
 * with the saved user id.
 */
package com.garvavex.shoes.Public.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class StoreInfoActivity extends AppCompatActivity{
    @BindView(R.id.store_info_title)
    TextView mTitle;

    @BindView(R.id.store_info_head_img)
    RoundedImageView mHeadImg;

    @BindView(R.id.store_info_address)
    TextView mAddress;

    private LoadingDialog progressDialog;
    private NetResource mNetResource;
    /**
     * init overwrites this with the "id" extra, which is null when the extra is absent.
     */
    private String id = "";
    /**
     * Both fields keep these defaults until a successful response. Before that, the call row dials
     * just "tel:", and the chat row passes the text "null" for id and name, because get on an
     * empty map returns null.
     */
    private String mobile = "";
    private Map<String,Object> userMap = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_public_store_info);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this,Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);
        // init must run first, since getShopInfo needs mNetResource, the id and the dialog it
        // later dismisses.
        init();
        getShopInfo();
    }

    /**
     * 初始化
     */
    private void init(){
        id = getIntent().getStringExtra("id");
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
        mNetResource = new NetResource(this);
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.store_info_back, R.id.store_info_mobile_layout, R.id.store_info_msg_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.store_info_back:
                finish();
                break;
            case R.id.store_info_mobile_layout:
                Uri uri = Uri.parse("tel:" + mobile);
                Intent intent = new Intent();
                // ACTION_CALL places the call directly instead of opening the dialer, and Android
                // permits that only with the call-phone permission.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(uri);
                startActivity(intent);
                break;
            case R.id.store_info_msg_layout:
                RongIM.getInstance().startPrivateChat(StoreInfoActivity.this, userMap.get("id") + "", userMap.get("vendors_name") + "");
                break;
        }
    }

    /**
     * 获取店铺详情
     */
    private void getShopInfo(){
        mNetResource.getUserInfo(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(StoreInfoActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                    // Appending "" turns whatever the key holds into text, so a missing key gives
                    // "null" and falls to the default branch.
                    String errorCode = stringObjectMap.get("error_code")+"";
                    switch (errorCode){
                        case "0":
                            Map<String,Object> resultMap = (Map<String,Object>) stringObjectMap.get("result");
                            userMap = (Map<String,Object>) resultMap.get("user");
                            mTitle.setText(""+userMap.get("vendors_name"));
                            mobile = userMap.get("mobile")+"";

                            Glide.with(StoreInfoActivity.this).load(""+userMap.get("thumb")).error(R.mipmap.icon_app).into(mHeadImg);

                            // The parts are joined without separators, and a missing part shows as
                            // "null".
                            mAddress.setText(userMap.get("region") + "" + userMap.get("street") + "" + userMap.get("address"));

                            UserInfo mUserInfo = new UserInfo(userMap.get("id")+"",userMap.get("vendors_name")+"",Uri.parse(userMap.get("thumb")+""));
                            RongIM.getInstance().refreshUserInfoCache(mUserInfo);
                            // Each response path dismisses the dialog, and so does onDestroy;
                            // onCompleted does nothing.
                            progressDialog.dismiss();
                            break;
                        default:
                            progressDialog.dismiss();
                            Toast.makeText(StoreInfoActivity.this,""+stringObjectMap.get("reason"),Toast.LENGTH_SHORT).show();
                            break;
                    }
            }
        },id);
    }
}
