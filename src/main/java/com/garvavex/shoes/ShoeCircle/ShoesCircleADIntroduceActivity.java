/*
 * Collects an advertisement post (a compressed and uploaded photo, a description, an industry
 * classification, one or more attribute ids and a number of days) and hands it to the pay screen.
 * On creation it shows a loading dialog and fetches the per-day price from the server. A watcher
 * on the days field multiplies that price by the entered days to show the total. Photos from the
 * camera or gallery are compressed with Luban, Base64-encoded and uploaded, and the returned URL
 * becomes photo. saveMap gathers the fields the pay screen receives, attributeMap holds the
 * selected attribute ids, and the pay click checks each field in turn before starting
 * PersonalPayActivity.
 */
package com.garvavex.shoes.ShoeCircle;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Personal.PersonalPayActivity;
import com.garvavex.shoes.Public.PublicIndustryClassifyActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.ShoeCircle.adapter.ShoesCircleIntroduceIndustryListAdapter;
import com.garvavex.shoes.ShoeCircle.adapter.ShoesIntroduceAttributeListAdapter;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.img.ImgUtil;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发广告
 */

public class ShoesCircleADIntroduceActivity extends AppCompatActivity {
    @BindView(R.id.shoes_circle_ad_introduce_add_img)
    ImageView mAddImg;
    @BindView(R.id.shoes_circle_ad_introduce_content)
    EditText mContent;
    @BindView(R.id.shoes_circle_ad_introduce_industry_list)
    RecyclerView mIndustryList;
    @BindView(R.id.shoes_circle_ad_introduce_days)
    EditText mDays;
    @BindView(R.id.shoes_circle_ad_introduce_price)
    TextView mPrice;
    @BindView(R.id.shoes_circle_ad_introduce_attribute_list)
    RecyclerView mAttributeList;

    /**
     * Key/value pairs sent to the pay screen as "info". The upload and industry callbacks fill
     * "photo" and "industrySortId"; the other keys are filled when pay is tapped.
     */
    private Map<String, String> saveMap = new HashMap<>();

    /**
     * Selected attribute ids, each mapped to itself, so a repeated selection does not duplicate an
     * entry. Being a HashMap, its iteration order, and so the order of the joined string, is not
     * fixed.
     */
    private Map<String, String> attributeMap = new HashMap<>();

    private NetResource mNetResource;
    private ShoesCircleIntroduceIndustryListAdapter mIndustryListAdapter;
    private List<Map<String, Object>> mIndustryListData;

    private ShoesIntroduceAttributeListAdapter mAttributeListAdapter;
    private List<Map<String, Object>> mAttributeListData;

