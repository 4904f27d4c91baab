/*
 * Shows one shoe product and lets the user buy it or add it to the cart. The page has a banner of
 * its thumbnails, the price, model and description, and a list of suppliers of its sole. A bottom
 * popup collects the choices: side (whole pair, left or right), size range, size and colour.
 * onCreate sets up the views and requests the goods details, while every onResume rereads
 * membership and reloads the supplier list, whose callback closes the loading dialog. The details
 * response fills the fields the popup reads once, when it is first built, which is why the popup
 * will not open until shopMap is filled. The choices live in mGoodsMap under at most four keys,
 * 类型, 男女鞋, 码数 and 颜色, and a purchase or cart request needs all four.
 */
package com.garvavex.shoes.Shop;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Personal.PersonalOpenVipActivity;
import com.garvavex.shoes.Public.activity.ImgLoadActivity;
import com.garvavex.shoes.Public.activity.StoreInfoActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Shop.adapter.ShoesGoodsDetailSelectCodeListAdapter;
import com.garvavex.shoes.Shop.adapter.ShoesGoodsDetailSelectColorListAdapter;
import com.garvavex.shoes.Shop.adapter.ShopGoodsDetailShopListAdapter;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * The view fields below are filled by ButterKnife in onCreate, so none of them may be touched
 * before ButterKnife.bind runs; the popup's views are not bound and are looked up inside
 * selectInit instead.
 */
public class ShopGoodsDetailActivity extends AppCompatActivity {


    /**
     * Gets one slide per thumbnail URL from the goods details callback, and its window is also the
     * anchor the popup is shown on.
     */
    @BindView(R.id.shop_goods_detail_banner)
    SliderLayout mBanner;
    @BindView(R.id.shop_goods_detail_scrollview)
    NestedScrollView mScrollView;
    @BindView(R.id.shop_goods_detail_money)
    TextView mMoney;
    @BindView(R.id.shop_goods_detail_model)
    TextView mModel;
    @BindView(R.id.shop_goods_detail_content)
    TextView mDetailContent;
    /**
     * Shows mShopListData through mAdapter; init turns nested scrolling off so it moves with the
     * outer NestedScrollView.
     */
    @BindView(R.id.shop_goods_detail_shop_list)
    RecyclerView mShopList;
    /**
     * onResume makes this visible when the membership flag is "0", and the supplier callback hides
     * it again when exactly one supplier is returned.
     */
    @BindView(R.id.shop_goods_detail_vip_layout)
    LinearLayout mVipLayout;
    @BindView(R.id.shop_goods_detail_shop_number)
    TextView mShopNumber;
    /**
     * Page summary of the chosen side, range and size, rewritten when the popup is dismissed; the
     * colour is never part of it.
     */
    @BindView(R.id.shop_goods_detail_select_content)
    TextView mSelectContent;
    /**
     * Shown only when the saved "issole" flag is not "0", as decided in init.
     */
    @BindView(R.id.shop_goods_detail_shoes_bottom_layout)
    LinearLayout mShoeBottomLayout;


    /**
     * Created by the first showSelectPopup call and reused afterwards, so the views and listeners
     * inside it keep their state between openings.
     */
    private PopupWindow mPopupWindow;

    /**
     * Built in init over mShopListData and keeps that list object, so the supplier callback must
     * change the list in place and then notify.
     */
    private ShopGoodsDetailShopListAdapter mAdapter;


    //码数
    private List<Map<String, Object>> codeListManData = new ArrayList<>();
    /**
     * The three size lists are replaced by goodsDetail with the lists from the response, and the
     * popup copies the chosen one into its own codeListData, so the replacement has to happen
     * before the popup is first built.
     */
    private List<Map<String, Object>> codeListWoManData = new ArrayList<>();
    private List<Map<String, Object>> codeListChildData = new ArrayList<>();

    //颜色
    private List<Map<String, Object>> colorListData = new ArrayList<>();

    //imgList
    private List<String> imgList = new ArrayList<>();

    /**
     * Every supplier from the last sole list response; mShopListData holds the rows actually
     * shown, the first entry only for non-members and all entries for members.
     */
    private List<Map<String, Object>> mShopListAllData;
    //店家列表
    private List<Map<String, Object>> mShopListData;

    //商品id
    private String goodsId = "";

    //是否有大底
    private String isShoesSole = "0";
    /**
     * Text of the saved "ismember" flag, reread on every resume; "0" shows the upgrade layout and
     * limits the supplier list to one row.
     */
    private String isVip = "0";
    /**
     * Side flags from the goods details: while one stays "0" the popup hides that side's button,
     * and when both are "0" it hides the side row and preselects the whole pair.
     */
    private String isLeft = "0";
    private String isRight = "0";

    //左右脚价格
    private String leftPrice = "0";
    /**
     * Side prices as text from the response; price takes one of them, or allPrice, when a side
     * button is selected, and price is what an order carries.
     */
    private String rightPrice = "0";
    //整双价格
    private String allPrice = "0";

    //联系电话
    private String mobile = "";

    //数量
    private String total = "1";

    //价格
    private String price = "0";

    //店家id
    private String shopId = "";

    /**
     * Created in init and used by both requests, so init must run before goodsDetail in onCreate
     * and before the first onResume.
     */
    private NetResource mNetResource;
    /**
     * Shown once in init and dismissed by either outcome of getShoesSoleList; goodsDetail does not
     * touch it.
     */
    private LoadingDialog progressDialog;

    //存入的选中数据对象
    private Map<String, Object> mGoodsMap = new HashMap<>();

    //店家信息
    private Map<String, Object> shopMap = new HashMap<>();

