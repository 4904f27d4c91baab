/*
 * Runs the screen for publishing a shoe sole: the seller picks up to nine pictures, fills in
 * model, description and price, and toggles men's, women's and children's size-group chips. Picked
 * pictures live as local paths in mListData, which the grid adapter displays. Pressing publish
 * checks the inputs, then compresses and uploads every picture. Each returned URL goes into
 * imgList. Once imgList holds as many entries as mListData, the URLs and the selected group codes
 * are joined into comma strings and sent with the form fields. A successful reply closes the
 * screen.
 */
package com.garvavex.shoes.Shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Shop.adapter.ShopNewGoodsImgListAdapter;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.density.DensityUtil;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.img.ImgUtil;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.arvin.pictureselector.entities.ImageEntity;
import net.arvin.pictureselector.utils.PSConfigUtil;

import rx.Subscriber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发布鞋底
 */
public class ShopNewShoesBottomActivity extends AppCompatActivity {

    /**
     * Description text, sent as the content field on publish; it is not checked for being empty.
     */
    @BindView(R.id.shop_new_shoes_bottom_content)
    EditText mContent;
    /**
     * Price text, sent exactly as typed; publishing does not require it.
     */
    @BindView(R.id.shop_new_shoes_bottom_price)
    EditText mPrice;

    /**
     * Created at the end of init and used both for each picture upload and for the final publish
     * request.
     */
    private NetResource mNetResource;

    /**
     * One map per chosen picture, each holding a local file path under the key "img". The adapter
     * shows this same list, so every change must be followed by a notify call. Its size is also
     * the number of uploads that must finish before publishing.
     */
    private List<Map<String, Object>> mListData;
    private GridLayoutManager gridLayoutManager;
    private ShopNewGoodsImgListAdapter mAdapter;
    /**
     * Fixed temp file that the camera writes into; it is read back when request code 1 returns.
     */
    private Uri cameraUri;
    private LoadingDialog progressDialog;
    /**
     * Server URLs gathered as uploads succeed; cleared at the start of each publish run.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Comma-joined URLs and group codes, filled just before newShoesSole reads them.
     */
    private String imgStr = "";//图片url转字符串
    private String attribute = "";//男/女/童段属性
    /**
     * Taken from the launching intent's "id" extra and sent with the publish request; it is null
     * if that extra is absent.
     */
    private String goodsId = "";

    /**
     * One-based number of the picture shown in the progress message, e.g. "(2/3)".
     */
    private int index = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FinishContainer.getInstance().addActivity(this);//销毁功能
        setContentView(R.layout.activity_shop_new_shoes_bottom);
        // Binding has to come before init, because init and initAttribute use mImgList and the
        // chip views.
        ButterKnife.bind(this);

        //状态栏设置
        StatusBarUtil.setBarStatus(this, -1);
        StatusBarUtil.StatusBarLightMode(ShopNewShoesBottomActivity.this);