    /**
     * File URI the camera writes its picture to. It is made once in init from a temporary photo
     * file and read back when request 1 returns.
     */
    private Uri cameraUri;
    /**
     * Per-day price as text, taken from the server response. While it is empty, the total shows
     * zero and the pay step stops with a toast.
     */
    private String price = "";
    private LoadingDialog progressDialog;
    /**
     * Full URL of the uploaded image. It stays empty until an upload succeeds, and the pay check
     * relies on that.
     */
    private String photo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the activity with FinishContainer; onDestroy removes it again.
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_shoes_circle_ad_introduce);
        // Binding must follow setContentView and precede init, because init configures the bound
        // lists and the days field.
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        // Runs after init because its callbacks dismiss progressDialog and it calls mNetResource,
        // and init creates both.
        getShopSettingStandard();
    }

    private void init() {
        progressDialog = new LoadingDialog(this);
        // Stays visible until the price request answers, successfully or not.
        progressDialog.show();
        cameraUri = Uri.fromFile(ImgUtil.getTempPhoto(this));
        /*-----------------------------行业列表-----------------------------*/
        mIndustryListData = new ArrayList<>();
        mIndustryListAdapter = new ShoesCircleIntroduceIndustryListAdapter(this, mIndustryListData);
        // A tap inside the industry list opens the same picker as the industry layout. It passes
        // the current selection, and the picker's answer comes back as request 3.
        mIndustryListAdapter.setOnCallBack(new ShoesCircleIntroduceIndustryListAdapter.OnCallBack() {
            @Override
            public void onClick() {
                Intent intent = new Intent(ShoesCircleADIntroduceActivity.this, PublicIndustryClassifyActivity.class);
                // The cast succeeds because the list is an ArrayList, which is Serializable.
                intent.putExtra("list", (Serializable) mIndustryListData);
                startActivityForResult(intent, 3);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mIndustryList.setLayoutManager(linearLayoutManager);
        mIndustryList.setAdapter(mIndustryListAdapter);
        /*-----------------------------行业列表-----------------------------*/


        /*-----------------------------属性列表-----------------------------*/
        mAttributeListData = initAttribute();
        mAttributeListAdapter = new ShoesIntroduceAttributeListAdapter(this, mAttributeListData);
        // flag true adds the tapped id to attributeMap and false removes it, so attributeMap
        // mirrors the adapter's selection.
        mAttributeListAdapter.setOnCallBack(new ShoesIntroduceAttributeListAdapter.OnCallBack() {
            @Override
            public void onClick(String id, boolean flag) {
                if (flag) {
                    attributeMap.put(id, id);
                } else {
                    attributeMap.remove(id);
                }
            }
        });
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAttributeList.setLayoutManager(linearLayoutManager1);
        mAttributeList.setAdapter(mAttributeListAdapter);
        /*-----------------------------属性列表-----------------------------*/

        mDays.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty days field or an unknown price shows a zero total instead of parsing.
                if (s.length() == 0 || price.length() == 0) {
                    mPrice.setText("￥0.00");
                } else {
                    // Total is per-day price times days, formatted to two decimals. For example,
                    // price "12.5" and days "3" give 37.5, shown as ￥37.50.
                    mPrice.setText("￥" + new DecimalFormat("#0.00").format(Double.parseDouble(price) * (Integer.parseInt(s + ""))));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Created last in init but before onCreate calls getShopSettingStandard, which needs it.
        mNetResource = new NetResource(this);
    }

    @Override
    protected void onDestroy() {
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({
            R.id.shoes_circle_ad_introduce_add_img,
            R.id.shoes_circle_ad_introduce_back,
            R.id.shoes_circle_ad_introduce_industry_layout,
            R.id.shoes_circle_ad_introduce_pay
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shoes_circle_ad_introduce_back: {
                finish();
            }
            break;
            case R.id.shoes_circle_ad_introduce_add_img: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
                // Item 0 opens the camera with its output directed to cameraUri (request 1). Item
                // 1 opens the gallery picker (request 2).
                AlertDialog alertDialog = builder.setItems(new String[]{"拍照", "从手机相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: {
                                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // With EXTRA_OUTPUT set, the camera writes the image to cameraUri,
                                // so the request 1 branch reads that file instead of the returned
                                // Intent.
                                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                                startActivityForResult(openCameraIntent, 1);
                            }
                            break;
                            case 1: {
                                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(openAlbumIntent, 2);
                            }
                            break;
                        }
                    }
                }).create();
                alertDialog.show();
            }
            break;
            case R.id.shoes_circle_ad_introduce_industry_layout: {
                Intent intent = new Intent(this, PublicIndustryClassifyActivity.class);
                intent.putExtra("list", (Serializable) mIndustryListData);
                startActivityForResult(intent, 3);
            }
            break;
            case R.id.shoes_circle_ad_introduce_pay: {
                // Checks run in this order, and the first one that fails shows its toast and
                // returns without leaving the screen.
                if (photo.length() == 0) {
                    Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mContent.getText().length() == 0) {
                    Toast.makeText(this, "请填写发布的描述", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mIndustryListData.size() == 0) {
                    Toast.makeText(this, "请选择发布的行业分类", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (attributeMap.size() == 0) {
                    Toast.makeText(this, "请选择男女童段", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mDays.getText().length() == 0) {
                    Toast.makeText(this, "请选择发布天数", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Rejects a days value of zero or below, which the empty check above lets through.
                if (Integer.parseInt(mDays.getText() + "") <= 0) {
                    Toast.makeText(this, "发布天数不能为0", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty price means the price request did not succeed, so no total can be
                // computed.
                if (price.length() == 0) {
                    Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Joins the selected ids with commas. For example, ids 1 and 3 give "1,3," and the
                // substring below cuts the trailing comma to "1,3". The earlier size check
                // guarantees at least one comma is present.
                String attributeStr = "";
                for (Map.Entry<String, String> entry : attributeMap.entrySet()) {
                    attributeStr += entry.getValue() + ",";
                }
                attributeStr = attributeStr.substring(0, attributeStr.lastIndexOf(","));
                saveMap.put("attribute", attributeStr);
                // Uses the same formula as the on-screen total, so the amount sent matches what is
                // displayed.
                saveMap.put("price", "" + new DecimalFormat("#0.00").format(Double.parseDouble(price) * (Integer.parseInt(mDays.getText() + ""))));
                saveMap.put("description", "" + mContent.getText());
                saveMap.put("days", "" + Integer.parseInt(mDays.getText() + "") * 7);
                Intent intent = new Intent(this, PersonalPayActivity.class);
                // type 2 and the info map tell PersonalPayActivity what it is paying for.
                intent.putExtra("type", 2);
                intent.putExtra("info", (Serializable) saveMap);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Camera result: compresses the file written to cameraUri, then uploads it.
            case 1: {
                if (resultCode == RESULT_OK) {
                    File file = new File(cameraUri.getPath());
                    Luban.get(this)
                            .load(file)                     //传人要压缩的图片
                            .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    // The dialog shown here is dismissed by imgUpload's callbacks.
                                    progressDialog.show();
                                    String base64Str = ImgUtil.fileToString(file);
                                    imgUpload(base64Str, file);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A compression failure is only logged. No upload starts and
                                    // no message is shown.
                                    Log.e("error", e.toString());
                                }
                            })
                            .launch();
                }
            }
            break;
            case 2: {
                if (resultCode == RESULT_OK) {
                    // Gallery result: resolves the content URI to a file path through the DATA
                    // column. A null cursor, an empty cursor or a null path ends this case
                    // silently.
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    if (cursor == null) {
                        break;
                    }
                    String path = null;
                    if (cursor.moveToFirst()) {
                        int column_index = cursor.getColumnIndex(proj[0]);
                        path = cursor.getString(column_index);
                    }
                    // The cursor is closed before compression starts, since only the path string
                    // is needed afterwards.
                    cursor.close();
                    if (path == null) {
                        break;
                    }
                    File file = new File(path);
                    Luban.get(this)
                            .load(file)                     //传人要压缩的图片
                            .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    progressDialog.show();
                                    String base64Str = ImgUtil.fileToString(file);
                                    imgUpload(base64Str, file);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e("error", e.toString());
                                }
                            })
                            .launch();
                }
            }
            break;
            case 3: {
                // The picker answers with result code 4. Other codes, such as a cancel, leave the
                // current selection unchanged.
                if (resultCode == 4) {
                    List<Map<String, Object>> list = (List<Map<String, Object>>) data.getSerializableExtra("list");
                    // The list is refilled in place, so the adapter keeps the same list reference
                    // and only needs notifyDataSetChanged.
                    mIndustryListData.clear();
                    mIndustryListData.addAll(list);
                    mIndustryListAdapter.notifyDataSetChanged();
                    if (list.size() > 0) {
                        // Only the first chosen industry's id is stored for posting.
                        saveMap.put("industrySortId", "" + list.get(0).get("id"));//行业分类
                    }
                }
            }
            break;
        }
    }

    private void getShopSettingStandard() {
        // Sends the saved user id and the key "top_adv_price". On error_code "0" the price is read
        // from result.charge_standard.top_adv_price. Any other code shows the server's reason.
        mNetResource.getShopSettingStandard(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(ShoesCircleADIntroduceActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                // Appending "" turns the code into text, so a numeric or missing value is compared
                // as a string. A missing value becomes "null" and falls to the default branch.
                switch (stringObjectMap.get("error_code") + "") {
                    case "0": {
                        Map result = (Map) stringObjectMap.get("result");
                        Map chargeStandard = (Map) result.get("charge_standard");
                        price = chargeStandard.get("top_adv_price") + "";//每天的价格
                        progressDialog.dismiss();
                    }
                    break;
                    default: {
                        progressDialog.dismiss();
                        Toast.makeText(ShoesCircleADIntroduceActivity.this, stringObjectMap.get("reason") + "", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, DataSave.get(this, "id", "") + "", "top_adv_price");
    }

    private void imgUpload(String base64, File file) {
        // Uploads the Base64 image with the saved user id. On success it previews the local file
        // and records the server URL as photo.
        mNetResource.imgUpload(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(ShoesCircleADIntroduceActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                switch (stringObjectMap.get("error_code") + "") {
                    case "0": {
                        // The preview loads the local compressed file, so it does not wait for the
                        // remote copy.
                        Glide.with(ShoesCircleADIntroduceActivity.this)
                                .load(file)
                                .into(mAddImg);
                        Map result = (Map) stringObjectMap.get("result");
                        // The response holds a relative url, which is prefixed with the base_url
                        // string resource.
                        String img = getResources().getString(R.string.base_url) + result.get("url");
                        photo = img;
                        saveMap.put("photo", photo);
                        progressDialog.dismiss();
                    }
                    break;
                    default: {
                        progressDialog.dismiss();
                        Toast.makeText(ShoesCircleADIntroduceActivity.this, stringObjectMap.get("reason") + "", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, DataSave.get(this, "id", "") + "", base64);
    }

    /**
     * Builds the attribute choices from the saved comma-separated "attribute" string. Only "1",
     * "2" and "3" produce entries, and any other token is skipped. For example, "1,3" yields two
     * entries with select "false".
     */
    private List<Map<String, Object>> initAttribute() {
        List<Map<String, Object>> list = new ArrayList<>();
        String categoryStr = DataSave.get(this, "attribute", "") + "";
        String[] strs = categoryStr.split(",");
        for (int i = 0; i < strs.length; i++) {
            Map<String, Object> map = new HashMap<>();
            switch (strs[i]) {
                case "1": {
                    //男
                    map.put("id", "1");
                    map.put("name", "男段");
                    map.put("select", "false");
                    list.add(map);
                }
                break;
                case "2": {
                    //女
                    map.put("id", "2");
                    map.put("name", "女段");
                    map.put("select", "false");
                    list.add(map);
                }
                break;
                case "3": {
                    //童
                    map.put("id", "3");
                    map.put("name", "童段");
                    map.put("select", "false");
                    list.add(map);
                }
                break;
            }
        }
        // a single available attribute is selected by default
        if (list.size() == 1) {
            // The id is also put into attributeMap, so the pay check passes without a tap. The
            // select flag is stored as the string "true", matching the "false" strings above.
            attributeMap.put(list.get(0).get("id") + "", list.get(0).get("id") + "");
            list.get(0).put("select", "true");
        }
        return list;
    }
}
