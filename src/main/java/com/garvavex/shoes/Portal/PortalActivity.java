/*
 * Keeps one Fragment per tab in mFragments, indexed like TAGS, and does all switching through
 * selectTab, which also recolors the tab bar. Fragments are added with their tags, so after
 * recreation onCreate finds the ones the FragmentManager restored instead of adding them again.
 * The NetResource made in onCreate is used only for the badge count.
 */
package com.garvavex.shoes.Portal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Login.LoginActivity;
import com.garvavex.shoes.Message.fragment.MessageFragment;
import com.garvavex.shoes.Portal.fragment.PersonalFragment;
import com.garvavex.shoes.Portal.fragment.PortalFragment;
import com.garvavex.shoes.Portal.fragment.ShoesCircleFragment;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.service.BackgroundService;
import com.garvavex.shoes.Utils.status.StatusBarUtil;

import java.util.Map;

import rx.Subscriber;

/**
 * 主页 (启动页)
 * 未登录时打开登录页并关闭自己. 登录后有四个标签: 首页、鞋样圈、消息、我的,
 * 各自的 fragment 第一次选中时加入, 之后用 hide/show 切换 (fragment 在 onHiddenChanged 里刷新).
 * 消息标签上的数字来自 getMsgAndNoticeNum, 每次回到主页时刷新.
 * 带 int "type" = 1 打开时 (完善资料之后) 先打开新注册特权页.
 */
public class PortalActivity extends AppCompatActivity {

    @BindView(R.id.portal_portal_img)
    ImageView mPortalImg;
    @BindView(R.id.portal_portal_text)
    TextView mPortalText;
    @BindView(R.id.portal_shoes_circle_img)
    ImageView mShoesCircleImg;
    @BindView(R.id.portal_shoes_circle_text)
    TextView mShoesCircleText;
    @BindView(R.id.portal_message_img)
    ImageView mMessageImg;
    @BindView(R.id.portal_message_number)
    TextView mMessageNum;
    @BindView(R.id.portal_message_text)
    TextView mMessageText;
    @BindView(R.id.portal_personal_img)
    ImageView mPersonalImg;
    @BindView(R.id.portal_personal_text)
    TextView mPersonalText;
    @BindView(R.id.portal_layout)
    LinearLayout mLayout;

    /** 四个标签的 fragment tag, 下标即标签下标 */
    private static final String[] TAGS = {"portal", "shoes_circle", "message", "personal"};

    /**
     * Null until a tab is first selected or a restored fragment is found; selectTab fills an entry
     * and never clears it.
     */
    private Fragment[] mFragments = new Fragment[TAGS.length];
    /** 当前标签, -1 表示还没有选过 */
    private int mCurrent = -1;

    private NetResource mNetResource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the login check, so the removeActivity in onDestroy also pairs with
        // this call when the activity finishes at once below.
        FinishContainer.getInstance().addActivity(this);

