/*
 * Screen for composing and publishing a shoe-circle post: the user types text (with a live x/300
 * counter), attaches up to nine images, picks an industry and the men's, women's or children's
 * segments, and may pick one label. On creation three requests are started: the price standard,
 * the label list and a login that returns the remaining free-post count. Each completion raises
 * requestIndex, and the one that brings it to 3 fills the price line and closes the loading
 * dialog. Publishing checks the form, compresses each image with Luban and uploads it, and
 * collects the returned URLs in imgList. Once every image has a URL, saveMap is completed and is
 * either posted directly while free uses remain or handed to the payment screen.
 */
package com.garvavex.shoes.ShoeCircle;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Message.MessageADGroupIntroduceActivity;
import com.garvavex.shoes.Personal.PersonalPayActivity;
import com.garvavex.shoes.Public.PublicIndustryClassifyActivity;
import com.garvavex.shoes.Public.activity.ImgLoad2Activity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.ShoeCircle.adapter.ShoesCircleImgListAdapter;
import com.garvavex.shoes.ShoeCircle.adapter.ShoesCircleIntroduceAttributeListAdapter;
import com.garvavex.shoes.ShoeCircle.adapter.ShoesCircleIntroduceIndustryListAdapter;
import com.garvavex.shoes.ShoeCircle.adapter.ShoesCircleIntroduceLabelListAdapter;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.img.ImgUtil;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.CustomLinkMovementMethod;
import com.garvavex.shoes.Utils.widget.LoadingDialog;
import com.garvavex.shoes.Utils.widget.MyClickText;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.arvin.pictureselector.entities.ImageEntity;
import net.arvin.pictureselector.utils.PSConfigUtil;

import rx.Subscriber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Form state is kept in plain fields. The NetResource subscribers below read and write these
 * fields and update the bound views directly.
 */
public class ShoesCircleIntroduceActivity extends AppCompatActivity {

    @BindView(R.id.shoes_circle_introduce_img_list)
    RecyclerView mImgList;
    @BindView(R.id.shoes_circle_introduce_content_number)
    TextView mNumber;
    @BindView(R.id.shoes_circle_introduce_content)
    EditText mContent;
    @BindView(R.id.shoes_circle_introduce_industry_list)
    RecyclerView mIndustryList;
    @BindView(R.id.shoes_circle_introduce_attribute_list)
    RecyclerView mAttributeList;
    @BindView(R.id.shoes_circle_introduce_label_list)
    RecyclerView mLabelList;
    @BindView(R.id.shoes_circle_introduce_group_send)
    TextView mGroupSend;
    @BindView(R.id.shoes_circle_introduce_price)
    TextView mPrice;

    /**
     * Cleared at the start of each publish, so its size can be compared with mListData to tell
     * when every upload has returned a URL.
     */
    private List<String> imgList = new ArrayList<>();//图片集合
    /**
     * Parameters for publishing, under the keys shoesCircleIntroduce reads: industrySortId,
     * label_id, attribute, price, description and photos. The whole map is also passed to the
     * payment screen.
     */
    private Map<String,String> saveMap = new HashMap<>();
    /**
     * Used as a set: each checked attribute id is stored as both key and value, and the values are
     * joined with commas at publish time.
     */
    private Map<String,String> attributeMap = new HashMap<>();//属性集合

    /**
     * Filled from charge_standard.shoe_price and shown only when no free uses remain.
     */
    private String price = "";//鞋圈支付金额
    private String id = "";//行业id
    private String name = "";//行业名

    private LoadingDialog progressDialog;
    /**
     * File URI of a temp photo. The camera writes the capture there, and request code 1 reads the
     * same path back.
     */
    private Uri cameraUri;

    private GridLayoutManager gridLayoutManager;
    private ShoesCircleImgListAdapter mAdapter;
    /**
     * Selected local images, each a map holding an img path. Its size enforces the nine-image cap
     * and sets how many uploads must finish before publishing.
     */
    private List<Map<String,Object>> mListData;

    private List<Map<String,Object>> mIndustryListData;
    private ShoesCircleIntroduceIndustryListAdapter mIndustryListAdapter;

    private List<Map<String,Object>> mAttributeListData;
    private ShoesCircleIntroduceAttributeListAdapter mAttributeListAdapter;

    private ShoesCircleIntroduceLabelListAdapter mLabelListAdapter;
    private List<Map<String,Object>> mLabelListData;

