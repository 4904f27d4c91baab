/*
 * Runs the settings screen, with two image toggles for do-not-disturb and invisibility and rows
 * for logout, password change, about and back. onCreate binds the views, and init copies the
 * stored "isnotdisturb" and "isfree" flags into each toggle's tag and image and creates the
 * NetResource used later. Tapping a toggle disables it and asks the server to flip that setting
 * for the stored user "id". Only a reply with error_code "0" flips the tag, the stored flag and
 * the image, and the toggle becomes clickable again on completion or error. The tag ("1" on, "0"
 * off) is the state the callbacks read, so it must stay in step with the stored flag.
 */
package com.garvavex.shoes.Personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garvavex.shoes.HttpRequet.ApiException;
import com.garvavex.shoes.HttpRequet.CustomSubscriber;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Login.LoginActivity;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.cache.CleanUtils;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import rx.Subscriber;

/**
 * 功能描述：设置
 */
public class PersonalSettingActivity extends AppCompatActivity {

    //免打扰开关
    @BindView(R.id.personal_setting_model_is_open)
    ImageView mModelIsOpen;

    //隐身开关
    @BindView(R.id.personal_setting_account_and_security_is_open)
    ImageView mAccountAndSecurityIsOpen;

    /**
     * Set in init, which onCreate runs before any click can reach setModel or setFree.
     */
    private NetResource mNetResource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets other screens close this one through FinishContainer, and
        // onDestroy removes it again.
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_personal_setting);
        // Binding must follow setContentView so the ids exist, and precede init, which reads both
        // toggle fields.
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        //设置状态栏亮度
        StatusBarUtil.StatusBarLightMode(this);
        init();
        CleanUtils.cleanApplicationData(this);
    }

    private void init(){
        // Appending "" turns whatever DataSave returns into a string for the comparison. A missing
        // key yields "0", so with nothing stored both toggles start off.
        String isOpen = DataSave.get(this, "isnotdisturb", "0") + "";

        if (isOpen.equals("1")){
            // setModel reads the tag, not the drawable, to decide which way the next flip goes.
            mModelIsOpen.setTag("1");
            mModelIsOpen.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.shezhi_anniu1));
        }else {
            mModelIsOpen.setTag("0");
            mModelIsOpen.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.shezhi_anniu2));
        }

        // Same scheme as above, using the "isfree" flag for the invisibility toggle.
        isOpen = DataSave.get(this, "isfree", "0") + "";
        if (isOpen.equals("1")){
            mAccountAndSecurityIsOpen.setTag("1");
            mAccountAndSecurityIsOpen.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.shezhi_anniu1));
        }else {
            mAccountAndSecurityIsOpen.setTag("0");
            mAccountAndSecurityIsOpen.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.shezhi_anniu2));
        }

        mNetResource = new NetResource(this);
    }

    @Override
    protected void onDestroy() {
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.personal_setting_back, R.id.personal_setting_chat_layout, R.id.personal_setting_model_is_open,
              R.id.personal_setting_about_layout, R.id.personal_setting_account_and_security_is_open,
              R.id.personal_setting_logout_layout, R.id.personal_setting_password_layout})
    public void onClick(View view) {
        // Only the seven ids bound to this method arrive here, and the chat row's case does
        // nothing.
        switch (view.getId()) {
            //退出登录
            case R.id.personal_setting_logout_layout:
                // Logout clears every stored value, including "id", then logs out of RongIM and
                // clears its private conversations without waiting for either callback.
                DataSave.clear(this);
                RongIM.getInstance().logout();
                RongIM.getInstance().clearConversations(new RongIMClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                }, Conversation.ConversationType.PRIVATE);

                //极光推送别名设置为空
                TagAliasCallback mAliasCallback = new TagAliasCallback() {
                    @Override
                    public void gotResult(int code, String alias, Set<String> tags) {
                        Log.e("exit",code+","+alias+","+tags.toString());
                    }
                };
                Set<String> s = new HashSet<String>();
                // An empty alias with an empty tag set detaches this device from the previous
                // user's push alias. The callback only logs the result.
                JPushInterface.setAliasAndTags(PersonalSettingActivity.this,"",s,mAliasCallback);

                // Closing PortalActivity by name and then finishing this screen means going back
                // from LoginActivity does not return to the portal.
                FinishContainer.getInstance().removeActivityByName(PortalActivity.class.getCanonicalName());
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            //免打扰
            case R.id.personal_setting_model_is_open:
                // Disabling the toggle until the request completes or fails keeps a second tap
                // from sending another flip while the first is pending.
                mModelIsOpen.setClickable(false);
                setModel();
                break;
            //隐身
            case R.id.personal_setting_account_and_security_is_open:
                mAccountAndSecurityIsOpen.setClickable(false);
                setFree();
                break;
            //修改密码
            case R.id.personal_setting_password_layout:
                startActivity(new Intent(this,PersonalSetPasswordActivity.class));
                break;
            //聊天设置
            case R.id.personal_setting_chat_layout:
                break;
            //关于我们
            case R.id.personal_setting_about_layout:
                startActivity(new Intent(this,PersonalAboutActivity.class));
                break;
            case R.id.personal_setting_back:
                finish();
                break;
        }
    }

    /**
     * 修改免打扰状态
     */
    private void setModel(){
        // The request carries the stored "id", which is an empty string if nothing is stored.
        mNetResource.setModel(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                mModelIsOpen.setClickable(true);
            }

            @Override
            public void onError(ApiException e) {
                mModelIsOpen.setClickable(true);
                Toast.makeText(PersonalSettingActivity.this,"网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {

                // Appending "" compares the textual form whatever type the map holds, and a
                // missing key becomes "null". Only "0" changes anything. Any other code leaves
                // tag, flag and image unchanged, and onCompleted still re-enables the toggle.
                String error_code = map.get("error_code") + "";

                switch (error_code){
                    case "0":
                        // Tag "1" means do-not-disturb is currently on, so this branch turns it
                        // off. Local state changes at once and does not wait for the RongIM
                        // callback.
                        if ((mModelIsOpen.getTag() + "").equals("1")){
                            RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    Log.e("dsd","关闭");
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                }
                            });
                            DataSave.put(PersonalSettingActivity.this,"isnotdisturb","0");
                            mModelIsOpen.setTag("0");
                            mModelIsOpen.setImageDrawable(ContextCompat.getDrawable(PersonalSettingActivity.this,R.mipmap.shezhi_anniu2));
                        }else {
                            // Quiet hours start at 23:00:00 and span 60*7 = 420 minutes, ending at
                            // 06:00 the next morning.
                            RongIM.getInstance().setNotificationQuietHours("23:00:00", 60*7, new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {
                                    Log.e("dsd","开启");
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });

                            DataSave.put(PersonalSettingActivity.this,"isnotdisturb","1");
                            mModelIsOpen.setTag("1");
                            mModelIsOpen.setImageDrawable(ContextCompat.getDrawable(PersonalSettingActivity.this,R.mipmap.shezhi_anniu1));
                        }
                        break;
                }
            }
        },(DataSave.get(this,"id","")+""));
    }

    /**
     * 修改隐身状态
     */
    private void setFree(){
        // Follows the same flow as setModel but only updates server and local state, with no
        // RongIM call.
        mNetResource.setFree(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                mAccountAndSecurityIsOpen.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                mAccountAndSecurityIsOpen.setClickable(true);
                Toast.makeText(PersonalSettingActivity.this,"网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                String error_code = map.get("error_code") + "";

                switch (error_code){
                    case "0":
                        // Tag "1" means invisibility is on, so a successful reply switches it to
                        // "0" and the off image.
                        if ((mAccountAndSecurityIsOpen.getTag() + "").equals("1")){  //关闭隐身
                            DataSave.put(PersonalSettingActivity.this,"isfree","0");
                            mAccountAndSecurityIsOpen.setTag("0");
                            mAccountAndSecurityIsOpen.setImageDrawable(ContextCompat.getDrawable(PersonalSettingActivity.this,R.mipmap.shezhi_anniu2));
                        }else {  //开启隐身
                            DataSave.put(PersonalSettingActivity.this,"isfree","1");
                            mAccountAndSecurityIsOpen.setTag("1");
                            mAccountAndSecurityIsOpen.setImageDrawable(ContextCompat.getDrawable(PersonalSettingActivity.this,R.mipmap.shezhi_anniu1));
                        }
                        break;
                }
            }
        },(DataSave.get(this,"id","")+""));
    }
}
