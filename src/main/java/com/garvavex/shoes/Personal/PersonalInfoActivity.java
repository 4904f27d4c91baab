/*
 * Shows and edits the signed-in vendor's profile: avatar, store name, industry, attribute tags and
 * membership days. Most values come from DataSave, and the row clicks open other Personal screens
 * to edit them. Each onResume re-runs login with the saved mobile and password to refresh
 * membership and balance, then redraws name and industry. A new avatar goes camera or gallery,
 * then onActivityResult, Luban compression, imgUpload, uploadHeadImg and updateUserInfo, with the
 * imgUrl field carrying the uploaded path between steps and progressDialog spanning the chain.
 * cameraUri is fixed once in init and must not change between launching the camera and reading its
 * result.
 */
package com.garvavex.shoes.Personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garvavex.shoes.HttpRequet.ApiException;
import com.garvavex.shoes.HttpRequet.CustomSubscriber;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Public.activity.AreaActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.img.ImgUtil;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.string.StringUtils;
import com.garvavex.shoes.Utils.time.TimeUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.Map;
import java.util.Random;

import rx.Subscriber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 个人信息
 */
public class PersonalInfoActivity extends AppCompatActivity {

    /**
     * Avatar view; filled from the saved "thumb" in init and replaced after a successful upload in
     * uploadHeadImg.
     */
    @BindView(R.id.personal_info_head_img)
    RoundedImageView mHeadImg;
    @BindView(R.id.personal_info_name)
    TextView mName;
    /**
     * Toggled together with mVipDaysLayout by login: exactly one of the two is visible after a
     * successful login response.
     */
    @BindView(R.id.personal_info_open_vip)
    TextView mOpenVip;
    @BindView(R.id.personal_info_vip_days)
    TextView mVipDays;
    @BindView(R.id.personal_info_vip_days_layout)
    LinearLayout mVipDaysLayout;
    /**
     * onResume shows either this layout (no industry known yet) or mIndustryLayout2 with
     * mIndustryText; both rows open the same industry screen.
     */
    @BindView(R.id.personal_info_industry_layout_1)
    LinearLayout mIndustryLayout1;
    @BindView(R.id.personal_info_industry_text)
    TextView mIndustryText;
    @BindView(R.id.personal_info_industry_layout_2)
    LinearLayout mIndustryLayout2;
    /**
     * Label switches between shop address and vendor address depending on the saved isshoepattern
     * flag.
     */
    @BindView(R.id.personal_info_vendor_address_name)
    TextView mVendorAddressName;
    @BindView(R.id.personal_info_attribute_text)
    TextView mAttribute;