    private NetResource mNetResource;

    /**
     * Kept as a string from the login result and parsed as a double. A value above zero means the
     * post is free and payment is skipped.
     */
    private String circleNum = "0";//鞋圈免费剩余次数

    /**
     * While false, login's completion counts toward the three-request gate; while true, it only
     * closes the dialog.
     */
    private boolean isInit;//是否为加载

    /**
     * One-based number of the image shown in the upload progress message.
     */
    private int index = 0;

    private int position = 0;//点击位置，发布成功后随广播发送

    /**
     * A request that ends in onError does not increment this counter, so in that run the price
     * text is not set.
     */
    private int requestIndex = 0;//接口请求次数（用于判断所有接口统一在所有接口加载完成后进行）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with FinishContainer; onDestroy removes the activity again.
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_shoes_circle_introduce);

        // Binding must happen before init, which configures the bound views.
        ButterKnife.bind(this);

        StatusBarUtil.setBarStatus(this,-1);
        StatusBarUtil.StatusBarLightMode(this);

        // init must run before the requests, because it creates progressDialog, the label adapter
        // and mNetResource, which those calls and callbacks use.
        init();

        getShopSettingStandard();
        getLabel();

        // Third of the startup requests; it supplies circleNum.
        login();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login is repeated on resume only when isInit is set, so circleNum can be refreshed.
        if(isInit){
            login();
        }
    }

    /**
     * 描述：初始化
     */
    private void init(){
        // id and name come from the caller and seed both the preselected industry entry and
        // industrySortId.
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        position = getIntent().getIntExtra("position",0);

        saveMap.put("industrySortId",id);

        Map<String,Object> map = new HashMap<>();
        map.put("id",id);
        map.put("name",name);
        // This map becomes the single preselected entry of the industry list.
        map.put("isSelect","true");

        progressDialog = new LoadingDialog(this);
        // Shown here and closed when the startup requests reach the gate or one of them fails.
        progressDialog.show();

        String str = "如果您急需寻找材料，或想最快速发布广告，请使用广告群发功能";
        SpannableString spannableString = new SpannableString(str);
        MyClickText myClickText = new MyClickText(new MyClickText.OnClickCAllBack() {
            @Override
            public void onOnClick() {
            }
        });
        // The clickable span covers characters 23 to 26 of the prompt. These indices have to
        // follow any change to the text.
        spannableString.setSpan(myClickText,23,27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mGroupSend.setText(spannableString);
        // A ClickableSpan receives taps only when the TextView has a link-style movement method.
        mGroupSend.setMovementMethod(CustomLinkMovementMethod.getInstance());


        // Created once, so every camera capture reuses the same temp file path.
        cameraUri = Uri.fromFile(ImgUtil.getTempPhoto(this));

        mListData = new ArrayList<>();
        mAdapter = new ShoesCircleImgListAdapter(this,mListData);
        mAdapter.setOnCallBack(new ShoesCircleImgListAdapter.OnCallBack() {
            @Override
            public void onClick(List<Map<String, Object>> list, int i, View view) {
                Pair<View,String> pair = Pair.create(view,"shareImg");
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(ShoesCircleIntroduceActivity.this, (pair));
                Intent intent = new Intent(ShoesCircleIntroduceActivity.this,ImgLoad2Activity.class);
                intent.putExtra("list", (Serializable) list);
                // The adapter's index is shifted down by one before it is passed as the viewer's
                // start position.
                intent.putExtra("position",i-1);
                ActivityCompat.startActivity(ShoesCircleIntroduceActivity.this,intent,optionsCompat.toBundle());
            }

            @Override
            public void addImg() {
                // Hard cap of nine images, counting both camera and album picks.
                if(mListData.size() == 9){
                    Toast.makeText(ShoesCircleIntroduceActivity.this,"最多上传九张图片",Toast.LENGTH_SHORT).show();
                    return;
                }
                final AlertDialog dialog = new AlertDialog.Builder(ShoesCircleIntroduceActivity.this,R.style.MyAlertDialogStyle)
                        .setItems(new String[]{"拍照","从手机相册选择"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i){
                                    case 0:{
                                        //调用相机
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // The capture is written to cameraUri, and the result
                                        // comes back under request code 1.
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT,cameraUri);
                                        startActivityForResult(intent,1);
                                        break;
                                    }
                                    case 1:{
                                        //调用相册
                                        PSConfigUtil.getInstance()
                                                .setCanCrop(false)
                                                .setCanTakePhoto(false)
                                                .setMaxCount(9-mListData.size())
                                                .setStatusBarColor(R.color.ps_colorPrimaryDark);
                                        // The album selector is limited to the free slots; for
                                        // example, with four images already chosen it allows five.
                                        // Picks come back under request code 2.
                                        PSConfigUtil.getInstance().showSelector(ShoesCircleIntroduceActivity.this, 2);
                                        break;
                                    }
                                }
                            }
                        })
                        .create();
                dialog.show();
            }

            @Override
            public void deleteImg(int i) {
                // Removes the item, then refreshes the whole grid so later positions are rebound.
                mListData.remove(i);
                mAdapter.notifyItemRemoved(i);
                mAdapter.notifyDataSetChanged();
                gridLayoutManager.requestLayout();
            }
        });
        gridLayoutManager = new GridLayoutManager(this,4);
        mImgList.setLayoutManager(gridLayoutManager);
        mImgList.setHasFixedSize(true);
        mImgList.setAdapter(mAdapter);

        mIndustryListData = new ArrayList<>();
        mIndustryListData.add(map);
        mIndustryListAdapter = new ShoesCircleIntroduceIndustryListAdapter(this,mIndustryListData);
        mIndustryListAdapter.setOnCallBack(new ShoesCircleIntroduceIndustryListAdapter.OnCallBack() {
            @Override
            public void onClick() {
                Intent intent = new Intent(ShoesCircleIntroduceActivity.this, PublicIndustryClassifyActivity.class);
                // The current selection is sent so the classify screen can show it. Its answer
                // comes back under request code 3 with result code 4.
                intent.putExtra("list", (Serializable) mIndustryListData);
                startActivityForResult(intent,3);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mIndustryList.setLayoutManager(linearLayoutManager);
        mIndustryList.setAdapter(mIndustryListAdapter);

        mAttributeListData = initAttribute();
        mAttributeListAdapter = new ShoesCircleIntroduceAttributeListAdapter(this,mAttributeListData);
        mAttributeListAdapter.setOnCallBack(new ShoesCircleIntroduceAttributeListAdapter.OnCallBack() {
            @Override
            public void onClick(String id, boolean isCheck) {

                if(isCheck){
                    // Toggles the id in attributeMap; publish validation requires that map to be
                    // non-empty.
                    attributeMap.put(id,id);
                }else{
                    attributeMap.remove(id);
                }
            }
        });
        LinearLayoutManager attributeLinearLayoutManager = new LinearLayoutManager(this);
        attributeLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAttributeList.setLayoutManager(attributeLinearLayoutManager);
        mAttributeList.setAdapter(mAttributeListAdapter);

        mLabelListData = new ArrayList<>();
        mLabelListAdapter = new ShoesCircleIntroduceLabelListAdapter(this,mLabelListData);
        mLabelListAdapter.setOnCallBack(new ShoesCircleIntroduceLabelListAdapter.OnCallBack() {
            @Override
            public void onClick(String id) {
                // Only the last tapped label id is kept. If no label is tapped, label_id is sent
                // as an empty string.
                saveMap.put("label_id",id);
            }
        });
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this,4);
        mLabelList.setLayoutManager(gridLayoutManager1);
        mLabelList.setAdapter(mLabelListAdapter);
        mLabelList.setNestedScrollingEnabled(false);

        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher only displays the length against 300; for example, 12 characters
                // show 12/300. It does not limit input itself.
                mNumber.setText(mContent.getText().length()+"/300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Created last in init; the startup requests that follow init depend on it.
        mNetResource = new NetResource(this);
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog before the activity goes away.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.shoes_circle_introduce_back,
            R.id.shoes_circle_introduce_pay,
            R.id.shoes_circle_introduce_industry_layout,
            R.id.shoes_circle_introduce_group_send})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.shoes_circle_introduce_back:
                finish();
                break;

            case R.id.shoes_circle_introduce_pay:

                // Checks run in this order: text, at least one image, an industry, then an
                // attribute. The first one that fails shows a toast and stops publishing.
                if(mContent.getText().length() == 0){
                    Toast.makeText(this,"请填写这一刻的想法",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(mListData.size() == 0){
                    Toast.makeText(this,"请至少上传一张图片",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(mIndustryListData.size() == 0){
                    Toast.makeText(this,"请选择您想要发布到",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(attributeMap.size() == 0){
                    Toast.makeText(this,"请选择男女童段",Toast.LENGTH_SHORT).show();
                    return;
                }
                // A missing label is sent as an empty string rather than null.
                if(saveMap.get("label_id") == null){
                    saveMap.put("label_id","");
                }
                String att = "";
                Iterator iterator = attributeMap.entrySet().iterator();
                while(iterator.hasNext()){
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String val = (String) entry.getValue();
                    att = att + val + ",";
                }
                // Drops the trailing comma; for example, ids 1 and 3 build "1,3," and become
                // "1,3". The order follows HashMap iteration. attributeMap is non-empty here, so a
                // comma always exists.
                att = att.substring(0, att.lastIndexOf(","));

                saveMap.put("attribute",att);

                // Progress starts at image 1, and imgList is emptied so the completion check
                // counts only this run's URLs.
                index = 1;

                imgList.clear();
                progressDialog.setMessage("正在上传图片("+index+"/"+mListData.size()+")");
                progressDialog.show();

                // Each image is compressed by Luban at THIRD_GEAR. The compressed file is turned
                // into a string by ImgUtil.fileToString and sent through imgUpload.
                for(Map<String,Object> map : mListData){

                    File file = new File(""+map.get("img"));
                    Luban.get(this).load(file).putGear(Luban.THIRD_GEAR).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {

                            String base64File = ImgUtil.fileToString(file);

                            imgUpload(base64File);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("error",e.toString());
                            // A compression error closes the dialog. That image never reaches
                            // imgList, so the publish step is not reached.
                            progressDialog.dismiss();
                            Toast.makeText(ShoesCircleIntroduceActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                        }
                    }).launch();
                }
                break;

            case R.id.shoes_circle_introduce_industry_layout:
                // Same hand-off as tapping the industry list: the current selection goes out and
                // the answer returns under request code 3.
                Intent intent = new Intent(this,PublicIndustryClassifyActivity.class);
                intent.putExtra("list", (Serializable) mIndustryListData);
                startActivityForResult(intent,3);
                break;

            case R.id.shoes_circle_introduce_group_send:
                startActivity(new Intent(this,MessageADGroupIntroduceActivity.class));
                break;
        }
    }

    /**
     * 筛选，拍照或者相册回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the camera, 2 the album selector and 3 the industry classify screen.
        switch (requestCode){
            case 1:
                if(resultCode == RESULT_OK){
                    // Reads the capture back from the fixed temp path.
                    File file = new File(cameraUri.getPath());
                    Luban.get(this).load(file).putGear(Luban.THIRD_GEAR).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            ImgUtil.fileToString(file);

                            Map<String,Object> map = new HashMap<>();
                            // Stores the path of the compressed copy rather than the raw capture.
                            map.put("img",file.getPath());
                            mListData.add(map);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("error",e.toString());
                        }
                    }).launch();
                }
                break;

            case 2:
                if(resultCode == RESULT_OK){
                    // The album picker returns its picks under key2 as ImageEntity objects. Their
                    // original paths are stored as they are, and compression happens at publish.
                    List<ImageEntity> list = data.getParcelableArrayListExtra("key2");
                    for(ImageEntity imageEntity : list){
                        Map<String,Object> map = new HashMap<>();
                        map.put("img",imageEntity.getPath());
                        mListData.add(map);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;

            case 3:
                // The classify screen signals a selection with result code 4; any other code keeps
                // the current industry.
                if(resultCode == 4){
                    List<Map<String,Object>> list = (List<Map<String, Object>>) data.getSerializableExtra("list");
                    mIndustryListData.clear();
                    mIndustryListData.addAll(list);
                    mIndustryListAdapter.notifyDataSetChanged();
                    // Only the first selected industry's id is sent. An empty list keeps the
                    // previous industrySortId.
                    if(list.size() >0)
                        saveMap.put("industrySortId",""+list.get(0).get("id"));

                    // The position from the classify screen replaces the caller's value and later
                    // goes into the payment intent or the success broadcast.
                    position = data.getIntExtra("position",0);
                }
                break;
        }
    }

    /**
     * 从本地存储读取属性
     */
    private List<Map<String,Object>> initAttribute(){
        List<Map<String,Object>> list = new ArrayList<>();

        // Reads a comma-separated list of attribute ids saved locally; for example, "1,3" yields
        // the men's and children's entries.
        String str = ""+DataSave.get(this,"attribute","");
        String[] sex = str.split(",");
        for(int i = 0;i<sex.length;i++){
            Map<String,Object> map = new HashMap<>();
            // Unknown tokens add nothing, and that includes the single empty token an empty string
            // splits into.
            switch (sex[i]){
                case "1":
                    map.put("id","1");
                    map.put("name","男段");
                    map.put("select","false");
                    list.add(map);
                    break;
                case "2":
                    map.put("id","2");
                    map.put("name","女段");
                    map.put("select","false");
                    list.add(map);
                    break;
                case "3":
                    map.put("id","3");
                    map.put("name","童段");
                    map.put("select","false");
                    list.add(map);
                    break;
            }
        }

        // With exactly one attribute available, it is preselected and recorded, so the user passes
        // the attribute check without tapping.
        if(list.size() == 1){
            attributeMap.put(""+list.get(0).get("id"),""+list.get(0).get("id"));
            list.get(0).put("select","true");
        }

        return list;
    }

    /**
     * 描述：获取当前商家发布鞋圈价格
     */
    private void getShopSettingStandard(){
        mNetResource.getShopSettingStandard(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                // Counts toward the three-request gate; whichever of the three finishes last sets
                // the price line.
                requestIndex++;

                if(requestIndex == 3){
                    // A circleNum above zero shows the remaining free uses; for example, "3" gives
                    // 剩余免费次数:3次. Otherwise the price is shown with a yuan sign.
                    if(Double.parseDouble(circleNum)>0){
                        mPrice.setText("剩余免费次数:"+circleNum+"次");
                    }else{
                        mPrice.setText("￥"+price);
                    }
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure closes the dialog without incrementing requestIndex.
                progressDialog.dismiss();
                Toast.makeText(ShoesCircleIntroduceActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                String errorCode = ""+map.get("error_code");

                switch (errorCode){
                    case "0":
                        // The price is read from result.charge_standard.shoe_price.
                        Map<String,Object> resultMap = (Map<String, Object>) map.get("result");
                        Map<String,Object> chargeStandard = (Map<String, Object>) resultMap.get("charge_standard");
                        price = ""+chargeStandard.get("shoe_price");
                        // The price is also stored in saveMap so it is sent when publishing.
                        saveMap.put("price",price);
                        break;

                    default:
                        progressDialog.dismiss();
                        // A non-zero error_code shows the server's reason text.
                        Toast.makeText(ShoesCircleIntroduceActivity.this,""+map.get("reason"),Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        },""+DataSave.get(this,"id",""),"shoe_price");
    }

    /**
     * 描述：获取标签
     */
    private void getLabel(){
        mNetResource.getLabel(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                requestIndex++;

                if(requestIndex == 3){
                    if(Double.parseDouble(circleNum)>0){
                        mPrice.setText("剩余免费次数:"+circleNum+"次");
                    }else{
                        mPrice.setText("￥"+price);
                    }
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(ShoesCircleIntroduceActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                String errorCode = ""+map.get("error_code");

                switch (errorCode){
                    case "0":
                        // Replaces the label list wholesale with the server result.
                        List<Map<String,Object>> list = (List<Map<String, Object>>) map.get("result");
                        mLabelListData.clear();
                        mLabelListData.addAll(list);
                        mLabelListAdapter.notifyDataSetChanged();
                        break;

                    default:
                        progressDialog.dismiss();
                        Toast.makeText(ShoesCircleIntroduceActivity.this,""+map.get("reason"),Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        },""+DataSave.get(this,"id",""));
    }

    /**
     * 描述：提交图片到后台
     * @param img
     */
    private void imgUpload(String img){
        mNetResource.imgUpload(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                // Publishing continues only when every selected image has a URL. For example, with
                // three images, the first completion moves the message to 2/3, the second to 3/3,
                // and the third continues.
                if(imgList.size() == mListData.size()){

                    progressDialog.dismiss();

                    // The description and the comma-joined photo URLs are added only now, after
                    // all uploads, so saveMap is complete before either path below uses it.
                    saveMap.put("description",""+mContent.getText());
                    saveMap.put("photos",imgListToString());

                    // Free uses post directly. Otherwise the whole saveMap and the position go to
                    // the payment screen with type 1.
                    if(Double.parseDouble(circleNum)>0){
                        shoesCircleIntroduce();
                    }else{
                        Intent intent = new Intent(ShoesCircleIntroduceActivity.this,PersonalPayActivity.class);
                        intent.putExtra("type",1);
                        intent.putExtra("info", (Serializable) saveMap);
                        intent.putExtra("position",position);
                        startActivity(intent);
                    }
                }else{
                    index++;
                    progressDialog.setMessage("正在上传图片("+index+"/"+mListData.size()+")");
                }
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(ShoesCircleIntroduceActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                String errorCode = ""+map.get("error_code");
                switch (errorCode){
                    case "0":
                        Map<String,Object> resultMap = (Map<String, Object>) map.get("result");
                        // The stored URL is the base_url resource followed by the relative url
                        // from the result.
                        String url = getResources().getString(R.string.base_url)+resultMap.get("url");
                        imgList.add(url);
                        break;

                    default:
                        // A non-zero error_code adds no URL, so the completion check does not
                        // reach the full count.
                        progressDialog.dismiss();
                        Toast.makeText(ShoesCircleIntroduceActivity.this,""+map.get("reason"),Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        },""+DataSave.get(this,"id",""),img);
    }

    /**
     * 描述：登录
     */
    private void login(){
        // The dialog is shown on every login, including repeats from onResume.
        progressDialog.show();
        mNetResource.login(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                // During startup this counts toward the gate; on later logins it only closes the
                // dialog.
                if(!isInit){
                    requestIndex++;

                    if(requestIndex == 3){
                        if(Double.parseDouble(circleNum)>0){
                            mPrice.setText("剩余免费次数:"+circleNum+"次");
                        }else{
                            mPrice.setText("￥"+price);
                        }
                        progressDialog.dismiss();
                    }
                }else{
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                String errorCode = ""+map.get("error_code");
                switch (errorCode){
                    case "0":
                        Map<String,Object> resultMap = (Map<String, Object>) map.get("result");
                        // Only error_code 0 updates circleNum; other codes keep the previous
                        // value.
                        circleNum = resultMap.get("circle_num").toString();
                        break;
                }
            }
        },""+DataSave.get(this,"mobile",""),""+DataSave.get(this,"password",""));
    }

    /**
     * 描述：鞋圈介绍
     */
    private void shoesCircleIntroduce(){
        // Sends saveMap's fields with the stored user id. String concatenation turns any missing
        // key into the text null.
        mNetResource.shoesCircleIntroduce(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(ShoesCircleIntroduceActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                String errorCode = ""+map.get("error_code");

                switch (errorCode){
                    case "0":
                        Map<String,Object> resultMap = (Map<String, Object>) map.get("result");

                        // The result map is read but not used; success is shown only as a
                        // confirmation dialog.
                        new AlertDialog.Builder(ShoesCircleIntroduceActivity.this,R.style.MyAlertDialogStyle)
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
                                        // Closing the dialog, whether by the button or otherwise,
                                        // ends the screen and broadcasts com.shoes.shoescircle
                                        // carrying position.
                                        finish();
                                        Intent intent = new Intent("com.shoes.shoescircle");
                                        intent.putExtra("position",position);
                                        sendBroadcast(intent);
                                    }
                                })
                                .create()
                                .show();
                        break;

                    default:
                        progressDialog.dismiss();
                        Toast.makeText(ShoesCircleIntroduceActivity.this,""+map.get("reason"),Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        },""+DataSave.get(this,"id",""),
                ""+saveMap.get("description"),
                ""+saveMap.get("photos"),
                ""+saveMap.get("industrySortId"),
                ""+saveMap.get("attribute"),
                ""+saveMap.get("price"),
                "99",
                ""+saveMap.get("label_id"));
    }

    /**
     * 描述：图片集合转String
     */
    private String imgListToString(){
        // Joins the URLs with commas; for example, [a, b] builds "a,b," and becomes "a,b". It is
        // called only once imgList has as many entries as the non-empty mListData, so a comma
        // exists.
        String str = "";
        for(int i = 0;i<imgList.size();i++){
            str = str + imgList.get(i) + ",";
        }
        str = str.substring(0,str.lastIndexOf(","));

        return str;
    }
}
