/*
 * Runs a chat screen with one target user. The title and targetId come from the query of the
 * launching intent's data URI. It fetches the target's user record so the chat library's user
 * cache holds that user's name and picture. The activity registers itself as the library's
 * conversation behavior listener at create and resume, and clears it at destroy. Tapping a user
 * portrait opens the store info screen for that user id.
 */
package com.garvavex.shoes.Message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Portal.PortalActivity;
import com.garvavex.shoes.Public.activity.StoreInfoActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.status.StatusBarUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.Map;

import rx.Subscriber;

public class MessageConversationActivity extends AppCompatActivity implements RongIM.ConversationBehaviorListener {

    @BindView(R.id.message_title)
    TextView mTitle;

    private NetResource mNetResource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_conversation);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.parseColor("#26b8f2"));
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Taken back from a conversation opened on top of this one, which cleared it at destroy.
        RongIM.setConversationBehaviorListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared so the chat library stops calling back into this activity once it is destroyed.
        RongIM.setConversationBehaviorListener(null);
        super.onDestroy();
    }

    private void init() {
        // getData() must not be null. An intent with no data URI makes this line throw a
        // NullPointerException.
        mTitle.setText(getIntent().getData().getQueryParameter("title"));
        mNetResource = new NetResource(this);
        getUserInfo(getIntent().getData().getQueryParameter("targetId"));
        RongIM.setConversationBehaviorListener(this);
    }

    @OnClick(R.id.message_back)
    public void onClick() {
        // Back does not return to the screen that opened the chat. It closes this screen and opens
        // the portal screen.
        finish();
        startActivity(new Intent(MessageConversationActivity.this, PortalActivity.class));
    }

    /**
     * 获取用户
     *
     * @param id
     */
    public void getUserInfo(String id) {
        // onCompleted and onError are empty, so a failed request is silent and the cache keeps
        // whatever it held before.
        mNetResource.getUserInfo(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Map<String, Object> map) {
                // Appending "" turns any value, including null, into a string. Only "0" refreshes
                // the cache; every other code is ignored.
                switch (map.get("error_code") + "") {
                    case "0":
                        Map<String, Object> resultData = (Map<String, Object>) map.get("result");
                        Map<String, Object> userInfoData = (Map<String, Object>) resultData.get("user");
                        // Each field is appended to "", so a missing id, name or thumb becomes the
                        // text "null" instead of throwing.
                        UserInfo userInfo = new UserInfo(userInfoData.get("id") + "", userInfoData.get("vendors_name") + "", Uri.parse(userInfoData.get("thumb") + ""));
                        // Replaces the chat library's cached name and portrait for this user id,
                        // so the conversation shows the server's current values.
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        break;
                }
            }
        }, id);
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        Intent intent = new Intent(MessageConversationActivity.this, StoreInfoActivity.class);
        intent.putExtra("id", userInfo.getUserId());
        startActivity(intent);
        // Returning false does not mark the click as consumed, so the library can still apply its
        // own portrait handling after the store screen opens.
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // This callback and the click callbacks below all return false, leaving those events to
        // the library.
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }
}