    private LoadingDialog progressDialog;//加载对话框
    private NetResource mNetResource;
    /**
     * Separate NetResource aimed at the rong_server_url string, used only by updateUserInfo;
     * mNetResource serves login and the two upload calls.
     */
    private NetResource mRongResource;
    /**
     * File Uri of the temp photo; handed to the camera as EXTRA_OUTPUT and read back when request
     * code 1 returns.
     */
    private Uri cameraUri;
    /**
     * Server-relative path returned by imgUpload; uploadHeadImg prefixes it with base_url before
     * display and saving.
     */
    private String imgUrl = "";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content transitions must be requested before setContentView, because window features
        // cannot be requested once content is added; the explode enter transition pairs with
        // finishAfterTransition on the back button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            Transition explode = TransitionInflater.from(this).inflateTransition(android.R.transition.explode);
            getWindow().setEnterTransition(explode);
        }
        // Registered here and removed in onDestroy so FinishContainer can track this screen.
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_personal_info);
        // Binding needs the inflated layout, and init needs the bound mHeadImg, so these three
        // steps keep this order.
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }
    private void init() {
        progressDialog = new LoadingDialog(this);
        // Created once per activity instance; the camera writes to this file and case 1 of
        // onActivityResult reads it back.
        File file = ImgUtil.getTempPhoto(this);
        cameraUri = Uri.fromFile(file);
        String thumb = "" + DataSave.get(this, "thumb", "");
        // An empty saved thumb falls back to the app icon resource.
        Glide.with(this).load(thumb.length() == 0 ? R.mipmap.icon_app : thumb).into(mHeadImg);
        mAttribute.setText(initAttribute());
        mNetResource = new NetResource(this);
        mRongResource = new NetResource(this, getString(R.string.rong_server_url));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so membership state and balance are fetched again
        // after any child screen closes.
        login();
        mName.setText("" + DataSave.get(this, "vendors_name", ""));
        String industrySort = "" + DataSave.get(this, "industry_sort", "");
        String isShoePattern = "" + DataSave.get(this, "isshoepattern", "");
        // Priority: a non-blank industry_sort wins; otherwise isshoepattern "1" shows a fixed
        // shoe-pattern label; otherwise layout 1 invites choosing. Example: industry_sort "" and
        // isshoepattern "1" give layout 2 with 鞋样店 and the 店铺地址 label.
        if (industrySort.trim().length() > 0) {
            mIndustryLayout1.setVisibility(View.GONE);
            mIndustryLayout2.setVisibility(View.VISIBLE);
            mIndustryText.setText(industrySort);
        } else {
            if (isShoePattern.equals("1")) {
                mIndustryLayout1.setVisibility(View.GONE);
                mIndustryLayout2.setVisibility(View.VISIBLE);
                mIndustryText.setText("鞋样店");
                mVendorAddressName.setText("店铺地址");
            } else {
                mIndustryLayout1.setVisibility(View.VISIBLE);
                mIndustryLayout2.setVisibility(View.GONE);
                mVendorAddressName.setText("厂商地址");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down so it is not left attached to a
        // finished window.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.personal_info_back, R.id.personal_info_head_img_layout, R.id.personal_info_name_layout, R.id.personal_info_address_layout,
            R.id.personal_info_vendor_address_layout, R.id.personal_info_area_layout, R.id.personal_info_industry_layout_1,
            R.id.personal_info_industry_layout_2, R.id.personal_info_open_vip, R.id.personal_info_vip_days_layout})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.personal_info_back:
                // Plays the exit transition before finishing, matching the explode enter
                // transition set in onCreate.
                ActivityCompat.finishAfterTransition(this);
                break;
            case R.id.personal_info_head_img_layout:
                // Item 0 starts the camera with request code 1 and item 1 the gallery with request
                // code 2; these codes must match the cases in onActivityResult.
                new AlertDialog.Builder(PersonalInfoActivity.this, R.style.MyAlertDialogStyle).setItems(new String[]{"拍照", "从手机相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        switch (which) {
                            case 0:
                                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // With EXTRA_OUTPUT the full image is written to cameraUri, so the
                                // result Intent is not needed to find it.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                                startActivityForResult(intent, 1);
                                break;
                            case 1:
                                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, 2);
                                break;
                            default:
                                break;
                        }
                    }
                }).create().show();
                break;
            case R.id.personal_info_name_layout:
                intent = new Intent(this, PersonalSetStoreNameActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_info_address_layout:
                intent = new Intent(this, PersonalReceiveAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_info_vendor_address_layout:
                intent = new Intent(this, PersonalVendorAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_info_area_layout:
                intent = new Intent(this, AreaActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_info_industry_layout_1:
                intent = new Intent(this, PersonalIndustryChangeActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_info_industry_layout_2:
                intent = new Intent(this, PersonalIndustryChangeActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_info_open_vip:
                intent = new Intent(this, PersonalOpenVipActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_info_vip_days_layout:
                intent = new Intent(this, PersonalOpenVipActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String picPath;
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The photo is read from the path of cameraUri, not from the result Intent.
                    File file = new File(cameraUri.getPath());
                    // Compresses at THIRD_GEAR; onSuccess receives the compressed file, encodes it
                    // with ImgUtil.fileToString and uploads it. The progress dialog is shown only
                    // after compression succeeds, and a compression failure only logs and toasts.
                    Luban.get(this)
                            .load(file)
                            .putGear(Luban.THIRD_GEAR)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    String baseData = ImgUtil.fileToString(file);
                                    progressDialog.show();
                                    imgUpload(baseData);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e("error", e.toString());
                                    Toast.makeText(PersonalInfoActivity.this, "图片处理失败", Toast.LENGTH_SHORT).show();
                                }
                            }).launch();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The picked content Uri is resolved to a file path through its DATA column;
                    // the cursor is closed in finally even if reading fails.
                    Uri uri = data.getData();
                    String[] imgs = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, imgs, null, null, null);
                    picPath = null;
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                int index = cursor.getColumnIndex(imgs[0]);
                                if (index >= 0) {
                                    picPath = cursor.getString(index);
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    // picPath stays null when the query returns no cursor, no row or no DATA
                    // column; the user gets a toast and nothing is compressed.
                    if (picPath == null) {
                        Toast.makeText(PersonalInfoActivity.this, "无法读取所选图片", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    File file = new File(picPath);
                    Luban.get(this)
                            .load(file)
                            .putGear(Luban.THIRD_GEAR)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    String baseData = ImgUtil.fileToString(file);
                                    progressDialog.show();
                                    imgUpload(baseData);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e("error", e.toString());
                                    Toast.makeText(PersonalInfoActivity.this, "图片处理失败", Toast.LENGTH_SHORT).show();
                                }
                            }).launch();

                }
                break;
            default:
                break;
        }
    }

    //上传服务器
    private void imgUpload(String baseData) {
        // First network step of the avatar chain; the progress dialog is already showing and every
        // failure branch dismisses it.
        mNetResource.imgUpload(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                Toast.makeText(PersonalInfoActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                // String concatenation turns any value, including a missing key (null becomes
                // "null"), into a string, so only an exact "0" takes the success branch.
                String errorCode = "" + map.get("error_code");
                switch (errorCode) {
                    case "0":
                        // The result map's url is kept in the imgUrl field, where uploadHeadImg's
                        // success branch reads it again.
                        Map<String, Object> info = (Map<String, Object>) map.get("result");
                        imgUrl = "" + info.get("url");
                        uploadHeadImg(imgUrl);
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(PersonalInfoActivity.this, "" + map.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(this, "id", ""), baseData);
    }

    //更换头像
    private void uploadHeadImg(String url) {
        mNetResource.setStoreImg(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                Toast.makeText(PersonalInfoActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                String errorCode = "" + map.get("error_code");
                switch (errorCode) {
                    case "0":
                        // The thumb is saved before the UserInfo is built and before
                        // updateUserInfo runs, because both read it back from DataSave; reordering
                        // would send the old avatar.
                        Glide.with(PersonalInfoActivity.this).load(getResources().getString(R.string.base_url) + imgUrl).into(mHeadImg);
                        DataSave.put(PersonalInfoActivity.this, "thumb", getResources().getString(R.string.base_url) + imgUrl);
                        UserInfo userInfo = new UserInfo("" + DataSave.get(PersonalInfoActivity.this, "id", ""), "" +
                                DataSave.get(PersonalInfoActivity.this, "vendors_name", ""), Uri.parse("" + DataSave.get(PersonalInfoActivity.this, "thumb", "")));
                        // Updates RongIM's local cache so the new name and avatar show without
                        // waiting for the server update.
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        updateUserInfo();
                        // The dialog closes here without waiting for updateUserInfo, whose failure
                        // only shows a toast.
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(PersonalInfoActivity.this, "" + map.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(this, "id", ""), url);
    }

    //更新融云用户信息
    private void updateUserInfo() {
        // nonce is a random integer in [0, 10000000) and timeStamp is in milliseconds; the
        // signature is StringUtils.getSHA of the app secret string resource followed by these two,
        // and the same nonce and timeStamp travel with the request.
        String nonce = "" + new Random().nextInt(10000000);
        String timeStamp = "" + System.currentTimeMillis();
        String signature = StringUtils.getSHA(getResources().getString(R.string.rong_clound_app_secret) + nonce + timeStamp);
        mRongResource.updateUserInfo(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {
                Toast.makeText(PersonalInfoActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                String code = "" + map.get("code");
                // Normalizes a numeric code rendered with a decimal part, e.g. "200.0" becomes
                // "200".
                code = code.replace(".0", "");
                switch (code) {
                    case "200":
                        break;
                    default:
                        break;
                }
            }
        }, getResources().getString(R.string.rong_clound_app_key), nonce, timeStamp, signature, "" + DataSave.get(this, "id", ""),
                "" + DataSave.get(this, "vendors_name", ""), "" + DataSave.get(this, "thumb", ""));
    }

    //登录
    private void login() {
        // Shown for the whole login call and dismissed in both onCompleted and onError.
        progressDialog.show();
        // A plain rx Subscriber, so errors arrive as Throwable rather than ApiException, and a
        // failed login leaves the screen as it was.
        mNetResource.login(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                String errorCode = "" + map.get("error_code");
                switch (errorCode) {
                    case "0":
                        Map<String, Object> info = (Map<String, Object>) map.get("result");
                        String ismember = "" + info.get("ismember");
                        // Same normalization as the code check elsewhere: "1.0" becomes "1".
                        ismember = ismember.replace(".0", "");
                        if (ismember.equals("1")) {
                            // The saved ismember is "1" only when the flag is "1" and
                            // TimeUtil.getGapCount of member_endtime is above 0; a flag of "1"
                            // with a gap of 0 saves "0".
                            long daysCount = TimeUtil.getGapCount("" + info.get("member_endtime"));
                            if (daysCount > 0) {
                                DataSave.put(PersonalInfoActivity.this, "ismember", "1");
                            } else {
                                DataSave.put(PersonalInfoActivity.this, "ismember", "0");
                            }
                        } else {
                            DataSave.put(PersonalInfoActivity.this, "ismember", "0");
                        }
                        DataSave.put(PersonalInfoActivity.this, "member_endtime", "" + info.get("member_endtime"));
                        // Visibility follows the normalized server flag, not the saved value; the
                        // day count reads back the member_endtime written just above.
                        if (ismember.equals("0")) {
                            mVipDaysLayout.setVisibility(View.GONE);
                            mOpenVip.setVisibility(View.VISIBLE);
                        } else {
                            mVipDaysLayout.setVisibility(View.VISIBLE);
                            mOpenVip.setVisibility(View.GONE);
                            long daysCount = TimeUtil.getGapCount("" + DataSave.get(PersonalInfoActivity.this, "member_endtime", ""));
                            mVipDays.setText("剩余" + daysCount + "天");
                        }
                        // Balance is cached in DataSave as a string.
                        DataSave.put(PersonalInfoActivity.this, "balance", "" + info.get("balance"));
                        break;
                    default:
                        break;
                }
            }

        }, "" + DataSave.get(this, "mobile", ""), "" + DataSave.get(this, "password", ""));
    }

    /**
     * Maps the comma-separated codes in the saved "attribute" to labels, skipping unknown codes.
     * Example: "1,3" builds "男段,童段," and returns "男段,童段"; an empty value splits into one empty
     * item and returns "".
     */
    private String initAttribute() {
        String attributesStr = "" + DataSave.get(this, "attribute", "");
        String[] attributes = attributesStr.split(",");
        String show = "";
        for (int i = 0; i < attributes.length; i++) {
            switch (attributes[i]) {
                case "1":
                    show += "男段,";
                    break;
                case "2":
                    show += "女段,";
                    break;
                case "3":
                    show += "童段,";
                    break;
                default:
                    break;
            }
        }
        // 去掉末尾的逗号
        if (show.length() > 0) {
            show = show.substring(0, show.lastIndexOf(","));
        }
        return show;
    }


}