    /**
     * The steps run in this order because init reads views that ButterKnife.bind has just filled
     * and creates mNetResource, which goodsDetail then uses; the scroll to the top comes last so
     * the page opens at its head.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_shop_goods_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, -1);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        goodsDetail();
        mScrollView.smoothScrollTo(0,0);
    }

    /**
     * Reads the goods id and the saved sole flag, shows the loading dialog, sets up the banner and
     * the supplier list with its click callbacks, and creates the network helper.
     */
    private void init() {
        // Prefixing with "" turns a missing extra into the text "null" instead of a null
        // reference; this value is sent as the goods id in every request and passed on to the sole
        // page.
        goodsId = "" + getIntent().getStringExtra("id");
        // The saved flag may come back as a number whose text ends in ".0"; stripping it turns 1.0
        // into "1" and 0.0 into "0", so the comparison below works on whole-number text.
        isShoesSole = ("" + DataSave.get(this, "issole", "0")).replace(".0", "");
        if(isShoesSole.equals("0")){
            mShoeBottomLayout.setVisibility(View.GONE);
        }else{
            mShoeBottomLayout.setVisibility(View.VISIBLE);
        }

        // Closed only in getShoesSoleList's callbacks, which run for the request made from
        // onResume.
        progressDialog = new LoadingDialog(ShopGoodsDetailActivity.this);
        progressDialog.show();

        // The banner's own indicator is restyled and set back as its custom indicator before the
        // transformer, animation and cycle duration are applied.
        PagerIndicator pagerIndicator = mBanner.getPagerIndicator();
        pagerIndicator.setDefaultIndicatorColor(0xff006532, 0xebffffff);
        mBanner.setPresetTransformer(SliderLayout.Transformer.Default);
        mBanner.setCustomIndicator(pagerIndicator);
        mBanner.setCustomAnimation(new DescriptionAnimation());
        mBanner.setDuration(2500);

        mShopListData = new ArrayList<>();
        mShopListAllData = new ArrayList<>();

        mAdapter = new ShopGoodsDetailShopListAdapter(ShopGoodsDetailActivity.this, mShopListData);
        // A supplier row click opens that store by id; an image click opens the image viewer at
        // the tapped position, using the tapped view as a shared element named "shareImg" for the
        // transition.
        mAdapter.setOnCallBack(new ShopGoodsDetailShopListAdapter.OnCallBack() {
            @Override
            public void onClick(String id) {
                Intent intent = new Intent(ShopGoodsDetailActivity.this, StoreInfoActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }

            @Override
            public void onImgClick(int position,List<String> list, View view) {
                Pair<View, String> viewStringPair1 = Pair.create(view, "shareImg");
                ActivityOptionsCompat activityOptionsCompat =ActivityOptionsCompat.makeSceneTransitionAnimation(ShopGoodsDetailActivity.this, viewStringPair1);
                Intent intent = new Intent(ShopGoodsDetailActivity.this, ImgLoadActivity.class);
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("position", position);
                ActivityCompat.startActivity(ShopGoodsDetailActivity.this, intent,activityOptionsCompat.toBundle());
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mShopList.setLayoutManager(mLayoutManager);
        // With nested scrolling off, the list does not take part in nested scroll events, so
        // scrolling goes to the surrounding NestedScrollView.
        mShopList.setNestedScrollingEnabled(false);
        mShopList.setAdapter(mAdapter);

        mNetResource = new NetResource(this);
    }

    /**
     * Runs after onCreate and again whenever the user comes back, for instance from the membership
     * screen opened by the open_vip button, so the membership flag and the supplier list are
     * refreshed each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Unlike issole, this flag is not stripped of ".0", so only a value whose text is exactly
        // "0" counts as not a member here.
        isVip = "" + DataSave.get(this, "ismember", "0");
        if(isVip.equals("0")){
            mVipLayout.setVisibility(View.VISIBLE);
        }else{
            mVipLayout.setVisibility(View.GONE);
        }
        // Called after isVip is set because its callback chooses between one and all suppliers
        // from that flag.
        getShoesSoleList();
    }

    @Override
    protected void onDestroy() {
        // Balances the addActivity call made in onCreate.
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Opens the selection popup over the lower 90% of the screen and dims the activity window
     * behind it.
     */
    private void showSelectPopup() {
        // The popup is built and wired once, from the goods details, so it opens only after they
        // came; later calls show it again with the choices made in it.
        if (shopMap.isEmpty()) {
            return;
        }
        if (mPopupWindow == null) {
            // selectInit wires every control of the freshly inflated view against the current
            // fields, so the goods details must already be in place here.
            View view = LayoutInflater.from(ShopGoodsDetailActivity.this).inflate(R.layout.popup_shop_goods_detail_select, null);
            selectInit(view);
            Display display = getWindowManager().getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            // Full width and 90% of the display height; a display 1920 pixels high gives
            // (int)(1920 * 0.9) = 1728 pixels.
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, (int) (outSize.y * 0.9));
            // 获取焦点
            mPopupWindow.setFocusable(true);
            mPopupWindow.setAnimationStyle(R.style.my_popup_window_anim_style);
            // Colour 0 gives a transparent background, so what shows comes from the inflated
            // layout alone.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // Every way of closing the popup ends here: the window brightness is restored and the
            // page summary is rebuilt from mGoodsMap, leaving the colour out.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                    String s = "";
                    // With no choices at all the old summary text stays; with only a colour chosen
                    // s stays empty, the guard skips the substring, and the summary is cleared.
                    if (mGoodsMap.size() > 0) {
                        for (Map.Entry<String, Object> entry : mGoodsMap.entrySet()) {
                            if (!("" + entry.getKey()).equals("颜色")) {
                                s = s + entry.getValue() + "/";
                            }
                        }
                        if (s.length() > 0) {
                            // Cuts the trailing slash, so "整双/男鞋/42/" becomes "整双/男鞋/42"; the part
                            // order follows HashMap iteration, not the order in which the choices
                            // were made.
                            s = s.substring(0, s.lastIndexOf("/"));
                        }
                        mSelectContent.setText(s);
                    }

                }
            });
        }

        // Dims the activity to half opacity before showing; onDismiss sets it back to 1.
        backgroundAlpha(0.5f);
        // The banner only supplies the window; Gravity.BOTTOM with zero offsets puts the popup at
        // that window's bottom edge.
        mPopupWindow.showAtLocation(mBanner, Gravity.BOTTOM, 0, 0);
    }

