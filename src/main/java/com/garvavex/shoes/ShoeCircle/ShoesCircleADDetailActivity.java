/*
 * Shows one advertisement and its vendor, and lets the user call or chat with that vendor.
 * onCreate reads an ad id and a type flag from the launching Intent, shows a loading dialog, and
 * uses the flag to pick one of two network requests. Both requests return the same response shape
 * to a subscriber that fills the bound views and saves the vendor's phone number and user map. The
 * call and chat clicks later read those saved values, so until a successful response arrives they
 * still hold their initial empty values. The active subscriber is kept so onDestroy can
 * unsubscribe it.
 */
package com.garvavex.shoes.ShoeCircle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Message.MessageADGroupIntroduceActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ShoesCircleADDetailActivity extends AppCompatActivity {
    @BindView(R.id.shoes_circle_ad_detail_img)
    ImageView mImg;
    @BindView(R.id.shoes_circle_ad_detail_content)
    TextView mContent;
    @BindView(R.id.shoes_circle_ad_detail_head_img)
    ImageView mHeadImg;
    @BindView(R.id.shoes_circle_ad_detail_name)
    TextView mName;
    @BindView(R.id.shoes_circle_ad_detail_address)
    TextView mAddress;
    private NetResource mNetResource;
    private LoadingDialog progressDialog;
    /**
     * Never null, because init concatenates the extra onto "", so a missing extra becomes the
     * string "null".
     */
    private String id = "";
    /**
     * Stays empty until a successful response, so a call pressed earlier dials a bare "tel:" URI.
     */
    private String mobile = "";
    /**
     * 0 loads through getADDetail and opens the circle ad introduction; 1 loads through
     * messageADGroupDetail and opens the message ad group introduction.
     */
    private int type = 0;//用于判断消息广告联动

    /**
     * Starts empty, so a chat opened before the response arrives passes "null" as both the vendor
     * id and the name.
     */
    private Map<String, Object> userMap = new HashMap<>();
    /**
     * Holds the most recent request's subscriber, kept only so onDestroy can cancel it.
     */
    private Subscriber<Map<String, Object>> mSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with FinishContainer here and removed again in onDestroy.
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_shoes_circle_ad_detail);
        // Binding has to come before init and the request, because both response handlers write
        // into the bound views.
        ButterKnife.bind(this);
        //设置白色状态栏
        StatusBarUtil.setBarStatus(this, 0xffffffff);
        StatusBarUtil.StatusBarLightMode(ShoesCircleADDetailActivity.this);
        // init has to run before the branch below, because it sets type and creates the
        // mNetResource that both requests use.
        init();
        if (type == 0) {
            getADDetail();
        } else {
            messageADGroupDetail();
        }
    }

    private void init() {
        id = "" + getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        progressDialog = new LoadingDialog(this);
        // The dialog stays up until a response or an error arrives, and every path in both
        // subscribers dismisses it.
        progressDialog.show();
        mNetResource = new NetResource(this);
    }

    @Override
    protected void onDestroy() {
        // Also dismissed here, so a dialog still showing when the activity closes mid-request does
        // not outlive the activity.
        progressDialog.dismiss();
        if (mSubscriber != null) {
            // Keeps a pending response from reaching the views of a destroyed activity.
            mSubscriber.unsubscribe();
        }
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.shoes_circle_ad_detail_back, R.id.shoes_circle_ad_detail_introduce_ad, R.id.shoes_circle_ad_detail_mobile_layout, R.id.shoes_circle_ad_detail_msg_layout, R.id.shoes_circle_ad_detail_head_img, R.id.shoes_circle_ad_detail_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shoes_circle_ad_detail_back:
                finish();
                break;
            case R.id.shoes_circle_ad_detail_introduce_ad:
                // Any type other than 0 or 1 opens nothing.
                switch (type) {
                    case 0:
                        startActivity(new Intent(this, ShoesCircleADIntroduceActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(this, MessageADGroupIntroduceActivity.class));
                        break;
                    default:
                        break;
                }
                break;
            case R.id.shoes_circle_ad_detail_mobile_layout:
                //拨打电话
                Uri uri = Uri.parse("tel:" + mobile);
                Intent intent = new Intent();
                // ACTION_CALL places the call directly instead of opening the dialer with the
                // number filled in.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(uri);
                startActivity(intent);
                break;
            case R.id.shoes_circle_ad_detail_msg_layout:
                //聊天
                RongIM.getInstance().startPrivateChat(this, userMap.get("id") + "", userMap.get("vendors_name") + "");

                break;
            default:
                break;
        }
    }

    private void getADDetail() {
        Subscriber<Map<String, Object>> subscriber = new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(ShoesCircleADDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                // The code is converted to a string, so only a value that prints exactly as "0"
                // counts as success; anything else, including a missing code (which prints as
                // "null"), shows the server's reason.
                switch (stringObjectMap.get("error_code") + "") {
                    case "0":
                        Map<String, Object> resultMap = (Map<String, Object>) stringObjectMap.get("result");
                        Map<String, Object> shoesCircleADMap = (Map<String, Object>) resultMap.get("circle_ads");
                        // userMap and mobile are replaced here, and the later call and chat clicks
                        // read them.
                        userMap = (Map<String, Object>) resultMap.get("user");
                        Glide.with(ShoesCircleADDetailActivity.this).load(shoesCircleADMap.get("thumb") + "").into(mImg);
                        mContent.setText(shoesCircleADMap.get("description") + "");
                        mobile = userMap.get("mobile") + "";
                        Glide.with(ShoesCircleADDetailActivity.this).load(userMap.get("thumb") + "").into(mHeadImg);
                        mName.setText(userMap.get("vendors_name") + "");
                        // The three parts are joined with no separator, so region "A", street "B"
                        // and address "C" display as "ABC", and a missing part shows as "null".
                        mAddress.setText(userMap.get("region") + "" + userMap.get("street") + "" + userMap.get("address") + "");
                        //刷新信息
                        UserInfo userInfo = new UserInfo(userMap.get("id") + "", userMap.get("vendors_name") + "", Uri.parse(userMap.get("thumb") + ""));
                        // Putting the vendor's id, name and avatar into the chat cache lets the
                        // chat screen show them for this user.
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(ShoesCircleADDetailActivity.this, stringObjectMap.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // Stored before the request starts, so onDestroy can unsubscribe even if no response has
        // arrived yet.
        mSubscriber = subscriber;
        // Sends the locally saved user id (an empty string if none is saved) together with the ad
        // id.
        mNetResource.getADDetail(subscriber, DataSave.get(this, "id", "") + "", id);
    }

    /**
     * Handles the response exactly as getADDetail does and differs only in the NetResource call,
     * so any change to the parsing has to be made in both places.
     */
    private void messageADGroupDetail() {
        Subscriber<Map<String, Object>> subscriber = new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(ShoesCircleADDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                switch (stringObjectMap.get("error_code") + "") {
                    case "0":
                        Map<String, Object> resultMap = (Map<String, Object>) stringObjectMap.get("result");
                        Map<String, Object> shoesCircleADMap = (Map<String, Object>) resultMap.get("circle_ads");
                        userMap = (Map<String, Object>) resultMap.get("user");
                        Glide.with(ShoesCircleADDetailActivity.this).load(shoesCircleADMap.get("thumb") + "").into(mImg);
                        mContent.setText(shoesCircleADMap.get("description") + "");
                        mobile = userMap.get("mobile") + "";
                        Glide.with(ShoesCircleADDetailActivity.this).load(userMap.get("thumb") + "").into(mHeadImg);
                        mName.setText(userMap.get("vendors_name") + "");
                        mAddress.setText(userMap.get("region") + "" + userMap.get("street") + "" + userMap.get("address") + "");
                        //刷新信息
                        UserInfo userInfo = new UserInfo(userMap.get("id") + "", userMap.get("vendors_name") + "", Uri.parse(userMap.get("thumb") + ""));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(ShoesCircleADDetailActivity.this, stringObjectMap.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        mSubscriber = subscriber;
        // Uses the same arguments as getADDetail, the saved user id and the ad id, but on the
        // message ad group endpoint.
        mNetResource.messageADGroupDetail(subscriber, DataSave.get(this, "id", "") + "", id);
    }
}
