/*
 * Lets the user build a paid group-message post from an image, a description, one or more industry
 * categories and one or more attribute choices, and shows a chosen receive address. On start it
 * shows a loading dialog and fetches the shop's charge standard, a base price and a per-category
 * price, through NetResource. Camera or gallery pictures are compressed with Luban, turned into a
 * string by ImgUtil and uploaded by imgUpload, which stores the returned URL. Child screens report
 * back through onActivityResult under request codes 1 to 5. saveMap gathers fields across these
 * steps, and confirm validates, prices the post and passes saveMap to PersonalPayActivity with
 * type 3.
 */
package com.garvavex.shoes.Message;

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
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvavex.shoes.HttpRequet.ApiException;
import com.garvavex.shoes.HttpRequet.CustomSubscriber;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Message.adapter.MessageIntroduceAttributeListAdapter;
import com.garvavex.shoes.Message.adapter.MessageIntroduceIndustryListAdapter;
import com.garvavex.shoes.Personal.PersonalPayActivity;
import com.garvavex.shoes.Personal.PersonalReceiveAddressActivity;
import com.garvavex.shoes.Public.PublicIndustryClassify2Activity;
import com.garvavex.shoes.Public.PublicIndustryClassify3Activity;
import com.garvavex.shoes.R;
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

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MessageADGroupIntroduceActivity extends AppCompatActivity {

    private NetResource mNetResource;
    private LoadingDialog progressDialog;

    /**
     * File URI of a temporary photo. The camera intent writes its picture here through
     * EXTRA_OUTPUT, and request 1 reads the file back by path, so init must set it before the
     * picture dialog can be used.
     */
    private Uri cameraUri;

    /**
     * Shared by reference with the industry adapter and sent to the classify screens. Request 3
     * refills it in place with clear and addAll so the adapter keeps the same list, and its size
     * sets how many times unitPrice is charged.
     */
    private List<Map<String, Object>> mIndustryListData;
    private MessageIntroduceIndustryListAdapter mIndustryListAdapter;

    private List<Map<String, Object>> mAttributeListData;
    private MessageIntroduceAttributeListAdapter mAttributeListAdapter;

    @BindView(R.id.message_ad_group_introduce_add_img)
    ImageView mAddImg;
    @BindView(R.id.message_ad_group_introduce_content)
    EditText mContent;
    @BindView(R.id.message_ad_group_introduce_industry_list)
    RecyclerView mIndustryList;
    @BindView(R.id.message_ad_group_introduce_add_address_layout)
    LinearLayout mAddAddressLayout;
    @BindView(R.id.message_ad_group_introduce_receive_name)
    TextView mReceiveName;
    @BindView(R.id.message_ad_group_introduce_receive_mobile)
    TextView mReceiveMobile;
    @BindView(R.id.message_ad_group_introduce_receive_address)
    TextView mReceiveAddress;
    @BindView(R.id.message_ad_group_introduce_address_layout)
    LinearLayout mAddressLayout;
    @BindView(R.id.message_ad_group_introduce_attribute_list)
    RecyclerView mAttributeList;

    /**
     * Fields sent as "info" to the pay screen: photo after a successful upload, industrySortId
     * after a non-empty category pick, and price, description and attribute at confirm.
     */
    private Map<String, String> saveMap = new HashMap<>();
    /**
     * Selected attribute ids, each stored as both key and value, so selecting and then deselecting
     * the same id removes it. Being a HashMap, the order joined at confirm follows hash iteration,
     * not tap order.
     */
    private Map<String, String> attributeMap = new HashMap<>();
    /**
     * Both prices stay empty until the charge-standard request succeeds. An empty price makes
     * parseDouble throw at confirm, and confirm then stops.
     */
    private String basePrice = "";
    private String unitPrice = "";

    /**
     * Stays empty until an upload succeeds, and confirm refuses to continue while it is empty.
     */
    private String photo = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so FinishContainer only holds the activity
        // while it is alive.
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_message_ad_group_introduce);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);

        // init must run before the request, because it creates mNetResource and the progress
        // dialog that the request's callbacks dismiss.
        init();

        //获取商家设置的标准
        getShopSettingStandard();
    }

    private void init() {
        progressDialog = new LoadingDialog(this);
        // Stays up until the charge-standard request reports success, an error code or a failure,
        // each of which dismisses it.
        progressDialog.show();
        cameraUri = Uri.fromFile(ImgUtil.getTempPhoto(this));

        //行业列表设置
        mIndustryListData = new ArrayList<>();
        mIndustryListAdapter = new MessageIntroduceIndustryListAdapter(this, mIndustryListData);
        // Tapping the adapter's entry opens the classify screen under request code 3, the same
        // code as the industry row, so both picks go through one result branch.
        mIndustryListAdapter.setOnCallBack(new MessageIntroduceIndustryListAdapter.OnCallBack() {
            @Override
            public void onClick() {
                Intent intent = new Intent(MessageADGroupIntroduceActivity.this, PublicIndustryClassify2Activity.class);
                intent.putExtra("list", (Serializable) mIndustryListData);
                startActivityForResult(intent, 3);
            }
        });
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mIndustryList.setLayoutManager(layoutManager1);
        mIndustryList.setAdapter(mIndustryListAdapter);

        //性别
        mAttributeListData = initAttribute();
        mAttributeListAdapter = new MessageIntroduceAttributeListAdapter(this, mAttributeListData);
        mAttributeListAdapter.setOnCallBack(new MessageIntroduceAttributeListAdapter.OnCallBack() {
            @Override
            public void onClick(String id, boolean isSelect) {
                if (isSelect) {
                    attributeMap.put(id, id);
                } else {
                    attributeMap.remove(id);
                }
            }
        });
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAttributeList.setLayoutManager(layoutManager2);
        mAttributeList.setAdapter(mAttributeListAdapter);

        //数据接口
        mNetResource = new NetResource(this);
    }

    /**
     * The dialog is dismissed before super.onDestroy so that a dialog still showing is not left
     * attached to the finishing window.
     */
    protected void onDestroy() {
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.message_ad_group_introduce_back, R.id.message_ad_group_introduce_add_img,
            R.id.message_ad_group_introduce_add_address_layout, R.id.message_ad_group_introduce_address_layout,
            R.id.message_ad_group_introduce_industry_layout, R.id.message_ad_group_introduce_confirm})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.message_ad_group_introduce_back:
                this.finish();
                break;
            case R.id.message_ad_group_introduce_add_img:
                AlertDialog.Builder builder = new AlertDialog.Builder(MessageADGroupIntroduceActivity.this, R.style.MyAlertDialogStyle);
                // Item 0 starts the camera under request 1 and writes to cameraUri. Item 1 opens
                // the gallery picker under request 2.
                builder.setItems(new String[]{"拍照", "从手机相册选择"}, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        switch (which) {
                            case 0:
                                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                                startActivityForResult(intent, 1);
                                break;
                            case 1:
                                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, 2);
                                break;
                        }
                    }
                }).create().show();
                break;
            // Both address rows open the same picker with type 1. Their request codes 4 and 5
            // differ, but onActivityResult treats them the same way.
            case R.id.message_ad_group_introduce_add_address_layout:
                intent = new Intent(MessageADGroupIntroduceActivity.this, PersonalReceiveAddressActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 4);
                break;
            case R.id.message_ad_group_introduce_address_layout:
                intent = new Intent(MessageADGroupIntroduceActivity.this, PersonalReceiveAddressActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 5);
                break;
            case R.id.message_ad_group_introduce_industry_layout:
                intent = new Intent(MessageADGroupIntroduceActivity.this, PublicIndustryClassify3Activity.class);
                intent.putExtra("list", (Serializable) mIndustryListData);
                startActivityForResult(intent, 3);
                break;
            case R.id.message_ad_group_introduce_confirm:
                // Checks run in order: photo, description, categories, then attributes. The first
                // failure shows a toast and returns before anything is written to saveMap.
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

                //计算总价格
                DecimalFormat dcmFmt = new DecimalFormat("#0.00");
                double allPrice;
                try {
                    // Total is base plus unit times category count. For example, base "10", unit
                    // "2.5" and 3 categories give 10 + 7.5 = 17.5, which "#0.00" formats as
                    // "17.50". If either price string is empty or "null", parseDouble throws and
                    // confirm ends with a toast.
                    allPrice = Double.parseDouble(basePrice) + Double.parseDouble(unitPrice) * mIndustryListData.size();
                } catch (NumberFormatException e) {
                    Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                String priceData = dcmFmt.format(allPrice);

                saveMap.put("price", priceData);
                saveMap.put("description", mContent.getText() + "");
                String str = "";
                // Ids 1 and 3 build "1,3,", and the substring drops the last comma to give "1,3".
                // The check above guarantees at least one entry, so lastIndexOf always finds a
                // comma here.
                for (Map.Entry<String, String> entry : attributeMap.entrySet()) {
                    str += entry.getValue() + ",";
                }
                String attributeStr = str.substring(0, str.lastIndexOf(","));
                saveMap.put("attribute", attributeStr);

                intent = new Intent(MessageADGroupIntroduceActivity.this, PersonalPayActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("info", (Serializable) saveMap);
                // Started without a result code, so this screen stays open beneath the pay screen.
                startActivity(intent);
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request codes: 1 is the camera, 2 the gallery, 3 the industry categories, and 4 and 5
        // the address picker.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The camera wrote the full image to cameraUri. It is compressed at
                    // THIRD_GEAR, and only success shows the dialog and uploads. A compression
                    // error is just logged, so no dialog is left open.
                    File file = new File(cameraUri.getPath());
                    Luban
                            .get(this)
                            .load(file)                     //传人要压缩的图片
                            .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                            .setCompressListener(new OnCompressListener() { //设置回调

                                @Override
                                public void onStart() {
                                    // 压缩开始前调用
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后调用，返回压缩后的图片文件
                                    //启用loading
                                    progressDialog.show();
                                    //压缩图片的文件转为字符串
                                    String base64Data = ImgUtil.fileToString(file);
                                    imgUpload(base64Data, file);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 当压缩过程出现问题时调用
                                    Log.e("error", e.toString());
                                }
                            }).launch();    //启动压缩
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // Resolves the picked content URI to a file path through the DATA column. If
                    // the query returns nothing, fails, or has no first row, file stays null and
                    // no upload is made. The cursor is closed in finally in every case.
                    Uri uri = intent.getData();
                    String[] pro = {MediaStore.Images.Media.DATA};
                    Cursor managedQuery = this.getContentResolver().query(uri, pro, null, null, null);
                    File file = null;
                    try {
                        if (managedQuery != null && managedQuery.moveToFirst()) {
                            int i = managedQuery.getColumnIndex(pro[0]);
                            file = new File(managedQuery.getString(i));
                        }
                    } catch (RuntimeException e) {
                        Log.e("error", e.toString());
                    } finally {
                        if (managedQuery != null) {
                            managedQuery.close();
                        }
                    }
                    if (file == null) {
                        break;
                    }
                    Luban
                            .get(this)
                            .load(file)                     //传人要压缩的图片
                            .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                            .setCompressListener(new OnCompressListener() { //设置回调

                                @Override
                                public void onStart() {
                                    // 压缩开始前调用
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后调用，返回压缩后的图片文件
                                    //启用loading
                                    progressDialog.show();
                                    //压缩图片的文件转为字符串
                                    String base64Data = ImgUtil.fileToString(file);
                                    imgUpload(base64Data, file);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 当压缩过程出现问题时调用
                                    Log.e("error", e.toString());
                                }
                            }).launch();    //启动压缩
                }
                break;
            case 3:
                // Result code 4 carries the full replacement list under "list". Category ids 5 and
                // 8 become industrySortId "5,8".
                if (resultCode == 4) {
                    List<Map<String, Object>> list = (List<Map<String, Object>>) intent.getSerializableExtra("list");
                    mIndustryListData.clear();
                    mIndustryListData.addAll(list);
                    mIndustryListAdapter.notifyDataSetChanged();

                    if (list.size() > 0) {
                        String str = "";
                        for (int i = 0; i < list.size(); i++) {
                            str += list.get(i).get("id") + ",";
                        }
                        String industrySortId = str.substring(0, str.lastIndexOf(","));
                        saveMap.put("industrySortId", industrySortId);
                    }
                }
                break;
            case 4:
            case 5:
                // Result code 2 carries the address chosen in the picker under "address"; any
                // other result, such as going back, keeps what is shown.
                if (resultCode == 2) {
                    Map<String, Object> address = (Map<String, Object>) intent.getSerializableExtra("address");
                    mReceiveName.setText("" + address.get("realname"));
                    mReceiveMobile.setText("" + address.get("mobile"));
                    // Region, street and address are joined with no separator. Afterwards the
                    // filled address row replaces the empty one, and tapping it reopens the picker
                    // under request 5.
                    mReceiveAddress.setText("" + address.get("region") + address.get("street") + address.get("address"));
                    mAddAddressLayout.setVisibility(View.GONE);
                    mAddressLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 获取可用的性别
     */
    private List<Map<String, Object>> initAttribute() {
        // Reads the stored comma-separated ids under "attribute". Only "1", "2" and "3" produce
        // entries, in stored order and unselected, and any other token is skipped. For example,
        // "2,3" yields two entries.
        List<Map<String, Object>> list = new ArrayList<>();
        String mark = DataSave.get(this, "attribute", "") + "";

        String[] ids = mark.split(",");
        for (int i = 0; i < ids.length; i++) {
            Map<String, Object> attributeMap = new HashMap<>();
            switch (ids[i]) {
                case "1":
                    attributeMap.put("id", "1");
                    attributeMap.put("name", "男段");
                    attributeMap.put("select", "false");
                    list.add(attributeMap);
                    break;
                case "2":
                    attributeMap.put("id", "2");
                    attributeMap.put("name", "女段");
                    attributeMap.put("select", "false");
                    list.add(attributeMap);
                    break;
                case "3":
                    attributeMap.put("id", "3");
                    attributeMap.put("name", "童段");
                    attributeMap.put("select", "false");
                    list.add(attributeMap);
                    break;
            }
        }

        // Here attributeMap is the field, because the loop's local of the same name is out of
        // scope. A lone available attribute is preselected both in the field, so confirm passes,
        // and in the list entry the adapter reads.
        if (list.size() == 1) {
            attributeMap.put(list.get(0).get("id") + "", list.get(0).get("id") + "");
            list.get(0).put("select", "true");
        }

        return list;
    }

    /**
     * 获取商家设置的标准
     */
    private void getShopSettingStandard() {
        // Asks for mass_price and mass_jia_price for the stored "id". On error_code "0" they are
        // read from result.charge_standard as text, and any other code shows the server's reason.
        // A missing key becomes the text "null", which later fails parsing at confirm.
        mNetResource.getShopSettingStandard(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                Toast.makeText(MessageADGroupIntroduceActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                // The code is compared as text, so any value whose string form is "0" counts as
                // success.
                String error_code = stringObjectMap.get("error_code") + "";

                switch (error_code) {
                    case "0":
                        Map<String, Object> result = (Map<String, Object>) stringObjectMap.get("result");
                        Map<String, Object> standardMap = (Map<String, Object>) result.get("charge_standard");
                        basePrice = standardMap.get("mass_price") + "";
                        unitPrice = standardMap.get("mass_jia_price") + "";
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(MessageADGroupIntroduceActivity.this, stringObjectMap.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(this, "id", "") + "", "mass_price,mass_jia_price");
    }

    /**
     * 图片上传
     */
    private void imgUpload(String base64Data, File imgFile) {
        // Uploads the compressed image string with the stored "id". On success the preview loads
        // the local compressed file, not the remote URL. On any failure photo keeps its previous
        // value.
        mNetResource.imgUpload(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                Toast.makeText(MessageADGroupIntroduceActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                String error_code = stringObjectMap.get("error_code") + "";

                switch (error_code) {
                    case "0":
                        Glide.with(MessageADGroupIntroduceActivity.this)
                                .load(imgFile)
                                .into(mAddImg);

                        Map<String, Object> result = (Map<String, Object>) stringObjectMap.get("result");
                        // The stored photo URL is the base_url string resource with the returned
                        // relative url appended.
                        String url = MessageADGroupIntroduceActivity.this.getResources().getString(R.string.base_url) + result.get("url");
                        photo = url;
                        saveMap.put("photo", photo);
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(MessageADGroupIntroduceActivity.this, stringObjectMap.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(this, "id", "") + "", base64Data);
    }
}
