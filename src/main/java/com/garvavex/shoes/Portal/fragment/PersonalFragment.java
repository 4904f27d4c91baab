/*
 * Shows the signed-in user's personal page: an avatar, name and membership badge read from
 * DataSave, entries that open other screens, and a popup for sharing to WeChat. Views are bound in
 * onCreateView. init then picks the layout variant from the cached isshoepattern flag and creates
 * the NetResource. Each onResume, which is also called by hand when a hidden fragment is shown
 * again, redraws the header from the cache and logs in again. A successful login response
 * overwrites the cached profile in DataSave, redraws the header from the new values and pushes
 * them to RongIM's user cache. The share popup dims the host window while it is open and restores
 * it on dismissal.
 */
package com.garvavex.shoes.Portal.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Order.OrderActivity;
import com.garvavex.shoes.Personal.MyAdActivity;
import com.garvavex.shoes.Personal.PersonalFeedbackActivity;
import com.garvavex.shoes.Personal.PersonalInfoActivity;
import com.garvavex.shoes.Personal.PersonalMyShoesCircleActivity;
import com.garvavex.shoes.Personal.PersonalMyWalletActivity;
import com.garvavex.shoes.Personal.PersonalSettingActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Shop.ShopCarActivity;
import com.garvavex.shoes.Shop.ShopDetailActivity;
import com.garvavex.shoes.StoreOrder.StoreOrderActivity;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.time.TimeUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class PersonalFragment extends Fragment
{
    @BindView(R.id.personal_title)
    TextView mPersonalTitle;

    @BindView(R.id.personal_head_img)
    RoundedImageView mHeadImg;

    @BindView(R.id.personal_name)
    TextView mName;

    /**
     * Shown when isshoepattern is anything but "0". For "0" it is hidden and mShoesLookFalse is
     * shown instead, so exactly one of the two is visible after init.
     */
    @BindView(R.id.personal_shoes_look_true)
    LinearLayout mShoesLookTrue;
    @BindView(R.id.personal_shoes_look_false)
    LinearLayout mShoesLookFalse;

    /**
     * Shown and hidden together with mShoesLookTrue in init.
     */
    @BindView(R.id.personal_store_order_layout)
    LinearLayout mOrderLayout;

    /**
     * Badge image that switches between two mipmaps according to the cached ismember flag, both in
     * onResume and after login.
     */
    @BindView(R.id.personal_head_vip_state)
    ImageView mVipState;

    /**
     * Created in init, which runs from onActivityCreated, so it exists before the first onResume
     * calls login.
     */
    private NetResource mNetResource;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_personal,container,false);
        // Binding must happen before any @BindView field is used, since init and onResume both
        // rely on it.
        ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Deferred to onActivityCreated so that getActivity() is non-null for DataSave and
        // NetResource.
        init();
    }

    private void init()
    {
        // Concatenating with "" turns the stored value into a String before the comparison. Only
        // the exact value "0" picks the reduced layout; any other value, including an empty
        // string, shows the full layout with the store order entry. For example, isshoepattern "1"
        // shows mShoesLookTrue and mOrderLayout.
        if((DataSave.get(getActivity(),"isshoepattern","") + "").equals("0"))
        {
            mShoesLookFalse.setVisibility(View.VISIBLE);
            mShoesLookTrue.setVisibility(View.GONE);
            mOrderLayout.setVisibility(View.GONE);
        }
        else
        {
            mShoesLookFalse.setVisibility(View.GONE);
            mShoesLookTrue.setVisibility(View.VISIBLE);
            mOrderLayout.setVisibility(View.VISIBLE);
        }

        mNetResource = new NetResource(getActivity());
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // An empty thumb falls back to the app icon. Login stores "" rather than "null" for a
        // missing thumb so that this length check works.
        String imgUrl = DataSave.get(getActivity(),"thumb","") + "";
        Glide.with(getActivity()).load(imgUrl.length() == 0 ? R.mipmap.icon_app : imgUrl).into(mHeadImg);
        mName.setText(DataSave.get(getActivity(),"vendors_name","") + "");

        // Only "0" shows the wode_huiyuan2 badge; "1" or an empty value shows wode_huiyuan1.
        if((DataSave.get(getActivity(),"ismember","")+"").equals("0"))
        {
            mVipState.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.mipmap.wode_huiyuan2));
        }
        else
        {
            mVipState.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.mipmap.wode_huiyuan1));
        }

        // Refreshes the cache from the server on every resume. Until the response redraws it, the
        // header above shows the cached values.
        login();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.personal_head_img, R.id.personal_shop_car_layout, R.id.personal_my_ad_layout, R.id.personal_order_layout, R.id.personal_store_order_layout, R.id.personal_wallet_layout, R.id.personal_feedback_layout, R.id.personal_set_layout, R.id.personal_shoes_circle_layout,R.id.personal_share_layout,R.id.personal_shop_car_layout_2,R.id.personal_order_layout_2,R.id.personal_store_layout})
    public void onClick(View view)
    {
        ActivityOptionsCompat compat;
        switch(view.getId())
        {
            /**
             * 个人信息
             */
            case R.id.personal_head_img :
                // Builds transition options from the host activity and passes them as a bundle, so
                // PersonalInfoActivity opens with a scene transition.
                compat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                ActivityCompat.startActivity(getActivity(),new Intent(getActivity(),PersonalInfoActivity.class),compat.toBundle());
                break;

            /**
             * 购物车
             */
            case R.id.personal_shop_car_layout :
            // Both ids open the same cart screen.
            case R.id.personal_shop_car_layout_2 :
                startActivity(new Intent(getActivity(),ShopCarActivity.class));
                break;

            /**
             * 我的店铺
             */
            case R.id.personal_store_layout :
                // Opens the user's own shop, passing role 0 plus the cached id and vendors_name as
                // extras, each converted to a String.
                Intent intent = new Intent(getActivity(),ShopDetailActivity.class);
                intent.putExtra("role",0);
                intent.putExtra("id",DataSave.get(getActivity(),"id","") + "");
                intent.putExtra("name",DataSave.get(getActivity(),"vendors_name","") + "");
                startActivity(intent);
                break;

            /**
             * 我的广告
             */
            case R.id.personal_my_ad_layout :
                startActivity(new Intent(getActivity(),MyAdActivity.class));
                break;

            /**
             * 我的订单
             */
            case R.id.personal_order_layout_2 :
            // Both ids open the same order list.
            case R.id.personal_order_layout :
                startActivity(new Intent(getActivity(),OrderActivity.class));
                break;

            /**
             * 订单管理
             */
            case R.id.personal_store_order_layout :
                startActivity(new Intent(getActivity(),StoreOrderActivity.class));
                break;

            /**
             * 我的钱包
             */
            case R.id.personal_wallet_layout :
                startActivity(new Intent(getActivity(),PersonalMyWalletActivity.class));
                break;

            /**
             * 平台意见反馈
             */
            case R.id.personal_feedback_layout :
                startActivity(new Intent(getActivity(),PersonalFeedbackActivity.class));
                break;

            /**
             * 设置
             */
            case R.id.personal_set_layout :
                startActivity(new Intent(getActivity(),PersonalSettingActivity.class));
                break;

            /**
             * 鞋友圈
             */
            case R.id.personal_shoes_circle_layout :
                startActivity(new Intent(getActivity(),PersonalMyShoesCircleActivity.class));
                break;

            // Opens the share popup instead of a new screen.
            case R.id.personal_share_layout :
                showShareWindow();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);

        // With show/hide transactions the fragment's onResume is not called again. Becoming
        // visible therefore replays it by hand, which redraws the header and logs in again.
        if(!hidden)
        {
            onResume();
        }
    }

    private void login()
    {
        // Subscribes to NetResource.login, passing the cached mobile and password as the last two
        // arguments. Errors and completion are ignored, so a failed request leaves the cached
        // profile and the header unchanged.
        mNetResource.login(new Subscriber<Map<String, Object>>()
        {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onNext(Map<String, Object> object)
            {
                // The fragment may no longer be attached when the response arrives. Without this
                // check, every DataSave and Glide call below would get a null activity.
                if(getActivity() == null)
                {
                    return;
                }

                // error_code is compared as a String. Only "0" is handled; every other value falls
                // to the empty default branch.
                String errorCode = object.get("error_code") + "";

                switch (errorCode)
                {
                    /**
                     * 登录成功
                     */
                    case "0" :

                        // result holds the user profile. Most fields are stored with + "", so a
                        // missing key is saved as the text "null".
                        Map<String,Object> result = (Map<String, Object>) object.get("result");

                        DataSave.put(getActivity(),"id",result.get("id") + "");
                        DataSave.put(getActivity(),"mobile",result.get("mobile") + "");
                        DataSave.put(getActivity(),"paypassword",result.get("paypassword") + "");
                        DataSave.put(getActivity(),"sale",result.get("sale") + "");
                        DataSave.put(getActivity(),"attribute",result.get("attribute") + "");
                        DataSave.put(getActivity(),"pcates",result.get("pcates") + "");
                        DataSave.put(getActivity(),"ccates",result.get("ccates") + "");
                        DataSave.put(getActivity(),"tcates",result.get("tcates") + "");
                        DataSave.put(getActivity(),"industry_sort",result.get("industry_sort") + "");
                        // thumb and vendors_name store "" when absent, so the header checks fall
                        // back to the app icon and an empty name.
                        DataSave.put(getActivity(),"thumb",result.get("thumb") == null ? "" : result.get("thumb") + "");
                        DataSave.put(getActivity(),"vendors_name",result.get("vendors_name") == null ? "" : result.get("vendors_name") + "");

                        // ismember may arrive as a number, and removing ".0" makes a Double 1.0,
                        // printed as "1.0", compare equal to "1". The cached flag becomes "1" only
                        // when ismember is 1 and TimeUtil.getGapCount for member_endtime is
                        // positive; otherwise it becomes "0".
                        if((result.get("ismember") +"").replace(".0","").equals("1"))
                        {
                            if(TimeUtil.getGapCount(result.get("member_endtime") + "") > 0)
                            {
                                DataSave.put(getActivity(),"ismember","1");
                            }
                            else
                            {
                                DataSave.put(getActivity(),"ismember","0");
                            }
                        }
                        else
                            {
                                DataSave.put(getActivity(),"ismember","0");
                            }

                        DataSave.put(getActivity(),"member_endtime",result.get("member_endtime") + "");
                        DataSave.put(getActivity(),"isshow",result.get("isshow") + "");
                        DataSave.put(getActivity(),"createtime",result.get("createtime") + "");
                        DataSave.put(getActivity(),"balance",result.get("balance") + "");
                        DataSave.put(getActivity(),"release_time",result.get("release_time") + "");
                        DataSave.put(getActivity(),"isonly",result.get("isonly") + "");
                        // Drops a ".00" suffix from both prices. For example, "120.00" becomes
                        // "120", while "12.50" stays as it is.
                        DataSave.put(getActivity(),"left_price",(result.get("left_price") + "").replace(".00",""));
                        DataSave.put(getActivity(),"right_price",(result.get("right_price") + "").replace(".00",""));
                        DataSave.put(getActivity(),"deleted",result.get("deleted") + "");
                        DataSave.put(getActivity(),"isshoepattern",result.get("isshoepattern") + "");
                        DataSave.put(getActivity(),"issole",result.get("issole") + "");
                        DataSave.put(getActivity(),"isnotdisturb",result.get("isnotdisturb") + "");
                        DataSave.put(getActivity(),"isfree",result.get("isfree") + "");
                        DataSave.put(getActivity(),"token",result.get("token") + "");
                        DataSave.put(getActivity(),"province",result.get("province") + "");
                        DataSave.put(getActivity(),"city",result.get("city") + "");
                        DataSave.put(getActivity(),"region",result.get("region") + "");
                        DataSave.put(getActivity(),"area",result.get("area") + "");
                        DataSave.put(getActivity(),"street",result.get("street") + "");
                        DataSave.put(getActivity(),"address",result.get("address") + "");
                        // Records the logged-in state as the string "true".
                        DataSave.put(getActivity(),"user_login_state","true");
                        //用于提现时
                        DataSave.put(getActivity(),"user_withdraw_name",result.get("withdrawals_name") + "");

                        //决定UI状态显示
                        String imgUrl = DataSave.get(getActivity(),"thumb","") + "";
                        // Repeats the header drawing from onResume with the values just stored, so
                        // the new avatar, name and badge show without waiting for another resume.
                        Glide.with(getActivity()).load(imgUrl.length() == 0 ? R.mipmap.icon_app : imgUrl).into(mHeadImg);
                        mName.setText(DataSave.get(getActivity(),"vendors_name","") + "");

                        if((DataSave.get(getActivity(),"ismember","")+"").equals("0"))
                        {
                            mVipState.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.mipmap.wode_huiyuan2));
                        }
                        else
                            {
                            mVipState.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.mipmap.wode_huiyuan1));
                        }

                        //RongYun融云服务
                        UserInfo userInfo = new UserInfo(DataSave.get(getActivity(),"id","") + "",DataSave.get(getActivity(),"vendors_name","") + "",Uri.parse(DataSave.get(getActivity(),"thumb","") + ""));
                        // Updates RongIM's cached user info for this id with the stored name and
                        // the avatar parsed as a Uri.
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        //RongYun融云服务

                        //决定UI状态显示
                        break;

                    /**
                     * 登录失败
                     */
                    default:
                        break;
                }
            }
        },DataSave.get(getActivity(),"mobile","") + "",DataSave.get(getActivity(),"password","") + "");
    }

    /**
     * 分享弹框
     */
    private void showShareWindow()
    {
        // Inflated with a null root because the PopupWindow supplies the size: full width and
        // content height.
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_share_layout,null);

        // Declared final so that the button listeners and share callbacks below can dismiss it.
        final PopupWindow mPopupWindow = new PopupWindow(popupView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Being focusable lets the popup receive key events such as back, which dismisses it.
        mPopupWindow.setFocusable(true);

        // Sets a transparent background drawable, since color 0 has zero alpha.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));

        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        LinearLayout shareWeixin = (LinearLayout) popupView.findViewById(R.id.share_weixin);
        LinearLayout shareFriend = (LinearLayout) popupView.findViewById(R.id.share_friend);
        TextView     shareCancel = (TextView) popupView.findViewById(R.id.share_cancel);

        shareWeixin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both share buttons build the same web page card: a title, text, the app icon
                // decoded as a bitmap, and a download link. They differ only in the target
                // platform.
                final Platform.ShareParams shareParams = new Platform.ShareParams();

                shareParams.setTitle("鞋讯通");
                shareParams.setText("一站式找鞋APP，专业为您服务");
                shareParams.setImageData(BitmapFactory.decodeResource(getResources(),R.mipmap.icon_app));
                shareParams.setUrl("http://download.example/link/down/down.html");
                shareParams.setShareType(Platform.SHARE_WEBPAGE);

                // This button targets WechatMoments; the second button below targets Wechat.
                Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);

                // isClientValid checks that the WeChat client is installed. If it is not, only a
                // toast is shown and the popup stays open.
                if(weixin.isClientValid())
                {
                    // The listener is set before share so that the result reaches it. Each outcome
                    // dismisses the popup, which restores the window alpha, and then shows a
                    // toast.
                    weixin.setPlatformActionListener(new PlatformActionListener()
                    {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap)
                        {
                            mPopupWindow.dismiss();
                            Toast.makeText(getActivity(),"分享成功",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable)
                        {
                            mPopupWindow.dismiss();
                            Toast.makeText(getActivity(),"分享出错",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(Platform platform, int i)
                        {
                            mPopupWindow.dismiss();
                            Toast.makeText(getActivity(),"分享取消",Toast.LENGTH_SHORT).show();
                        }
                    });

                    weixin.share(shareParams);
                }
                else
                    {
                    Toast.makeText(getActivity(),"没有安装了微信",Toast.LENGTH_SHORT).show();
                }
            }
        });
        shareFriend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final Platform.ShareParams shareParams = new Platform.ShareParams();

                shareParams.setTitle("鞋讯通");
                shareParams.setText("一站式找鞋APP，专业为您服务");
                shareParams.setImageData(BitmapFactory.decodeResource(getResources(),R.mipmap.icon_app));
                shareParams.setUrl("http://download.example/link/down/down.html");
                shareParams.setShareType(Platform.SHARE_WEBPAGE);

                // Uses the same parameters as the first button but sends them to the Wechat
                // platform.
                Platform weixin = ShareSDK.getPlatform(Wechat.NAME);

                if(weixin.isClientValid())
                {
                    weixin.setPlatformActionListener(new PlatformActionListener()
                    {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap)
                        {
                            mPopupWindow.dismiss();
                            Toast.makeText(getActivity(),"分享成功",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable)
                        {
                            mPopupWindow.dismiss();
                            Toast.makeText(getActivity(),"分享出错",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(Platform platform, int i)
                        {
                            mPopupWindow.dismiss();
                            Toast.makeText(getActivity(),"分享取消",Toast.LENGTH_SHORT).show();
                        }
                    });

                    weixin.share(shareParams);
                }
                else
                    {
                    Toast.makeText(getActivity(),"没有安装了微信",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Closes the popup without sharing; the dismiss listener then restores the window
        // brightness.
        shareCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mPopupWindow.dismiss();
            }
        });

        // Every dismissal route ends here and undims the window, including the cancel button, the
        // share callbacks and back.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                backgroundAlpha(1.0f);
            }
        });

        // mHeadImg only supplies the window token. Gravity.BOTTOM with zero offsets pins the popup
        // to the bottom edge.
        mPopupWindow.showAtLocation(mHeadImg, Gravity.BOTTOM, 0, 0);

        // Dims the rest of the activity window to half opacity while the popup is up; the dismiss
        // listener resets it to 1.0.
        backgroundAlpha(0.5f);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void backgroundAlpha(float bgAlpha)
    {
        // getAttributes returns the window's layout params, and the new alpha takes effect only
        // once setAttributes hands them back.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }
}
