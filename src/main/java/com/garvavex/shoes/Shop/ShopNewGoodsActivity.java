/*
 * Lets a seller publish a new shoe listing. It gathers up to nine photos from the camera or a
 * picker, text, model and price, sizes picked per men's, women's and children's category, optional
 * left and right foot prices and an optional promotion flag. Publishing validates the form and
 * sends the foot percentages, then compresses and uploads every photo and collects the returned
 * URLs. Once each photo has a URL, it posts the listing and closes after a confirmation dialog.
 * View tags hold "0"/"1" flags that the click handlers, text watchers and final request share, and
 * each resume re-checks membership, which gates promotion.
 */
package com.garvavex.shoes.Shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Personal.PersonalOpenVipActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Shop.adapter.ShoesNewGoodsCodeListAdapter;
import com.garvavex.shoes.Shop.adapter.ShopNewGoodsImgListAdapter;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.density.DensityUtil;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.img.ImgUtil;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.arvin.pictureselector.entities.ImageEntity;
import net.arvin.pictureselector.utils.PSConfigUtil;

import rx.Subscriber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ShopNewGoodsActivity extends AppCompatActivity {

    @BindView(R.id.shop_new_goods_img_list) RecyclerView mImgList; //图片列表
    @BindView(R.id.shop_new_goods_code_list) RecyclerView mCodeList; //码数列表
    @BindView(R.id.shop_new_goods_num) TextView mNum; //推广次数
    /**
     * The code sets this tag only to "0" or "1", and newGoods sends it unchanged as the promotion
     * flag.
     */
    @BindView(R.id.shop_new_goods_is_select) ImageView mIsSelect; //是否推广
    @BindView(R.id.shop_new_goods_content) EditText mContent; //想法
    @BindView(R.id.shop_new_goods_model) EditText mModel; //型号
    @BindView(R.id.shop_new_goods_price) EditText mPrice; //价格
    @BindView(R.id.shop_new_goods_open_vip) TextView mOpenVip; //开通会员按钮
    @BindView(R.id.shop_new_goods_recommend) RelativeLayout mRecommend; //推广信息
    @BindView(R.id.shop_new_goods_single_busy_is_select) ImageView mSingleBusyIsSelect; //左右脚标志是否选择
    /**
     * A tag of "1" means left/right foot selling is on. This tag decides whether the price watcher
     * fills the foot prices, whether the publish check demands them, and it is sent as the
     * single-foot flag.
     */
    @BindView(R.id.shop_new_goods_single_busy_layout) LinearLayout mSingleBusyLayout; //左右脚布局
    @BindView(R.id.shop_new_goods_single_double_busy_layout) LinearLayout mSingleDoubleBusyLayout; //左右脚显示布局
    @BindView(R.id.shop_new_goods_left_price_percent) EditText mLeftPricePercent; //左脚价格百分比
    @BindView(R.id.shop_new_goods_left_price) TextView mLeftPrice; //左脚价格
    @BindView(R.id.shop_new_goods_right_price_percent) EditText mRightPricePercent; //右脚价格百分比
    @BindView(R.id.shop_new_goods_right_price) TextView mRightPrice; //右脚价格
    /**
     * Among the three category buttons, the one tagged "1" decides which size list is shown and
     * which size map the adapter callbacks write to.
     */
    @BindView(R.id.shop_new_goods_man_shoes_code) TextView mManShoesCode; //男鞋
    @BindView(R.id.shop_new_goods_woman_shoes_code) TextView mWomanShoesCode; //女鞋
    @BindView(R.id.shop_new_goods_child_shoes_code) TextView mChildShoesCode; //儿童鞋

    private LoadingDialog progressDialog;
    /**
     * Created once in init. Every camera capture is written to this one file and read back in
     * onActivityResult.
     */
    private Uri cameraUri;

    /**
     * Photo entries, each a map whose "img" key holds a local file path. Its size drives the
     * nine-photo limit, the picker's remaining count, the publish check and the upload completion
     * test.
     */
    private List<Map<String, Object>> mListData;
    /**
     * Backing list of the size adapter. Category switches clear it and refill it in place, so the
     * adapter keeps the same list instance.
     */
    private List<Map<String, Object>> mCodeListData;
    /**
     * Selected men's sizes, stored with the size as both key and value. This makes the map act as
     * a set, so picking a size twice keeps one entry.
     */
    private Map<String, String> codeManMap;
    private Map<String, String> codeWomanMap;
    private Map<String, String> codeChildMap;
    private ShopNewGoodsImgListAdapter mAdapter;
    private List<Map<String, Object>> mCodeListDataMan;
    private List<Map<String, Object>> mCodeListDataWoman;
    private List<Map<String, Object>> mCodeListDataChild;
    private ShoesNewGoodsCodeListAdapter mCodeAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * The 1-based number of the photo shown as uploading in the progress dialog. Each publish
     * resets it to 1.
     */
    private int index = 0; //循环次数
    /**
     * Stays "1" until getIsVip receives "0", so the promotion toggle refuses until the membership
     * check has answered.
     */
    private String isVip = "1"; //1未开通会员，0已开通会员
    /**
     * Filled by getVipNum. While it is 0, the promotion toggle refuses.
     */
    private int num = 0; //推广次数
    /**
     * Uploaded image URLs, appended in the order the server replies arrive. It is cleared at each
     * publish so URLs from an earlier attempt don't count toward completion.
     */
    private List<String> imgList = new ArrayList<>(); //上传的图片路径
    private String imgStr = ""; //需要提交的图片信息字符串
    private NetResource mNetResource;
    private String codeManStr = ""; //男款商品码数
    private String codeWomanStr = ""; //女款商品码数
    private String codeChildStr = ""; //童款商品码数

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with FinishContainer, and onDestroy removes it again. ButterKnife.bind must
        // run before init, because init reads the bound views.
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_shop_new_goods);
        ButterKnife.bind(this);

        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);

        init();
    }

    private void init() {
        progressDialog = new LoadingDialog(this);

        String mCodeData_man = getResources().getString(R.string.test_shoes_goods_man_code_data);
        String mCodeData_woman = getResources().getString(R.string.test_shoes_goods_woman_code_data);
        String mCodeData_child = getResources().getString(R.string.test_shoes_goods_child_code_data);
        Gson gson = new Gson();

        // Camera captures are requested into this file's URI, so the photo comes back on disk
        // rather than in the result intent.
        cameraUri = Uri.fromFile(ImgUtil.getTempPhoto(ShopNewGoodsActivity.this));

        mListData = new ArrayList<>();
        mAdapter = new ShopNewGoodsImgListAdapter(ShopNewGoodsActivity.this, mListData);
        mAdapter.setOnCallBack(new ShopNewGoodsImgListAdapter.OnCallBack() {
            @Override
            public void addImg() {
                // The limit is checked only when the add tile is tapped. The picker further down
                // is capped at the remaining slots.
                if (mListData.size() == 9) { //最大上传9张
                    Toast.makeText(ShopNewGoodsActivity.this, "最多上传九张图片", Toast.LENGTH_SHORT).show();
                } else {
                    new AlertDialog.Builder(ShopNewGoodsActivity.this, R.style.MyAlertDialogStyle).setItems(new String[]{"拍照", "从手机相册选择"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    // Request code 1 leads to the camera branch of
                                    // onActivityResult.
                                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                                    startActivityForResult(cameraIntent, 1);
                                    break;
                                case 1:
                                    // The picker is capped at the free slots, so with 6 photos
                                    // already listed it allows 3 more. Its result comes back under
                                    // request code 2.
                                    PSConfigUtil.getInstance()
                                            .setCanCrop(false)
                                            .setCanTakePhoto(false)
                                            .setMaxCount(9 - mListData.size())
                                            .setStatusBarColor(R.color.ps_colorPrimaryDark);
                                    PSConfigUtil.getInstance().showSelector(ShopNewGoodsActivity.this, 2);
                                    break;
                            }
                        }
                    }).create().show();
                }
            }

            @Override
            public void deleteImg(int position) {
                // Removing the entry shifts later positions. The full refresh and relayout rebind
                // the remaining tiles after that shift.
                mListData.remove(position);
                mAdapter.notifyItemRemoved(position);
                mAdapter.notifyDataSetChanged();
                gridLayoutManager.requestLayout();
            }

            @Override
            public void onClick(String imgPath) {

            }
        });
        // Kept in a field because deleteImg calls requestLayout on it. The photo grid has four
        // columns.
        gridLayoutManager = new GridLayoutManager(this, 4);
        mImgList.setLayoutManager(gridLayoutManager);
        mImgList.setHasFixedSize(true);
        mImgList.setAdapter(mAdapter);

        // Shows only the category buttons listed in the stored "attribute" value. The returned
        // list is not used here.
        initAttribute();

        // Gson turns each string resource into a list of maps. These three lists stay fixed and
        // are copied into mCodeListData when a category is chosen.
        mCodeListDataMan = gson.fromJson(mCodeData_man, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        mCodeListDataWoman = gson.fromJson(mCodeData_woman, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        mCodeListDataChild = gson.fromJson(mCodeData_child, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        mCodeListData = new ArrayList<>();

        mCodeAdapter = new ShoesNewGoodsCodeListAdapter(ShopNewGoodsActivity.this, mCodeListData);
        mCodeAdapter.setOnCallBack(new ShoesNewGoodsCodeListAdapter.OnCallBack() {
            @Override
            public void onSelect(String code) {
                // The size goes to the map of whichever category is tagged "1". For example, with
                // women's active, selecting "37" stores "37"→"37" in codeWomanMap. With no
                // category active, the size is dropped.
                if (("" + mManShoesCode.getTag()).equals("1")) {
                    codeManMap.put(code, code);
                } else if (("" + mWomanShoesCode.getTag()).equals("1")) {
                    codeWomanMap.put(code, code);
                } else if (("" + mChildShoesCode.getTag()).equals("1")) {
                    codeChildMap.put(code, code);
                }
            }

            @Override
            public void onCancel(String code) {
                // Mirrors onSelect: the size is removed only from the active category's map.
                if (("" + mManShoesCode.getTag()).equals("1")) {
                    codeManMap.remove(code);
                } else if (("" + mWomanShoesCode.getTag()).equals("1")) {
                    codeWomanMap.remove(code);
                } else if (("" + mChildShoesCode.getTag()).equals("1")) {
                    codeChildMap.remove(code);
                }
            }
        });
        // The size grid has five columns.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        mCodeList.setLayoutManager(manager);
        mCodeList.setAdapter(mCodeAdapter);

        // The stored "isonly" flag defaults to "0", meaning off. When it is on, the percentage
        // fields are refilled from "left_price" and "right_price", which setLeftAndRightPrice
        // saves after a successful request.
        final String singleDouble = "" + DataSave.get(ShopNewGoodsActivity.this, "isonly", "0");
        if (singleDouble.equals("0")) {
            mSingleBusyLayout.setTag("0");
            mSingleBusyIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));
            mSingleDoubleBusyLayout.setVisibility(View.GONE);
        } else {
            String leftPrice = "" + DataSave.get(ShopNewGoodsActivity.this, "left_price", "0");
            String rightPrice = "" + DataSave.get(ShopNewGoodsActivity.this, "right_price", "0");
            mLeftPricePercent.setText(leftPrice);
            mRightPricePercent.setText(rightPrice);

            mSingleBusyLayout.setTag("1");
            mSingleBusyIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang2));
            mSingleDoubleBusyLayout.setVisibility(View.VISIBLE);
        }

        mPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The current left/right tag decides whether this watcher updates the foot prices,
                // so toggling the option later takes effect here. The percent watchers below
                // update regardless of it.
                if (("" + mSingleBusyLayout.getTag()).equals("1") && s.length() > 0) {
                    DecimalFormat format = new DecimalFormat("#0.00");
                    // Foot price = price × percent / 100. The "0" prefix lets an empty percent
                    // field parse as 0. Example: price 200 and left percent "60" give "060" → 60,
                    // then 200 × 60 / 100 = 120, shown as "¥120.00".
                    double leftPrice = Double.parseDouble("" + s) * Double.parseDouble("0" + mLeftPricePercent.getText()) / 100;
                    double rightPrice = Double.parseDouble("" + s) * Double.parseDouble("0" + mRightPricePercent.getText()) / 100;
                    mLeftPrice.setText("¥" + format.format(leftPrice));
                    mRightPrice.setText("¥" + format.format(rightPrice));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mLeftPricePercent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty percent resets the label to ¥0.00. With no price entered, the label
                // keeps whatever it showed before.
                if (s.length() == 0) {
                    mLeftPrice.setText("¥0.00");
                } else {
                    if (mPrice.getText().length() > 0) {
                        DecimalFormat format = new DecimalFormat("#0.00");
                        double p = Double.parseDouble("" + mPrice.getText()) * Double.parseDouble("" + s) / 100;
                        mLeftPrice.setText("¥" + format.format(p));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRightPricePercent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same as the left watcher, applied to the right foot label.
                if (s.length() == 0) {
                    mRightPrice.setText("¥0.00");
                } else {
                    if (mPrice.getText().length() > 0 && s.length() > 0) {
                        DecimalFormat format = new DecimalFormat("#0.00");
                        double p = Double.parseDouble("" + mPrice.getText()) * Double.parseDouble("" + s) / 100;
                        mRightPrice.setText("¥" + format.format(p));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeManMap = new HashMap<>();
        codeWomanMap = new HashMap<>();
        codeChildMap = new HashMap<>();

        // Every request on this screen goes through this object and reports back through the
        // Subscriber it is given.
        mNetResource = new NetResource(ShopNewGoodsActivity.this);
    }

    @Override
    protected void onDestroy() {
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.shop_new_goods_open_vip, R.id.shop_new_goods_is_select, R.id.shop_new_goods_single_busy_layout, R.id.shop_new_goods_introduce, R.id.shop_new_goods_back, R.id.shop_new_goods_man_shoes_code, R.id.shop_new_goods_woman_shoes_code, R.id.shop_new_goods_child_shoes_code})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.shop_new_goods_introduce:
                // The checks run in this order. The first one that fails shows a toast and breaks
                // out before anything is sent.
                if (mContent.getText().length() == 0) {
                    Toast.makeText(ShopNewGoodsActivity.this, "请填写这一刻的想法", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (mListData.size() == 0) {
                    Toast.makeText(ShopNewGoodsActivity.this, "请至少上传一张图片", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (mPrice.getText().length() == 0) {
                    Toast.makeText(ShopNewGoodsActivity.this, "请填写上新的价格", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (mModel.getText().length() == 0) {
                    Toast.makeText(ShopNewGoodsActivity.this, "请填写商品的型号", Toast.LENGTH_SHORT).show();
                    break;
                }
                // At least one size is required, counted across all three categories.
                if (codeManMap.size() == 0 && codeWomanMap.size() == 0 && codeChildMap.size() == 0) {
                    Toast.makeText(ShopNewGoodsActivity.this, "请选择鞋子码数", Toast.LENGTH_SHORT).show();
                    break;
                }
                // With left/right selling on, publishing is blocked only when both labels read
                // 0.00. One nonzero side is enough to pass.
                if (("" + mSingleBusyLayout.getTag()).equals("1") && ("" + mRightPrice.getText()).replace("¥", "").equals("0.00") && ("" + mLeftPrice.getText()).replace("¥", "").equals("0.00")) {
                    Toast.makeText(ShopNewGoodsActivity.this, "请填写左右脚价格", Toast.LENGTH_SHORT).show();
                    break;
                }

                // Sent without waiting for its answer. Its result only updates the stored
                // percentages and does not affect the upload that follows.
                setLeftAndRightPrice();
                index = 1;
                // Clearing here matters because the completion test in imgUpload compares this
                // list's size with the photo count.
                imgList.clear();
                progressDialog.setMessage("正在上传图片(" + index + "/" + mListData.size() + ")");
                progressDialog.show();
                // Every photo is compressed independently. Each upload starts when its own
                // compression finishes, so uploads can finish out of list order, and the URLs
                // follow that finishing order.
                for (Map<String, Object> map : mListData) {
                    File file = new File("" + map.get("img"));
                    Luban.get(ShopNewGoodsActivity.this)
                            .load(file)
                            .putGear(Luban.THIRD_GEAR)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    // The compressed file is turned into a string by ImgUtil, and
                                    // that string is the upload payload.
                                    String img = ImgUtil.fileToString(file);
                                    imgUpload(img);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A compression failure closes the dialog with a message. That
                                    // image is never uploaded, so publishing is not reached.
                                    Log.e("error", e.toString());
                                    progressDialog.dismiss();
                                    Toast.makeText(ShopNewGoodsActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                                }
                            }).launch();
                }
                break;
            case R.id.shop_new_goods_is_select:
                // Promotion needs membership (isVip "0") and a positive remaining count from
                // getVipNum.
                if (isVip.equals("1")) {
                    Toast.makeText(ShopNewGoodsActivity.this, "请先开通会员", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (num == 0) {
                    Toast.makeText(ShopNewGoodsActivity.this, "推广次数已用完", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Flips the tag between "0" and "1" and swaps the icon to match. The tag is sent
                // as-is when publishing.
                if (("" + mIsSelect.getTag()).equals("0")) { //选中
                    mIsSelect.setTag("1");
                    mIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.shangxin_kuang1));
                } else {
                    mIsSelect.setTag("0");
                    mIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.shangxin_kuang2));
                }
                break;
            case R.id.shop_new_goods_open_vip:
                startActivity(new Intent(ShopNewGoodsActivity.this, PersonalOpenVipActivity.class));
                break;
            case R.id.shop_new_goods_single_busy_layout:
                // The view flips at once while setSingleBuy reports the new flag to the server.
                // The stored "isonly" value changes only if the server answers error_code "0".
                if (("" + mSingleBusyLayout.getTag()).equals("0")) {
                    setSingleBuy("1");
                    mSingleBusyLayout.setTag("1");
                    mSingleBusyIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang2));
                    mSingleDoubleBusyLayout.setVisibility(View.VISIBLE);
                } else {
                    setSingleBuy("0");
                    mSingleBusyLayout.setTag("0");
                    mSingleBusyIsSelect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.xuanzekuang1));
                    mSingleDoubleBusyLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.shop_new_goods_back:
                finish();
                break;
            case R.id.shop_new_goods_man_shoes_code:
                // Acts only when men's isn't already active. It loads the men's sizes and tags men
                // "1" and the others "0". Sizes already picked in the other maps are kept. Padding
                // is set again after each setBackground because a background drawable can replace
                // the view's padding.
                if (("" + mManShoesCode.getTag()).equals("0")) {
                    mCodeListData.clear();
                    mCodeListData.addAll(mCodeListDataMan);
                    mCodeAdapter.notifyDataSetChanged();

                    mManShoesCode.setTag("1");
                    mManShoesCode.setTextColor(ContextCompat.getColor(ShopNewGoodsActivity.this, R.color.colorWhite));
                    mManShoesCode.setBackground(ContextCompat.getDrawable(ShopNewGoodsActivity.this, R.drawable.bg_border_red));
                    mManShoesCode.setPadding(DensityUtil.dp2px(ShopNewGoodsActivity.this, 10), DensityUtil.dp2px(ShopNewGoodsActivity.this, 5), DensityUtil.dp2px(ShopNewGoodsActivity.this, 10), DensityUtil.dp2px(ShopNewGoodsActivity.this, 5));

                    mWomanShoesCode.setTag("0");
                    mWomanShoesCode.setTextColor(ContextCompat.getColor(ShopNewGoodsActivity.this, R.color.colorTextBlack));
                    mWomanShoesCode.setBackground(ContextCompat.getDrawable(ShopNewGoodsActivity.this, R.drawable.bg_border_gray_round));
                    mWomanShoesCode.setPadding(DensityUtil.dp2px(ShopNewGoodsActivity.this, 10), DensityUtil.dp2px(ShopNewGoodsActivity.this, 5), DensityUtil.dp2px(ShopNewGoodsActivity.this, 10), DensityUtil.dp2px(ShopNewGoodsActivity.this, 5));

                    mChildShoesCode.setTag("0");
                    mChildShoesCode.setTextColor(ContextCompat.getColor(ShopNewGoodsActivity.this, R.color.colorTextBlack));
                    mChildShoesCode.setBackground(ContextCompat.getDrawable(ShopNewGoodsActivity.this, R.drawable.bg_border_gray_round));
                    mChildShoesCode.setPadding(DensityUtil.dp2px(ShopNewGoodsActivity.this, 10), DensityUtil.dp2px(ShopNewGoodsActivity.this, 5), DensityUtil.dp2px(ShopNewGoodsActivity.this, 10), DensityUtil.dp2px(ShopNewGoodsActivity.this, 5));
                }
                break;
            case R.id.shop_new_goods_woman_shoes_code:
                // Same switch as the men's button, with women's becoming the active category.
                if (("" + mWomanShoesCode.getTag()).equals("0")) {
                    mCodeListData.clear();
                    mCodeListData.addAll(mCodeListDataWoman);
                    mCodeAdapter.notifyDataSetChanged();

                    mManShoesCode.setTag("0");
                    mManShoesCode.setTextColor(ContextCompat.getColor(ShopNewGoodsActivity.this, R.color.colorTextBlack));
                    mManShoesCode.setBackground(ContextCompat.getDrawable(ShopNewGoodsActivity.this, R.drawable.bg_border_gray_round));
                    mManShoesCode.setPadding(DensityUtil.dp2px(ShopNewGoodsActivity.this, 10), DensityUtil.dp2px(ShopNewGoodsActivity.this, 5), DensityUtil.dp2px(ShopNewGoodsActivity.this, 10), DensityUtil.dp2px(ShopNewGoodsActivity.this, 5));

                    mWomanShoesCode.setTag("1");
                    mWomanShoesCode.setTextColor(ContextCompat.getColor(ShopNewGoodsActivity.this, R.color.colorWhite));
                    mWomanShoesCode.setBackground(ContextCompat.getDrawable(ShopNewGoodsActivity.this, R.drawable.bg_border_red));
                    mWomanShoesCode.setPadding(DensityUtil.dp2px(ShopNewGoodsActivity.this, 10), DensityUtil.dp2px(ShopNewGoodsActivity.this, 5), DensityUtil.dp2px(ShopNewGoodsActivity.this, 10), DensityUtil.dp2px(ShopNewGoodsActivity.this, 5));

                    mChildShoesCode.setTag("0");
                    mChildShoesCode.setTextColor(ContextCompat.getColor(ShopNewGoodsActivity.this, R.color.colorTextBlack));
                    mChildShoesCode.setBackground(ContextCompat.getDrawable(ShopNewGoodsActivity.this, R.drawable.bg_border_gray_round));
                    mChildShoesCode.setPadding(DensityUtil.dp2px(ShopNewGoodsActivity.this, 10), DensityUtil.dp2px(ShopNewGoodsActivity.this, 5), DensityUtil.dp2px(ShopNewGoodsActivity.this, 10), DensityUtil.dp2px(ShopNewGoodsActivity.this, 5));
                }
                break;
            case R.id.shop_new_goods_child_shoes_code:
                // Same switch again, with children's becoming the active category.
                if (("" + mChildShoesCode.getTag()).equals("0")) {
                    mCodeListData.clear();
                    mCodeListData.addAll(mCodeListDataChild);
                    mCodeAdapter.notifyDataSetChanged();

                    mManShoesCode.setTag("0");
                    mManShoesCode.setTextColor(ContextCompat.getColor(ShopNewGoodsActivity.this, R.color.colorTextBlack));
                    mManShoesCode.setBackground(ContextCompat.getDrawable(ShopNewGoodsActivity.this, R.drawable.bg_border_gray_round));
                    mManShoesCode.setPadding(DensityUtil.dp2px(ShopNewGoodsActivity.this, 10), DensityUtil.dp2px(ShopNewGoodsActivity.this, 5), DensityUtil.dp2px(ShopNewGoodsActivity.this, 10), DensityUtil.dp2px(ShopNewGoodsActivity.this, 5));

                    mWomanShoesCode.setTag("0");
                    mWomanShoesCode.setTextColor(ContextCompat.getColor(ShopNewGoodsActivity.this, R.color.colorTextBlack));
                    mWomanShoesCode.setBackground(ContextCompat.getDrawable(ShopNewGoodsActivity.this, R.drawable.bg_border_gray_round));
                    mWomanShoesCode.setPadding(DensityUtil.dp2px(ShopNewGoodsActivity.this, 10), DensityUtil.dp2px(ShopNewGoodsActivity.this, 5), DensityUtil.dp2px(ShopNewGoodsActivity.this, 10), DensityUtil.dp2px(ShopNewGoodsActivity.this, 5));

                    mChildShoesCode.setTag("1");
                    mChildShoesCode.setTextColor(ContextCompat.getColor(ShopNewGoodsActivity.this, R.color.colorWhite));
                    mChildShoesCode.setBackground(ContextCompat.getDrawable(ShopNewGoodsActivity.this, R.drawable.bg_border_red));
                    mChildShoesCode.setPadding(DensityUtil.dp2px(ShopNewGoodsActivity.this, 10), DensityUtil.dp2px(ShopNewGoodsActivity.this, 5), DensityUtil.dp2px(ShopNewGoodsActivity.this, 10), DensityUtil.dp2px(ShopNewGoodsActivity.this, 5));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the membership screen refreshes the member
        // state and the promotion count.
        getIsVip();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Compresses the capture written to the temp file and lists the compressed
                    // file's path instead of the original.
                    File file = new File(cameraUri.getPath());
                    Luban.get(this)
                            .load(file)
                            .putGear(Luban.THIRD_GEAR)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    ImgUtil.fileToString(file);
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("img", file.getPath());
                                    mListData.add(map);
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A compression failure only logs, and the photo is not added
                                    // to the list.
                                    Log.e("error", e.toString());
                                }
                            }).launch();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The picker returns its selection under "key2". Each path is appended with no
                    // limit check here, since the picker's max count already bounded it.
                    List<ImageEntity> list = data.getParcelableArrayListExtra("key2");
                    for (ImageEntity entity : list) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("img", entity.getPath());
                        mListData.add(map);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    //图片上传
    private void imgUpload(String img) {
        // One request per photo. onNext records the URL, and onCompleted decides whether all
        // photos are done.
        mNetResource.imgUpload(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                // Example with 3 photos: after the first upload imgList holds 1, which isn't 3, so
                // index becomes 2 and the dialog shows "(2/3)". When the third arrives the sizes
                // match, and the size strings and image string are built before newGoods is
                // called.
                if (imgList.size() == mListData.size()) {
                    progressDialog.setMessage("正在发布新款...");
                    codeManStr = getCodeStr(codeManMap);
                    codeWomanStr = getCodeStr(codeWomanMap);
                    codeChildStr = getCodeStr(codeChildMap);
                    imgStr = imgListToString();
                    newGoods();
                } else {
                    index++;
                    progressDialog.setMessage("正在上传图片(" + index + "/" + mListData.size() + ")");
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure closes the dialog. URLs from uploads that already succeeded
                // stay in imgList until the next publish clears it.
                progressDialog.dismiss();
                Toast.makeText(ShopNewGoodsActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> result) {
                String error_code = "" + result.get("error_code");
                switch (error_code) {
                    case "0":
                        // The full image URL is the base_url resource followed by the relative
                        // "url" from the result map.
                        Map<String, String> map = (Map<String, String>) result.get("result");
                        String path = getResources().getString(R.string.base_url) + map.get("url");
                        imgList.add(path);
                        break;
                    default:
                        // A nonzero error_code closes the dialog, shows the server's "reason" and
                        // adds no URL for that photo.
                        progressDialog.dismiss();
                        Toast.makeText(ShopNewGoodsActivity.this, "" + result.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(ShopNewGoodsActivity.this, "id", ""), img);
    }

    //发布新款商品
    private void newGoods() {
        // Strips the currency sign and a trailing ".00", so "¥120.00" becomes "120" while
        // "¥120.50" stays "120.50".
        String leftPrice = ("" + mLeftPrice.getText()).replace(".00", "").replace("¥", "");
        String rightPrice = ("" + mRightPrice.getText()).replace(".00", "").replace("¥", "");

        // Arguments in order: user id, image URLs, text, price, model, single-foot flag, men's
        // sizes, women's sizes, promotion flag, left price, right price, children's sizes.
        mNetResource.newGoods(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(ShopNewGoodsActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> result) {
                String error_code = "" + result.get("error_code");
                switch (error_code) {
                    case "0":
                        progressDialog.dismiss();
                        // Any way the success dialog is dismissed finishes the activity, because
                        // finish runs in the dismiss listener.
                        new AlertDialog.Builder(ShopNewGoodsActivity.this, R.style.MyAlertDialogStyle)
                                .setTitle("提示")
                                .setMessage("发布成功")
                                .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                }).create().show();
                        // Broadcast right after the dialog is shown, without waiting for it to be
                        // dismissed.
                        sendBroadcast(new Intent("com.shoes.newgoods"));
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(ShopNewGoodsActivity.this, "" + result.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(ShopNewGoodsActivity.this, "id", ""), imgStr, "" + mContent.getText(), "" + mPrice.getText(), "" + mModel.getText(), "" + mSingleBusyLayout.getTag(), codeManStr, codeWomanStr, "" + mIsSelect.getTag(), leftPrice, rightPrice,codeChildStr);
    }

    //调整是否适合左右脚发货
    private void setSingleBuy(final String flag) {
        // Reports the left/right setting to the server. Failures are ignored, and only error_code
        // "0" saves the flag locally under "isonly".
        mNetResource.setSingleBuy(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Map<String, Object> result) {
                String error_code = "" + result.get("error_code");
                switch (error_code) {
                    case "0":
                        DataSave.put(ShopNewGoodsActivity.this, "isonly", flag);
                        break;
                    default:
                        break;
                }
            }
        }, "" + DataSave.get(ShopNewGoodsActivity.this, "id", ""), flag);
    }

    //设置左右脚价格
    private void setLeftAndRightPrice() {
        // Sends the raw percentage texts, which may be empty. Failures are ignored.
        mNetResource.setLeftAndRightPrice(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Map<String, Object> result) {
                String error_code = "" + result.get("error_code");
                switch (error_code) {
                    case "0":
                        // An empty field is stored as "0", so init refills it with "0" next time.
                        String leftP = (mLeftPricePercent.getText().length() == 0)?"0":"" + mLeftPricePercent.getText();
                        String rightP = (mRightPricePercent.getText().length() == 0)?"0":"" + mRightPricePercent.getText();
                        DataSave.put(ShopNewGoodsActivity.this, "left_price", leftP);
                        DataSave.put(ShopNewGoodsActivity.this, "right_price", rightP);
                        break;
                    default:
                        break;
                }
            }
        }, "" + DataSave.get(ShopNewGoodsActivity.this, "id", ""), "" + mLeftPricePercent.getText(), "" + mRightPricePercent.getText());
    }

    //判断是否开通会员
    private void getIsVip() {
        // The error_code itself is used as the membership flag: "0" means a member.
        mNetResource.getIsVip(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Map<String, Object> result) {
                isVip = "" + result.get("error_code");
                Log.e("--------", isVip);
                // For members, the open-membership button is hidden and the promotion count is
                // fetched. Otherwise the count is hidden and the button shown.
                if (isVip.equals("0")) { //已开通会员，获取推广次数
                    mOpenVip.setVisibility(View.GONE);
                    getVipNum();
                } else {
                    mOpenVip.setVisibility(View.VISIBLE);
                    mNum.setVisibility(View.GONE);
                }
            }
        }, "" + DataSave.get(ShopNewGoodsActivity.this, "id", ""));
    }

    //获取会员推广次数
    private void getVipNum() {
        mNetResource.getVipNum(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Map<String, Object> result) {
                String error_code = "" + result.get("error_code");
                switch (error_code) {
                    case "0":
                        Map<String, Object> map = (Map<String, Object>) result.get("result");
                        // Gson reads untyped JSON numbers as Double, so 3 arrives as "3.0".
                        // Removing ".0" leaves "3" for Integer.parseInt.
                        String n = ("" + map.get("new_recomm")).replace(".0", "");
                        num = Integer.parseInt(n);
                        mNum.setText("剩余" + num + "次推广");
                        mNum.setVisibility(View.VISIBLE);
                        break;
                    default:

                        break;
                }
            }
        }, "" + DataSave.get(ShopNewGoodsActivity.this, "id", ""));
    }

    //初始化鞋子属性
    private List<Map<String, Object>> initAttribute() {
        List<Map<String, Object>> list = new ArrayList<>();
        // The stored value is a comma-separated list. "1", "2" and "3" reveal the men's, women's
        // and children's buttons; any other entry is ignored.
        String str = "" + DataSave.get(ShopNewGoodsActivity.this, "attribute", ""); //鞋子属性
        String[] strs = str.split(",");
        for (int i = 0; i < strs.length; i++) {
            switch (strs[i]) {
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

    //获取鞋子尺码信息
    private String getCodeStr(Map<String, String> map) {
        // An empty map gives an empty string. Otherwise the values are joined with commas and the
        // trailing comma is cut off.
        String mCodeStr = "";
        if (map.size() == 0) {

        } else {
            String str = "";
            for (Map.Entry<String, String> entry : map.entrySet()) {
                str += entry.getValue() + ",";
            }
            mCodeStr = str.substring(0, str.lastIndexOf(","));
            // A single two-character size such as "38" skips sorting. Longer strings are split,
            // sorted as strings and rejoined, so a HashMap order like "42,38,40" becomes
            // "38,40,42".
            if (mCodeStr.length() > 2) {
                String[] strs = mCodeStr.split(",");
                Arrays.sort(strs);
                String s = "";
                for (int i = 0; i < strs.length; i++) {
                    s += strs[i] + ",";
                }
                mCodeStr = s.substring(0, s.lastIndexOf(","));
            }
        }
        return mCodeStr;
    }

    //上传成功的图片集合转为字符串
    private String imgListToString() {
        // Joins the URLs with commas and drops the last comma. It needs at least one URL, which
        // holds because it runs only when imgList matches the photo count and publishing requires
        // at least one photo.
        String str = "";
        for (int i = 0; i < imgList.size(); i++) {
            str += imgList.get(i) + ",";
        }
        String s = str.substring(0, str.lastIndexOf(","));
        return s;
    }
}