        //未登录, 去登录
        if (!("" + DataSave.get(this, "user_login_state", "")).equals("true")) {
            // Any stored user_login_state other than the text "true" counts as logged out. The
            // return skips setContentView, so no views, service or NetResource are set up and
            // mNetResource stays null.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_portal);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);

        //启动后台服务 (连接融云)
        startService(new Intent(this, BackgroundService.class));

        mNetResource = new NetResource(this);

        int index = 0;
        // On recreation the FragmentManager has already put the fragments back, so they are looked
        // up by tag, not created again; a tab never opened before is simply null.
        if (savedInstanceState != null) {
            //恢复时找回已加入的 fragment
            FragmentManager fm = getSupportFragmentManager();
            for (int i = 0; i < TAGS.length; i++) {
                mFragments[i] = fm.findFragmentByTag(TAGS[i]);
            }
            // Falls back to tab 0 if the bundle has no "current" entry.
            index = savedInstanceState.getInt("current", 0);
        }
        // mCurrent is still -1 here, so selectTab never returns early and always applies hide/show
        // and the tab colors, restored fragments included.
        selectTab(index);

        // Skipped on recreation, so the privilege page is not opened again after a rotation.
        if (savedInstanceState == null) {
            openNewRegisterRecord(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it.
        setIntent(intent);
        openNewRegisterRecord(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null only when onCreate returned early for a logged-out user.
        if (mNetResource != null) {
            getMsgAndNoticeNum();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves 0 when no tab was ever selected, so restoring never reads -1.
        outState.putInt("current", mCurrent < 0 ? 0 : mCurrent);
    }

    @Override
    protected void onDestroy() {
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 返回键回到桌面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of Back is handled: it sends the home intent and returns true,
        // so the activity stays alive in the background. Repeated key events go to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.portal_portal_layout, R.id.portal_shoes_circle_layout, R.id.portal_message_layout, R.id.portal_personal_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.portal_portal_layout://首页
                selectTab(0);
                break;
            case R.id.portal_shoes_circle_layout://鞋样圈
                selectTab(1);
                break;
            case R.id.portal_message_layout://消息
                selectTab(2);
                break;
            case R.id.portal_personal_layout://我的
                selectTab(3);
                break;
        }
    }

    /**
     * 完善资料后 (type = 1) 打开新注册特权页
     */
    private void openNewRegisterRecord(Intent intent) {
        // The extra is removed from the same Intent object, so a later check of it reads the
        // default 0 and the page does not open twice.
        if (intent != null && intent.getIntExtra("type", 0) == 1) {
            // 只打开一次
            intent.removeExtra("type");
            startActivity(new Intent(this, NewRegisterRecordActivity.class));
        }
    }

    /**
     * 切换标签: 隐藏当前的 fragment, 显示 (第一次时加入) 选中的 fragment
     */
    private void selectTab(int index) {
        // Tapping the selected tab does nothing; at start mCurrent is -1, which matches no index.
        if (index == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides every other fragment that is not already hidden, so only the chosen one is visible
        // after the commit; e.g. a restore to index 2 hides any of 0, 1 and 3 found by tag.
        for (int i = 0; i < mFragments.length; i++) {
            if (i != index && mFragments[i] != null && !mFragments[i].isHidden()) {
                transaction.hide(mFragments[i]);
            }
        }
        // The first visit creates the fragment and adds it under its tag, the tag onCreate later
        // searches for; later visits only show it.
        if (mFragments[index] == null) {
            mFragments[index] = createFragment(index);
            transaction.add(R.id.portal_content, mFragments[index], TAGS[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        // commit schedules the transaction rather than running it at once, while mCurrent and the
        // colors change right away.
        transaction.commit();
        mCurrent = index;
        setTabStyle(index);
    }

    /**
     * Index 0 and any value other than 1 to 3 give the home fragment.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case 1:
                return new ShoesCircleFragment();
            case 2:
                return new MessageFragment();
            case 3:
                return new PersonalFragment();
            default:
                return new PortalFragment();
        }
    }

    /**
     * 选中的标签红色, 其余灰色
     */
    private void setTabStyle(int index) {
        // The arrays follow TAGS order, so index i colors the i-th tab; all four tabs are
        // recolored on every call, not just the old and new one.
        ImageView[] imgs = {mPortalImg, mShoesCircleImg, mMessageImg, mPersonalImg};
        TextView[] texts = {mPortalText, mShoesCircleText, mMessageText, mPersonalText};
        int selectColor = ContextCompat.getColor(this, R.color.colorRed);
        int normalColor = ContextCompat.getColor(this, R.color.textColorGray);
        for (int i = 0; i < imgs.length; i++) {
            int color = i == index ? selectColor : normalColor;
            imgs[i].setColorFilter(color);
            texts[i].setTextColor(color);
        }
    }

    /**
     * 未读消息和通知的数量
     * result 里是消息数和通知数 (如 {"message_num":"2","notice_num":"1"}), 角标显示两者之和, 为 0 时隐藏
     */
    private void getMsgAndNoticeNum() {
        // The stored id is turned into a String by concatenation with "".
        mNetResource.getMsgAndNoticeNum(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // 拿不到数量时不显示角标
                mMessageNum.setVisibility(View.GONE);
            }

            @Override
            public void onNext(Map<String, Object> map) {
                // A null badge view ends the callback before error_code is read.
                if (mMessageNum == null) {
                    return;
                }
                int num = 0;
                // Only error_code "0" counts; a missing code ("null") or any other value leaves
                // num at 0 and hides the badge. A map result has all its values summed, e.g.
                // {"message_num":"2","notice_num":"1"} gives 3; any other result is read as one
                // number.
                if ((map.get("error_code") + "").equals("0")) {
                    Object result = map.get("result");
                    if (result instanceof Map) {
                        for (Object value : ((Map) result).values()) {
                            num += toInt(value);
                        }
                    } else {
                        num = toInt(result);
                    }
                }
                if (num > 0) {
                    // Counts above 99 show as "99+", e.g. 120 gives "99+" and 7 gives "7".
                    mMessageNum.setText(num > 99 ? "99+" : "" + num);
                    mMessageNum.setVisibility(View.VISIBLE);
                } else {
                    mMessageNum.setVisibility(View.GONE);
                }
            }
        }, DataSave.get(this, "id", "") + "");
    }

    /**
     * "3"、"3.0"、3.0 都是 3, 不是数字的是 0
     */
    private int toInt(Object value) {
        try {
            // The cast truncates toward zero, so "3.9" gives 3; null becomes "null", fails to
            // parse and gives 0. Values beyond int range are clamped by the cast to
            // Integer.MAX_VALUE or MIN_VALUE.
            return (int) Double.parseDouble("" + value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