    //选择弹出框初始化
    private void selectInit(View view) {
        // Finds every control of the popup; those read inside listeners are final so the anonymous
        // classes can capture them.
        final View paddingView = view.findViewById(R.id.shop_goods_detail_select_transparent);
        final ImageView mImg = (ImageView) view.findViewById(R.id.shop_goods_detail_select_img);
        final TextView mPrice = (TextView) view.findViewById(R.id.shop_goods_detail_select_price);
        ImageView mCancel = (ImageView) view.findViewById(R.id.shop_goods_detail_select_cancel);
        final TextView mContent = (TextView) view.findViewById(R.id.shop_goods_detail_select_content);
        final RecyclerView mCodeList = (RecyclerView) view.findViewById(R.id.shop_goods_detail_select_code_list);
        RecyclerView mColorList = (RecyclerView) view.findViewById(R.id.shop_goods_detail_select_color_list);
        TextView mMinus = (TextView) view.findViewById(R.id.shop_goods_detail_select_minus);
        final EditText mNumber = (EditText) view.findViewById(R.id.shop_goods_detail_select_number);
        TextView mAdd = (TextView) view.findViewById(R.id.shop_goods_detail_select_add);
        TextView mJoin = (TextView) view.findViewById(R.id.shop_goods_detail_select_join);
        final TextView mBusy = (TextView) view.findViewById(R.id.shop_goods_detail_select_busy);
        final LinearLayout mSingleLayout = (LinearLayout) view.findViewById(R.id.shop_goods_detail_select_single_layout);
        final TextView mSingleLeft = (TextView) view.findViewById(R.id.shop_goods_detail_select_single_left);
        final TextView mSingleRight = (TextView) view.findViewById(R.id.shop_goods_detail_select_single_right);
        final TextView mDouble = (TextView) view.findViewById(R.id.shop_goods_detail_select_double);
        final TextView mCodeMan = (TextView) view.findViewById(R.id.shop_goods_detail_select_code_man);
        final TextView mCodeWoman = (TextView) view.findViewById(R.id.shop_goods_detail_select_code_woman);
        final TextView mCodeChild = (TextView) view.findViewById(R.id.shop_goods_detail_select_code_child);
        NestedScrollView mSelectScrollView = (NestedScrollView) view.findViewById(R.id.shop_goods_detail_select_scroll_view);

        // Keeps total, the quantity sent with orders and cart requests, equal to the field's text,
        // and never lets the field stay empty.
        mNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field puts "1" back at once; that setText fires the watcher again
                // with length 1, and afterTextChanged stores "1" in total, so the minus and plus
                // buttons never parse empty text.
                if (s.length() == 0) {
                    mNumber.setText("1");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                total = mNumber.getText().toString();
            }
        });

        // The side flags are read only here, when the popup is first built; the shopMap check in
        // showSelectPopup ensures goodsDetail has set them by then.
        if (isLeft.equals("0")) {
            mSingleLeft.setVisibility(View.GONE);
        }

        if (isRight.equals("0")) {
            mSingleRight.setVisibility(View.GONE);
        }

        // With no single side on sale the side row disappears and the whole pair is chosen up
        // front, so 类型 is already in mGoodsMap and only range, size and colour remain to pick.
        if (isLeft.equals("0") && isRight.equals("0")) {
            mSingleLayout.setVisibility(View.GONE);
            price = allPrice;
            mPrice.setText("￥" + allPrice);
            mGoodsMap.put("类型", "整双");
        }
        // The size grid stays hidden while both the men's and the women's buttons carry the
        // unselected tag "0"; a range click shows it.
        if(("" + mCodeMan.getTag()).equals("0") && ("" + mCodeWoman.getTag()).equals("0")){
            mCodeList.setVisibility(View.GONE);
        }

        // Starts on the whole-pair price; the side buttons change it.
        mPrice.setText("￥" + allPrice);

        // A range with no sizes gets no button at all.
        if(codeListManData.size() == 0){
            mCodeMan.setVisibility(View.GONE);
        }

        if(codeListWoManData.size() == 0){
            mCodeWoman.setVisibility(View.GONE);
        }

        if(codeListChildData.size() == 0){
            mCodeChild.setVisibility(View.GONE);
        }

        // Owned by the popup: each range button clears it and copies in that range's sizes, and
        // the size adapter shows whatever it holds.
        final List<Map<String, Object>> codeListData = new ArrayList<>();
        final ShoesGoodsDetailSelectCodeListAdapter mCodeAdapter = new ShoesGoodsDetailSelectCodeListAdapter(ShopGoodsDetailActivity.this, codeListData);
        // Both grids show five cells per row.
        GridLayoutManager codeLayoutManager = new GridLayoutManager(ShopGoodsDetailActivity.this, 5);
        mCodeList.setLayoutManager(codeLayoutManager);
        mCodeList.setAdapter(mCodeAdapter);

        // The colour adapter works on colorListData, the thumbs list from the response, so the
        // position in its callbacks indexes that list.
        final ShoesGoodsDetailSelectColorListAdapter colorAdapter = new ShoesGoodsDetailSelectColorListAdapter(ShopGoodsDetailActivity.this, colorListData);
        GridLayoutManager colorLayoutManager = new GridLayoutManager(ShopGoodsDetailActivity.this, 5);
        mColorList.setLayoutManager(colorLayoutManager);
        mColorList.setAdapter(colorAdapter);

        // The preview starts on the first thumbnail; an empty thumbs list leaves the image as laid
        // out.
        if (colorListData.size() > 0) {
            Glide.with(this).load("" + colorListData.get(0).get("url")).into(mImg);
        }

        // Tapping the transparent area closes the popup, which runs onDismiss.
        paddingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        mMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The watcher keeps the text non-empty, so parsing sees at least "1"; the quantity
                // never drops below 1, e.g. 2 becomes 1 and a further tap leaves 1.
                int number = Integer.parseInt("" + mNumber.getText());
                if (number > 1) {
                    number--;
                    mNumber.setText("" + number);
                }
            }
        });

        // No upper limit is applied; each tap adds one and the watcher copies the new text into
        // total.
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = Integer.parseInt("" + mNumber.getText());
                number++;
                mNumber.setText("" + number);
            }
        });

        //加入购物车按钮
        mJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shopId is the goods owner's user id from the details; when it equals the saved
                // user id the user is the seller, and both buying and the cart are refused.
                if(shopId.equals("" + DataSave.get(ShopGoodsDetailActivity.this, "id", ""))){
                    Toast.makeText(ShopGoodsDetailActivity.this,"不能购买自家商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the keys 类型, 男女鞋, 码数 and 颜色 are ever put into mGoodsMap, so size 4 means
                // every choice is made; otherwise the checks below report the first missing one,
                // in that order.
                if (mGoodsMap.size() == 4) {
                    addShopCar();
                } else {
                    if (mGoodsMap.get("类型") == null || ("" + mGoodsMap.get("类型")).length() == 0) {
                        Toast.makeText(ShopGoodsDetailActivity.this, "请选择类型", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mGoodsMap.get("男女鞋") == null || ("" + mGoodsMap.get("男女鞋")).length() == 0) {
                        Toast.makeText(ShopGoodsDetailActivity.this, "请选择男/女/童鞋", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mGoodsMap.get("码数") == null || ("" + mGoodsMap.get("码数")).length() == 0) {
                        Toast.makeText(ShopGoodsDetailActivity.this, "请选择鞋子码数", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mGoodsMap.get("颜色") == null || ("" + mGoodsMap.get("颜色")).length() == 0) {
                        Toast.makeText(ShopGoodsDetailActivity.this, "请选择颜色和款式", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

            }
        });

        //立即购买按钮
        mBusy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shopId.equals("" + DataSave.get(ShopGoodsDetailActivity.this, "id", ""))){
                    Toast.makeText(ShopGoodsDetailActivity.this,"不能购买自家商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same completeness rule as the cart button; with all four choices a one-item
                // order is built, and the popup closes after the order screen is started.
                if (mGoodsMap.size() == 4) {
                    Intent intent = new Intent(ShopGoodsDetailActivity.this, OrderConfirmActivity.class);
                    List<Map<String, Object>> list = new ArrayList<>();
                    Map<String, Object> map = new HashMap<>();
                    //规格
                    String sp = "";
                    // The model text joins every choice except the colour with "/", e.g. 左脚, 女鞋
                    // and 38 give three parts in HashMap iteration order, and the next step drops
                    // the trailing slash.
                    for (Map.Entry<String, Object> entry : mGoodsMap.entrySet()) {
                        if (!("" + entry.getKey()).equals("颜色")) {
                            sp = sp + entry.getValue() + "/";
                        }
                    }
                    sp = sp.substring(0, sp.lastIndexOf("/"));
                    // Keys handed to OrderConfirmActivity: the colour's value is the chosen
                    // thumbnail URL, sent as goodsImg, while price and number come from the side
                    // buttons and the quantity watcher.
                    map.put("model", sp);
                    map.put("goodsId", goodsId);
                    map.put("type", "" + mGoodsMap.get("类型"));
                    map.put("sex", "" + mGoodsMap.get("男女鞋"));
                    map.put("size", "" + mGoodsMap.get("码数"));
                    map.put("shopName", "" + shopMap.get("vendors_name"));
                    map.put("shopImg", "" + shopMap.get("thumb"));
                    map.put("goodsImg", "" + mGoodsMap.get("颜色"));
                    map.put("price", price);
                    map.put("number", total);
                    map.put("description", "" + mDetailContent.getText());

                    list.add(map);

                    // state 1 together with a one-entry list is what this screen sends to
                    // OrderConfirmActivity for a direct purchase.
                    intent.putExtra("state", 1);
                    intent.putExtra("list", (Serializable) list);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                } else {
                    if (mGoodsMap.get("类型") == null || ("" + mGoodsMap.get("类型")).length() == 0) {
                        Toast.makeText(ShopGoodsDetailActivity.this, "请选择类型", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mGoodsMap.get("男女鞋") == null || ("" + mGoodsMap.get("男女鞋")).length() == 0) {
                        Toast.makeText(ShopGoodsDetailActivity.this, "请选择男/女/童鞋", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mGoodsMap.get("码数") == null || ("" + mGoodsMap.get("码数")).length() == 0) {
                        Toast.makeText(ShopGoodsDetailActivity.this, "请选择鞋子码数", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mGoodsMap.get("颜色") == null || ("" + mGoodsMap.get("颜色")).length() == 0) {
                        Toast.makeText(ShopGoodsDetailActivity.this, "请选择颜色和款式", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

            }
        });

        //左脚点击
        mSingleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag "0" marks unselected and "1" selected. Selecting left sets its price and 类型,
                // turns this button red and resets the right and whole-pair buttons; tapping it
                // again deselects it.
                if (("" + mSingleLeft.getTag()).equals("0")) {
                    price = leftPrice;
                    mPrice.setText("￥" + leftPrice);
                    mGoodsMap.put("类型", "左脚");
                    mSingleLeft.setTag("1");
                    mSingleLeft.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_red));
                    mSingleLeft.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.colorWhite));
                    mSingleRight.setTag("0");
                    mSingleRight.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_gray_round));
                    mSingleRight.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.textColorGrayDeep));
                    mDouble.setTag("0");
                    mDouble.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_gray_round));
                    mDouble.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.textColorGrayDeep));
                } else {
                    // Deselecting removes 类型, shows the whole-pair price again and sets the stored
                    // price to "0" until another side is picked.
                    price = "0";
                    mPrice.setText("￥" + allPrice);
                    mGoodsMap.remove("类型");
                    mSingleLeft.setTag("0");
                    mSingleLeft.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_gray_round));
                    mSingleLeft.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.textColorGrayDeep));
                }
                // Rebuilds the popup's summary the same way onDismiss rebuilds the page's; when
                // mGoodsMap has become empty the old text stays.
                String s = "";
                if (mGoodsMap.size() > 0) {
                    for (Map.Entry<String, Object> entry : mGoodsMap.entrySet()) {
                        if (!("" + entry.getKey()).equals("颜色")) {
                            s = s + entry.getValue() + "/";
                        }
                    }
                    if (s.length() > 0) {
                        s = s.substring(0, s.lastIndexOf("/"));
                    }
                    mContent.setText(s);
                }
            }
        });

        //右脚点击
        mSingleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the left button, with the right price and 右脚.
                if (("" + mSingleRight.getTag()).equals("0")) {
                    price = rightPrice;
                    mPrice.setText("￥" + rightPrice);
                    mGoodsMap.put("类型", "右脚");
                    mSingleRight.setTag("1");
                    mSingleRight.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_red));
                    mSingleRight.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.colorWhite));
                    mSingleLeft.setTag("0");
                    mSingleLeft.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_gray_round));
                    mSingleLeft.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.textColorGrayDeep));
                    mDouble.setTag("0");
                    mDouble.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_gray_round));
                    mDouble.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.textColorGrayDeep));
                } else {
                    price = "0";
                    mPrice.setText("￥" + allPrice);
                    mGoodsMap.remove("类型");
                    mSingleRight.setTag("0");
                    mSingleRight.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_gray_round));
                    mSingleRight.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.textColorGrayDeep));
                }
                String s = "";
                if (mGoodsMap.size() > 0) {
                    for (Map.Entry<String, Object> entry : mGoodsMap.entrySet()) {
                        if (!("" + entry.getKey()).equals("颜色")) {
                            s = s + entry.getValue() + "/";
                        }
                    }
                    if (s.length() > 0) {
                        s = s.substring(0, s.lastIndexOf("/"));
                    }
                    mContent.setText(s);
                }
            }
        });

        //整双点击
        mDouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the side buttons for the whole pair, with allPrice and 整双.
                if (("" + mDouble.getTag()).equals("0")) {
                    price = allPrice;
                    mPrice.setText("￥" + allPrice);
                    mGoodsMap.put("类型", "整双");
                    mDouble.setTag("1");
                    mDouble.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_red));
                    mDouble.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.colorWhite));
                    mSingleLeft.setTag("0");
                    mSingleLeft.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_gray_round));
                    mSingleLeft.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.textColorGrayDeep));
                    mSingleRight.setTag("0");
                    mSingleRight.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_gray_round));
                    mSingleRight.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.textColorGrayDeep));
                }else{
                    price = "0";
                    mPrice.setText("￥" + allPrice);
                    mGoodsMap.remove("类型");
                    mDouble.setTag("0");
                    mDouble.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_gray_round));
                    mDouble.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.textColorGrayDeep));
                }
                String s = "";
                if (mGoodsMap.size() > 0) {
                    for (Map.Entry<String, Object> entry : mGoodsMap.entrySet()) {
                        if (!("" + entry.getKey()).equals("颜色")) {
                            s = s + entry.getValue() + "/";
                        }
                    }
                    if (s.length() > 0) {
                        s = s.substring(0, s.lastIndexOf("/"));
                    }
                    mContent.setText(s);
                }
            }
        });

        //男鞋点击
        mCodeMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a range drops any earlier size, since each size list belongs to one
                // range; it then loads the men's sizes into the grid and shows it, and resets the
                // other two range buttons.
                if (("" + mCodeMan.getTag()).equals("0")) {
                    mGoodsMap.remove("码数");
                    mGoodsMap.put("男女鞋", "男鞋");
                    // Cleared and refilled rather than replaced, because the size adapter keeps
                    // this same list object.
                    codeListData.clear();
                    codeListData.addAll(codeListManData);
                    // Reset to -1 together with removing 码数 before the refresh.
                    mCodeAdapter.index = -1;
                    mCodeAdapter.notifyDataSetChanged();
                    mCodeList.setVisibility(View.VISIBLE);
                    mCodeMan.setTag("1");
                    mCodeMan.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_red));
                    mCodeMan.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.colorWhite));
                    mCodeWoman.setTag("0");
                    mCodeWoman.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_gray_round));
                    mCodeWoman.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.textColorGrayDeep));
                    mCodeChild.setTag("0");
                    mCodeChild.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_gray_round));
                    mCodeChild.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.textColorGrayDeep));
                } else {
                    // Deselecting the range also drops the size and hides the grid, so no size is
                    // left without a range.
                    mGoodsMap.remove("男女鞋");
                    mGoodsMap.remove("码数");
                    mCodeList.setVisibility(View.GONE);
                    mCodeMan.setTag("0");
                    mCodeMan.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_gray_round));
                    mCodeMan.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.textColorGrayDeep));
                }
                String s = "";
                if (mGoodsMap.size() > 0) {
                    for (Map.Entry<String, Object> entry : mGoodsMap.entrySet()) {
                        if (!("" + entry.getKey()).equals("颜色")) {
                            s = s + entry.getValue() + "/";
                        }
                    }
                    if (s.length() > 0) {
                        s = s.substring(0, s.lastIndexOf("/"));
                    }
                    mContent.setText(s);
                }
            }
        });

        //女鞋点击
        mCodeWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the men's button, with 女鞋 and the women's sizes.
                if (("" + mCodeWoman.getTag()).equals("0")) {
                    mGoodsMap.remove("码数");
                    mGoodsMap.put("男女鞋", "女鞋");
                    codeListData.clear();
                    codeListData.addAll(codeListWoManData);
                    mCodeAdapter.index = -1;
                    mCodeAdapter.notifyDataSetChanged();
                    mCodeList.setVisibility(View.VISIBLE);
                    mCodeWoman.setTag("1");
                    mCodeWoman.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_red));
                    mCodeWoman.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.colorWhite));
                    mCodeMan.setTag("0");
                    mCodeMan.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_gray_round));
                    mCodeMan.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.textColorGrayDeep));
                    mCodeChild.setTag("0");
                    mCodeChild.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_gray_round));
                    mCodeChild.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.textColorGrayDeep));
                } else {
                    mGoodsMap.remove("男女鞋");
                    mGoodsMap.remove("码数");
                    mCodeList.setVisibility(View.GONE);
                    mCodeWoman.setTag("0");
                    mCodeWoman.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_gray_round));
                    mCodeWoman.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.textColorGrayDeep));
                }
                String s = "";
                if (mGoodsMap.size() > 0) {
                    for (Map.Entry<String, Object> entry : mGoodsMap.entrySet()) {
                        if (!("" + entry.getKey()).equals("颜色")) {
                            s = s + entry.getValue() + "/";
                        }
                    }
                    if (s.length() > 0) {
                        s = s.substring(0, s.lastIndexOf("/"));
                    }
                    mContent.setText(s);
                }
            }
        });

        //童鞋点击
        mCodeChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the men's button, with 童鞋 and the children's sizes.
                if (("" + mCodeChild.getTag()).equals("0")) {
                    mGoodsMap.remove("码数");
                    mGoodsMap.put("男女鞋", "童鞋");
                    codeListData.clear();
                    codeListData.addAll(codeListChildData);
                    mCodeAdapter.index = -1;
                    mCodeAdapter.notifyDataSetChanged();
                    mCodeList.setVisibility(View.VISIBLE);
                    mCodeChild.setTag("1");
                    mCodeChild.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_red));
                    mCodeChild.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.colorWhite));
                    mCodeMan.setTag("0");
                    mCodeMan.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_gray_round));
                    mCodeMan.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.textColorGrayDeep));
                    mCodeWoman.setTag("0");
                    mCodeWoman.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_gray_round));
                    mCodeWoman.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.textColorGrayDeep));
                } else {
                    mGoodsMap.remove("男女鞋");
                    mGoodsMap.remove("码数");
                    mCodeList.setVisibility(View.GONE);
                    mCodeChild.setTag("0");
                    mCodeChild.setBackground(ContextCompat.getDrawable(ShopGoodsDetailActivity.this, R.drawable.bg_border_gray_round));
                    mCodeChild.setTextColor(ContextCompat.getColor(ShopGoodsDetailActivity.this, R.color.textColorGrayDeep));
                }
                String s = "";
                if (mGoodsMap.size() > 0) {
                    for (Map.Entry<String, Object> entry : mGoodsMap.entrySet()) {
                        if (!("" + entry.getKey()).equals("颜色")) {
                            s = s + entry.getValue() + "/";
                        }
                    }
                    if (s.length() > 0) {
                        s = s.substring(0, s.lastIndexOf("/"));
                    }
                    mContent.setText(s);
                }
            }
        });

        //码数点击
        mCodeAdapter.setOnCallBack(new ShoesGoodsDetailSelectCodeListAdapter.OnCallBack() {
            // Stores the picked size text under 码数 and rebuilds the popup summary.
            @Override
            public void onSelect(String code) {
                mGoodsMap.put("码数", code);
                String s = "";
                if (mGoodsMap.size() > 0) {
                    for (Map.Entry<String, Object> entry : mGoodsMap.entrySet()) {
                        if (!("" + entry.getKey()).equals("颜色")) {
                            s = s + entry.getValue() + "/";
                        }
                    }
                    // 码数 was just put, so s holds at least one slash and this cut always finds
                    // one.
                    s = s.substring(0, s.lastIndexOf("/"));
                    mContent.setText(s);
                }
            }

            @Override
            public void onCancel() {
                // Unpicking a size removes only 码数; the range stays chosen.
                mGoodsMap.remove("码数");
                String s = "";
                if (mGoodsMap.size() > 0) {
                    for (Map.Entry<String, Object> entry : mGoodsMap.entrySet()) {
                        if (!("" + entry.getKey()).equals("颜色")) {
                            s = s + entry.getValue() + "/";
                        }
                    }
                    if (s.length() > 0) {
                        s = s.substring(0, s.lastIndexOf("/"));
                    }
                    mContent.setText(s);
                }
            }
        });

        //颜色和样式点击
        colorAdapter.setOnCallBack(new ShoesGoodsDetailSelectColorListAdapter.OnCallBack() {
            @Override
            public void onSelect(int position) {
                // The colour choice is stored as the thumbnail URL itself, which later becomes
                // goodsImg in orders and the colour field of cart requests, and the preview
                // switches to that image.
                mGoodsMap.put("颜色", "" + colorListData.get(position).get("url"));
                Glide.with(ShopGoodsDetailActivity.this).load("" + colorListData.get(position).get("url")).into(mImg);
            }

            @Override
            public void onCancel(int position) {
                // Unpicking removes 颜色, and the preview returns to the first thumbnail.
                mGoodsMap.remove("颜色");
                Glide.with(ShopGoodsDetailActivity.this).load("" + colorListData.get(0).get("url")).into(mImg);
            }
        });

        // Starts the popup's content scrolled to its top when it is built.
        mSelectScrollView.smoothScrollTo(0, 0);

    }

    //设置添加屏幕的背景透明度
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity's whole window, so 0.5 dims everything under the popup
        // and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * ButterKnife routes clicks on the listed ids here; the page's buy button orders at once when
     * the popup's choices are already complete and otherwise opens the popup.
     */
    @OnClick({R.id.shop_goods_detail_back, R.id.shop_goods_detail_busy, R.id.shop_goods_detail_select_layout, R.id.shop_goods_detail_join,
            R.id.shop_goods_detail_open_vip, R.id.shop_goods_detail_message_layout, R.id.shop_goods_detail_call_layout,
    R.id.shop_goods_detail_shoes_bottom})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.shop_goods_detail_back:
                // Finishes with the reverse shared-element transition when one was used to enter,
                // and finishes plainly otherwise.
                ActivityCompat.finishAfterTransition(this);
                break;
            case R.id.shop_goods_detail_busy:
                if(shopId.equals("" + DataSave.get(ShopGoodsDetailActivity.this, "id", ""))){
                    Toast.makeText(ShopGoodsDetailActivity.this,"不能购买自家商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                // mGoodsMap outlives the popup's dismissal, so choices made earlier allow buying
                // straight from the page; the map built below matches the popup's buy button,
                // without the dismiss.
                if (mGoodsMap.size() == 4) {
                    intent = new Intent(this, OrderConfirmActivity.class);
                    List<Map<String, Object>> list = new ArrayList<>();
                    Map<String, Object> map = new HashMap<>();
                    //规格
                    String sp = "";
                    for (Map.Entry<String, Object> entry : mGoodsMap.entrySet()) {
                        if (!("" + entry.getKey()).equals("颜色")) {
                            sp = sp + entry.getValue() + "/";
                        }
                    }
                    sp = sp.substring(0, sp.lastIndexOf("/"));
                    map.put("model", sp);
                    map.put("goodsId", goodsId);
                    map.put("type", "" + mGoodsMap.get("类型"));
                    map.put("sex", "" + mGoodsMap.get("男女鞋"));
                    map.put("size", "" + mGoodsMap.get("码数"));
                    map.put("shopName", "" + shopMap.get("vendors_name"));
                    map.put("shopImg", "" + shopMap.get("thumb"));
                    map.put("goodsImg", "" + mGoodsMap.get("颜色"));
                    map.put("price", price);
                    map.put("number", total);
                    map.put("description", "" + mDetailContent.getText());

                    list.add(map);

                    intent.putExtra("state", 1);
                    intent.putExtra("list", (Serializable) list);
                    startActivity(intent);
                } else {
                    // Incomplete choices open the popup instead of naming the missing one; before
                    // the details arrive the popup does not open.
                    showSelectPopup();
                }
                break;
            case R.id.shop_goods_detail_select_layout:
                showSelectPopup();
                break;
            case R.id.shop_goods_detail_join:
                if(shopId.equals("" + DataSave.get(ShopGoodsDetailActivity.this, "id", ""))){
                    Toast.makeText(ShopGoodsDetailActivity.this,"不能购买自家商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                showSelectPopup();
                break;
            case R.id.shop_goods_detail_open_vip:
                startActivity(new Intent(ShopGoodsDetailActivity.this, PersonalOpenVipActivity.class));
                break;
            case R.id.shop_goods_detail_message_layout:
                // Starts a private chat with the merchant's id as target and its name as title;
                // goodsDetail has already put this id, name and avatar into the chat library's
                // user cache.
                RongIM.getInstance().startPrivateChat(this, "" + shopMap.get("id"), "" + shopMap.get("vendors_name"));
                break;
            case R.id.shop_goods_detail_call_layout:
                // ACTION_CALL dials at once without a confirmation screen, which the platform
                // allows only with the call permission; mobile is the number from the goods
                // details.
                Uri uri = Uri.parse("tel:" + mobile);
                Intent call = new Intent();
                call.setAction(Intent.ACTION_CALL);//直接拨打电话
                call.setData(uri);//设置拨打的电话号码
                startActivity(call);
                break;
            // Opens the sole page for this goods id; the button sits in the layout that init hides
            // when "issole" is "0".
            case R.id.shop_goods_detail_shoes_bottom:
                Intent shoesBottomIntent = new Intent(ShopGoodsDetailActivity.this,ShopNewShoesBottomActivity.class);
                shoesBottomIntent.putExtra("id", goodsId);
                startActivity(shoesBottomIntent);
                break;
            default:
                break;
        }
    }


    //商品详情
    private void goodsDetail(){
        // Requests the goods with the saved user id and goodsId; on error_code "0" it fills the
        // banner, prices, flags, size lists, colours and merchant, and any other code shows the
        // server's reason.
        mNetResource.goodsDetail(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only a toast: no field is filled, so shopMap stays empty and the popup will not
                // open.
                Toast.makeText(ShopGoodsDetailActivity.this,"网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                // The code is compared as text, so only a value whose text is exactly "0" counts
                // as success.
                switch ("" + map.get("error_code")) {
                    case "0":
                        // Expected shape: result holds goods, mobile and merch.
                        Map<String,Object> mapResult = (Map<String, Object>) map.get("result");
                        Map<String,Object> mapData = (Map<String, Object>) mapResult.get("goods");

                        // Read by the own-goods check that comes before any purchase.
                        shopId = "" + mapData.get("userid");
                        // This replaces the list object instead of filling it. The popup builds
                        // its colour adapter from this list when it first opens, which it does
                        // only after this response.
                        colorListData = (List<Map<String, Object>>) mapData.get("thumbs");

                        // Every thumbnail URL also goes into imgList for the banner and the
                        // full-screen viewer; imgList is only appended to, and goodsDetail is
                        // called once per activity, from onCreate.
                        for(Map<String,Object> mapIndex : colorListData){
                            imgList.add("" + mapIndex.get("url"));
                        }
                        for (int i = 0; i < imgList.size(); i++) {
                            DefaultSliderView textSliderView = new DefaultSliderView(ShopGoodsDetailActivity.this);
                            textSliderView.image(imgList.get(i));
                            // Each slide captures its own index in a final copy, so a click opens
                            // the viewer on that image within the full list.
                            final int finalI = i;
                            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                @Override
                                public void onSliderClick(BaseSliderView slider) {
                                    Intent intent = new Intent(ShopGoodsDetailActivity.this, ImgLoadActivity.class);
                                    intent.putExtra("list", (Serializable) imgList);
                                    intent.putExtra("position", finalI);
                                    startActivity(intent);
                                }
                            });
                            textSliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
                            mBanner.addSlider(textSliderView);
                        }

                        // A size field whose text is empty becomes an empty list, which later
                        // hides that range's button; anything else is cast to a list of maps.
                        if(("" + mapData.get("shoesizeboy")).length() == 0){
                            codeListManData = new ArrayList<>();
                        }else{
                            codeListManData = (List<Map<String, Object>>) mapData.get("shoesizeboy");
                        }

                        if(("" + mapData.get("shoesizegirl")).length() == 0){
                            codeListWoManData= new ArrayList<>();
                        }else{
                            codeListWoManData = (List<Map<String, Object>>) mapData.get("shoesizegirl");
                        }

                        if(("" + mapData.get("shoesizechild")).length() == 0){
                            codeListChildData= new ArrayList<>();
                        }else{
                            codeListChildData = (List<Map<String, Object>>) mapData.get("shoesizechild");
                        }

                        // The market price is both the price shown on the page and allPrice, the
                        // whole-pair price.
                        mMoney.setText("￥" + mapData.get("marketprice"));
                        mModel.setText("型号:" + mapData.get("goodssn"));
                        mDetailContent.setText("" + mapData.get("description"));

                        // A numeric flag turned into text as "1.0" becomes "1", so the comparisons
                        // with "0" work. The popup reads these flags only when it first opens.
                        isLeft = ("" + mapData.get("isleft")).replace(".0","");
                        isRight = ("" + mapData.get("isright")).replace(".0","");
                        Log.e("dsds", isLeft + "," + isRight);
                        // Side prices keep the text of whatever the response holds, with no ".0"
                        // stripping, and are shown as they are.
                        leftPrice = "" + mapData.get("left_price");
                        rightPrice = "" + mapData.get("right_price");
                        allPrice = "" + mapData.get("marketprice");
                        // The number the call button dials.
                        mobile = "" + mapResult.get("mobile");


                        // Filling shopMap is what lets showSelectPopup open; its id, vendors_name
                        // and thumb also feed the chat and the order data.
                        shopMap = (Map<String, Object>) mapResult.get("merch");

                        // Caches the merchant's id, name and avatar URL in the chat library so a
                        // chat started later can show them.
                        UserInfo userInfo = new UserInfo("" + shopMap.get("id"), "" + shopMap.get("vendors_name"), Uri.parse("" + shopMap.get("thumb")));
                        RongIM.getInstance().refreshUserInfoCache(userInfo);

                        break;
                    default:
                        Toast.makeText(ShopGoodsDetailActivity.this,"" + map.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        },"" + DataSave.get(ShopGoodsDetailActivity.this, "id", ""), goodsId);
    }

    //获取大底列表
    private void getShoesSoleList(){
        // Loads the suppliers of this goods' sole and decides how many to show; every outcome
        // closes the loading dialog.
        mNetResource.getShoesSoleList(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Closes the dialog and shows a toast; the supplier list keeps its earlier rows.
                progressDialog.dismiss();
                Toast.makeText(ShopGoodsDetailActivity.this,"网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                switch ("" + map.get("error_code")) {
                    case "0":
                        // Cleared in place because the adapter holds this list object, so each
                        // resume starts from an empty list.
                        mShopListData.clear();
                        Map<String,Object> mapResult = (Map<String, Object>) map.get("result");
                        // The count text always gives the number of all suppliers, even when only
                        // one row is listed.
                        mShopListAllData = (List<Map<String, Object>>) mapResult.get("sole_goods");
                        mShopNumber.setText("共有" + mShopListAllData.size() + "个厂家有此鞋底");
                        if(mShopListAllData.size() > 0){
                            // With exactly one supplier that row is shown and the membership
                            // layout is hidden, whatever the flag says.
                            if(mShopListAllData.size() <= 1){
                                mShopListData.add(mShopListAllData.get(0));
                                mVipLayout.setVisibility(View.GONE);
                            }else{
                                // With more suppliers, non-members see only the first and members
                                // see them all; e.g. 5 suppliers give 1 row when isVip is "0" and
                                // 5 rows otherwise.
                                if(isVip.equals("0")){
                                    mShopListData.add(mShopListAllData.get(0));
                                }else{
                                    mShopListData.addAll(mShopListAllData);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }

                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(ShopGoodsDetailActivity.this,"" + map.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        },"" + DataSave.get(ShopGoodsDetailActivity.this, "id", ""), goodsId);
    }

    //加入购物车
    private void addShopCar(){
        // Turns the popup choices into request codes: side 左脚 "2", 右脚 "3", 整双 "1"; range 男鞋 "1",
        // 女鞋 "2", 童鞋 "3". It is called only with all four keys present, and those keys only ever
        // hold these values, so both switches find a match.
        String afterSaleStr = "";
        String sex = "";
            switch ("" + mGoodsMap.get("类型")){
                case "左脚":
                    afterSaleStr = "2";
                    break;
                case "右脚":
                    afterSaleStr = "3";
                    break;
                case "整双":
                    afterSaleStr = "1";
                    break;
            }

        switch ("" + mGoodsMap.get("男女鞋")){
            case "男鞋":
                sex = "1";
                break;
            case "女鞋":
                sex = "2";
                break;
            case "童鞋":
                sex = "3";
                break;
        }

        // Sends the user id, goods id, side code, size, range code, colour URL and quantity, in
        // that order.
        mNetResource.addShopCar(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(ShopGoodsDetailActivity.this,"网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                // Any response closes the popup and shows the server's reason, whatever error_code
                // says; on a network error the popup stays open.
                mPopupWindow.dismiss();
                Toast.makeText(ShopGoodsDetailActivity.this,"" + map.get("reason"), Toast.LENGTH_SHORT).show();
            }
        },"" + DataSave.get(ShopGoodsDetailActivity.this, "id", ""),goodsId,afterSaleStr,"" + mGoodsMap.get("码数"),sex,"" + mGoodsMap.get("颜色"),total);
    }
}