        init();

    }

    private void init() {
        goodsId = getIntent().getStringExtra("id");

        progressDialog = new LoadingDialog(this);

        // A single output file serves every camera shot on this screen.
        cameraUri = Uri.fromFile(ImgUtil.getTempPhoto(this));
        mListData = new ArrayList<>();

        mAdapter = new ShopNewGoodsImgListAdapter(this, mListData);
        mAdapter.setOnCallBack(new ShopNewGoodsImgListAdapter.OnCallBack() {
            @Override
            public void addImg() {
                // The add tile refuses once nine pictures are listed. The gallery path also limits
                // its pick count to the slots that are left.
                if (mListData.size() == 9) {
                    Toast.makeText(ShopNewShoesBottomActivity.this, "最多上传九张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                new AlertDialog.Builder(ShopNewShoesBottomActivity.this, R.style.MyAlertDialogStyle).setItems(new String[]{"拍照", "从手机相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            // Option 0 opens the camera with cameraUri as the output, and its
                            // result comes back under request code 1. Option 1 opens the picture
                            // selector, whose result comes back under request code 2.
                            case 0:
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);// 指定图片输出地址
                                startActivityForResult(intent, 1);// 启动相机程序
                                break;

                            case 1:
                                // The selector only allows the remaining slots: with six pictures
                                // listed, at most three more can be picked. Cropping and
                                // in-selector camera are turned off.
                                PSConfigUtil.getInstance().setCanCrop(false).setCanTakePhoto(false).setMaxCount(9 - mListData.size()).setStatusBarColor(R.color.ps_colorPrimaryDark);
                                PSConfigUtil.getInstance().showSelector(ShopNewShoesBottomActivity.this, 2);
                                break;
                        }
                    }
                }).create().show();
            }

            @Override
            public void deleteImg(int position) {
                // Removing from mListData first keeps the adapter's position in step with the data
                // before it is notified.
                mListData.remove(position);
                mAdapter.notifyItemRemoved(position);
                mAdapter.notifyDataSetChanged();
                gridLayoutManager.requestLayout();
            }

            @Override
            public void onClick(String url) {

            }
        });
        // The layout manager is created after the callback is registered. deleteImg only runs on a
        // user tap after init, so gridLayoutManager is set by then.
        gridLayoutManager = new GridLayoutManager(this, 4);
        mImgList.setLayoutManager(gridLayoutManager);
        mImgList.setHasFixedSize(true);
        mImgList.setAdapter(mAdapter);


        //初始化男/女/童段
        initAttribute();

        mNetResource = new NetResource(this);

    }

    @Override
    protected void onDestroy() {
        FinishContainer.getInstance().removeActivity(this);//销毁功能
        super.onDestroy();
    }

    @BindView(R.id.shop_new_shoes_bottom_model)
    EditText mModel;
    @BindView(R.id.shop_new_shoes_bottom_man_shoes_code)
    TextView mManShoesCode;//男鞋
    @BindView(R.id.shop_new_shoes_bottom_woman_shoes_code)
    TextView mWomanShoesCode;//女鞋
    @BindView(R.id.shop_new_shoes_bottom_child_shoes_code)
    TextView mChildShoesCode;//儿童鞋

    /**
     * Holds one entry per selected group, keyed by the group label with the values "1", "2" or
     * "3". Publishing needs at least one entry, and its values become the attribute string.
     */
    private Map<String, Object> attributeMap = new HashMap<>();

    @OnClick({R.id.shop_new_shoes_bottom_back, R.id.shop_new_shoes_bottom_introduce, R.id.shop_new_shoes_bottom_man_shoes_code, R.id.shop_new_shoes_bottom_woman_shoes_code, R.id.shop_new_shoes_bottom_child_shoes_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_new_shoes_bottom_back://返回
                finish();
                break;

            case R.id.shop_new_shoes_bottom_child_shoes_code://儿童鞋
                // The tag records the selection state. Only the text "0" counts as unselected; any
                // other tag, including null (which becomes "null"), is treated as selected, so the
                // click deselects it.
                if ((mChildShoesCode.getTag() + "").equals("0")) {
                    attributeMap.put("童段", "3");
                    mChildShoesCode.setTag("1");
                    mChildShoesCode.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                    mChildShoesCode.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_red));
                    mChildShoesCode.setPadding(DensityUtil.dp2px(this, 10), DensityUtil.dp2px(this, 5), DensityUtil.dp2px(this, 10), DensityUtil.dp2px(this, 5));
                } else {
                    attributeMap.remove("童段");
                    mChildShoesCode.setTag("0");
                    mChildShoesCode.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
                    mChildShoesCode.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_gray_round));
                    mChildShoesCode.setPadding(DensityUtil.dp2px(this, 10), DensityUtil.dp2px(this, 5), DensityUtil.dp2px(this, 10), DensityUtil.dp2px(this, 5));
                }
                break;

            case R.id.shop_new_shoes_bottom_man_shoes_code://男鞋
                if ((mManShoesCode.getTag() + "").equals("0")) {
                    attributeMap.put("男段", "1");
                    mManShoesCode.setTag("1");
                    mManShoesCode.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                    mManShoesCode.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_red));
                    mManShoesCode.setPadding(DensityUtil.dp2px(this, 10), DensityUtil.dp2px(this, 5), DensityUtil.dp2px(this, 10), DensityUtil.dp2px(this, 5));
                } else {
                    attributeMap.remove("男段");
                    mManShoesCode.setTag("0");
                    mManShoesCode.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
                    mManShoesCode.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_gray_round));
                    mManShoesCode.setPadding(DensityUtil.dp2px(this, 10), DensityUtil.dp2px(this, 5), DensityUtil.dp2px(this, 10), DensityUtil.dp2px(this, 5));
                }
                break;

            case R.id.shop_new_shoes_bottom_woman_shoes_code://女鞋
                if ((mWomanShoesCode.getTag() + "").equals("0")) {
                    attributeMap.put("女段", "2");
                    mWomanShoesCode.setTag("1");
                    mWomanShoesCode.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                    mWomanShoesCode.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_red));
                    mWomanShoesCode.setPadding(DensityUtil.dp2px(this, 10), DensityUtil.dp2px(this, 5), DensityUtil.dp2px(this, 10), DensityUtil.dp2px(this, 5));
                } else {
                    attributeMap.remove("女段");
                    mWomanShoesCode.setTag("0");
                    mWomanShoesCode.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
                    mWomanShoesCode.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_border_gray_round));
                    mWomanShoesCode.setPadding(DensityUtil.dp2px(this, 10), DensityUtil.dp2px(this, 5), DensityUtil.dp2px(this, 10), DensityUtil.dp2px(this, 5));
                }
                break;

            case R.id.shop_new_shoes_bottom_introduce://发布
                // Pictures, model and at least one size group are checked in that order, and the
                // first one missing stops the publish with a toast.
                if (mListData.size() == 0) {
                    Toast.makeText(this, "请至少上传一张图片", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (mModel.getText().length() == 0) {
                    Toast.makeText(this, "请填写商品的型号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (attributeMap.size() == 0) {
                    Toast.makeText(this, "请填写男/女/童段", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Counters and collected URLs are reset, so a second press starts a fresh run
                // instead of adding to the old URLs.
                index = 1;
                imgList.clear();
                progressDialog.setMessage("正在上传图片(" + index + "/" + mListData.size() + ")");
                progressDialog.show();
                // Each picture is compressed and uploaded on its own, and nothing here waits
                // between them. The size of imgList, not this loop, decides when the publish
                // request goes out.
                for (Map<String, Object> map : mListData) {
                    File myCaptureFile = new File(map.get("img") + "");

                    Luban.get(this)
                            .load(myCaptureFile)                     //传人要压缩的图片
                            .putGear(Luban.THIRD_GEAR)      //设定压缩档次，默认三挡
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    String imgString = ImgUtil.fileToString(file);//图片转字符串
                                    imgUpload(imgString);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed compression means no upload for that picture.
                                    // imgList then never reaches the full count, so the publish
                                    // request is not sent.
                                    Log.e("error", e.toString());
                                    progressDialog.dismiss();
                                    Toast.makeText(ShopNewShoesBottomActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                                }
                            }).launch();//启动压缩
                }

                break;
        }
    }

    @BindView(R.id.shop_new_shoes_bottom_img_list)
    RecyclerView mImgList;//列表

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The compressed copy's path is what gets listed, not the raw camera file.
                    File myCaptureFile = new File(cameraUri.getPath());
                    Luban.get(this)
                            .load(myCaptureFile)                     //传人要压缩的图片
                            .putGear(Luban.THIRD_GEAR)      //设定压缩档次，默认三挡
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    String imgString = ImgUtil.fileToString(file);//图片转字符串

                                    Map<String, Object> map = new HashMap<>();
                                    map.put("img", file.getPath());
                                    mListData.add(map);
                                    mAdapter.notifyDataSetChanged();

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On a compression failure the shot is only logged and nothing
                                    // is added to the list.
                                    Log.e("error", e.toString());
                                }
                            }).launch();//启动压缩

                }
                break;

            case 2:
                if (resultCode == RESULT_OK) {
                    // The selector returns its picks as ImageEntity items under "key2"; their
                    // paths are listed uncompressed and are compressed later, at publish time.
                    ArrayList<ImageEntity> images = data.getParcelableArrayListExtra("key2");
                    for (ImageEntity imageEntity : images) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("img", imageEntity.getPath());
                        mListData.add(map);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 图片上传
     */
    private void imgUpload(String imgString) {
        // Uploads one encoded picture together with the stored "id" value. onNext stores the
        // returned URL, and onCompleted decides whether this was the last upload.
        mNetResource.imgUpload(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                // With three pictures, the first two completions move the message to "(2/3)" and
                // then "(3/3)". The third completion makes the sizes equal and starts the publish.
                if (imgList.size() == mListData.size()) {
                    progressDialog.setMessage("正在发布鞋底...");

                    imgStr = imgListToString();
                    //男/女/童段属性
                    attribute = "";
                    // For example, men's and children's selected gives "1,3," and trimming leaves
                    // "1,3". HashMap iteration sets the order, so it may also be "3,1".
                    for (Map.Entry<String, Object> entry : attributeMap.entrySet()) {
                        attribute = attribute + entry.getValue() + ",";
                    }
                    //截取最后一个","
                    attribute = attribute.substring(0, attribute.lastIndexOf(","));

                    newShoesSole();
                } else {
                    index = index + 1;
                    progressDialog.setMessage("正在上传图片(" + index + "/" + mListData.size() + ")");
                }
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(ShopNewShoesBottomActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                // The code is turned into text first, so it can be compared as the string "0"
                // whatever object type the map holds.
                String error_code = map.get("error_code") + "";
                switch (error_code) {
                    case "0":
                        Map<String, Object> result = (Map<String, Object>) map.get("result");

                        // The server returns a relative path, and the base_url string resource is
                        // put in front to make the full URL that is stored.
                        String url = getResources().getString(R.string.base_url) + result.get("url");
                        imgList.add(url);
                        break;

                    default:
                        progressDialog.dismiss();
                        Toast.makeText(ShopNewShoesBottomActivity.this, map.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(this, "id", "") + "", imgString);
    }

    /**
     * 发布鞋底
     */
    private void newShoesSole() {
        // Sends the stored "id", the joined URLs, description, price, model, group codes and
        // goodsId. Only an error_code of "0" closes the screen; any other reply shows the server's
        // reason and leaves the form filled in.
        mNetResource.newShoesSole(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(ShopNewShoesBottomActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                String error_code = map.get("error_code") + "";
                switch (error_code) {
                    case "0":
                        progressDialog.dismiss();
                        Toast.makeText(ShopNewShoesBottomActivity.this, "发布成功", Toast.LENGTH_SHORT).show();

                        finish();
                        break;

                    default:
                        progressDialog.dismiss();
                        Toast.makeText(ShopNewShoesBottomActivity.this, map.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(this, "id", "") + "", imgStr, mContent.getText() + "", mPrice.getText() + "", mModel.getText() + "", attribute, goodsId);
    }

    /**
     * 初始化男/女/童段
     */
    private List<Map<String, Object>> initAttribute() {
        List<Map<String, Object>> list = new ArrayList<>();

        // Splits the stored "attribute" value and makes visible only the chips whose codes appear.
        // For example, "1,3" shows the men's and children's chips. Unknown pieces, and the single
        // empty piece that an empty value splits into, match no case.
        String str = DataSave.get(this, "attribute", "") + "";
        String[] strArr = str.split(",");
        for (int i = 0; i < strArr.length; i++) {
            switch (strArr[i]) {
                case "1":
                    mManShoesCode.setVisibility(View.VISIBLE);
                    break;

                case "2":
                    mWomanShoesCode.setVisibility(View.VISIBLE);
                    break;

                case "3":
                    mChildShoesCode.setVisibility(View.VISIBLE);
                    break;
            }

        }


        return list;
    }

    /**
     * 图片list转字符串
     */
    private String imgListToString() {
        // For example, URLs a and b become "a,b," and the trim leaves "a,b". This is called only
        // when imgList is as large as mListData, which publishing requires to be non-empty, so a
        // comma is present.
        String str = "";
        //遍历图片列表
        for (int i = 0; i < imgList.size(); i++) {
            str = str + imgList.get(i) + ",";
        }

        //截取最后一个","
        str = str.substring(0, str.lastIndexOf(","));

        return str;
    }

}
