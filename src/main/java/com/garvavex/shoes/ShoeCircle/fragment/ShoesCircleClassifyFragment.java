/*
 * Shows one category's feed of posts in a paged, pull-to-refresh list that sits as a page inside a
 * ViewPager. The category id and name arrive through newInstance's arguments and are read in
 * onCreate. onActivityCreated builds the adapter, the scroll paging and the network helper. The
 * first fetch runs in whichever of onActivityCreated or setUserVisibleHint finds the view ready
 * and the page visible. Pulling down, scrolling near the end and a broadcast all lead into
 * getShoesCircleList. That method keeps the paging state: page 1 replaces the list and may put an
 * ad row on top, while later pages append. The share popup dims the window while it is open.
 */
package com.garvavex.shoes.ShoeCircle.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.sflin.pdrefreshlayout.PDRefreshLayout;
import com.sflin.pdrefreshlayout.PDRefreshListener;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Public.activity.ImgLoadActivity;
import com.garvavex.shoes.Public.activity.StoreInfoActivity;
import com.garvavex.shoes.R;
import com.garvavex.shoes.ShoeCircle.ShoesCircleADDetailActivity;
import com.garvavex.shoes.ShoeCircle.ShoesCircleADIntroduceActivity;
import com.garvavex.shoes.ShoeCircle.ShoesCircleBrowseActivity;
import com.garvavex.shoes.ShoeCircle.ShoesCircleIntroduceActivity;
import com.garvavex.shoes.ShoeCircle.adapter.ShoesCircleClassifyListAdapter;
import com.garvavex.shoes.Utils.dataSave.DataSave;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 鞋圈分类详细
 */

public class ShoesCircleClassifyFragment extends Fragment {


    @BindView(R.id.shoes_circle_classify_list)
    RecyclerView mList;
    @BindView(R.id.shoes_circle_classify_refresh)
    PDRefreshLayout mRefresh;
    @BindView(R.id.public_loading_text)
    TextView mLoadingText;
    @BindView(R.id.shoes_circle_classify_send)
    ImageView mShoesCircleClassifySend;
    @BindView(R.id.public_loading_layout)
    LinearLayout mLoadingLayout;
    private NetResource mNetResource;

    /**
     * Category id. It stays "" when no arguments are set. It is sent as the category parameter of
     * every list request and is passed on to the send screen.
     */
    private String id = "";
    /**
     * Category name, null when no arguments are set. It is only forwarded to the send screen.
     */
    private String name ;
    /**
     * Next page to request. It is raised only after a response that returned rows, so it points
     * one past the last page that loaded.
     */
    private int page = 1;

    private List<Map<String,Object>> mListData;
    private ShoesCircleClassifyListAdapter mListAdapter;
    /**
     * Set once the view is inflated and bound. Together with isVisible, it decides when the first
     * fetch may run.
     */
    private boolean isInit ;
    /**
     * Mirrors the last value given to setUserVisibleHint.
     */
    private boolean isVisible;
    /**
     * Becomes true once page 1 has loaded, so when the page becomes visible again it does not
     * fetch a second time.
     */
    private boolean isLoad;
    /**
     * The scroll listener clears this flag before it fetches. Both onCompleted and onError set it
     * back, so a failed request does not stop later paging.
     */
    private boolean canLoadMore = true;//只有上一页数据加载完成之后才能加载下一页
    /**
     * The subscriber of the request in flight. Each new fetch unsubscribes the old one first, so a
     * late response cannot write into the list.
     */
    private Subscriber<Map<String, Object>> mListSubscriber;



    /**
     * The values travel in a Bundle set with setArguments, so the platform can recreate the
     * fragment with the same id and name.
     */
    public static ShoesCircleClassifyFragment newInstance(String id,String name){
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        bundle.putString("name",name);
        ShoesCircleClassifyFragment mFragment  = new ShoesCircleClassifyFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shoes_circle_classify,container,false);
        // Binding comes before isInit is set, because every fetch uses mRefresh and mList.
        ButterKnife.bind(this,v);
        isInit = true;
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            id = getArguments().getString("id");
            name = getArguments().getString("name");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //注册广播刷新列表
        getActivity().registerReceiver(mBroadcastReceiver,new IntentFilter("com.shoes.shoescircleclassify"));
        // init has to run before any fetch, because getShoesCircleList uses mNetResource,
        // mListData and mListAdapter, which init creates.
        init();
        // The pager makes the view anew, with an empty list, each time it brings this page back.
        page = 1;
        isLoad = false;
        canLoadMore = true;
        // isInit is already true here. This branch covers a page that became visible before its
        // view existed, when setUserVisibleHint could not fetch.
        if(isInit&&isVisible){
            mRefresh.setIsAutoPull(true);
            getShoesCircleList();
        }
    }


    /**
     * This can be called before the view exists, so it fetches only when the view is ready and
     * page 1 has not loaded yet. Otherwise onActivityCreated makes the first load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            isVisible = true;
            if(isVisible&&isInit&&!isLoad){
                mRefresh.setIsAutoPull(true);
                getShoesCircleList();
            }
        }else{
            isVisible = false;
        }
    }

    private void init(){
        // A pull resets page to 1, so the response replaces the list instead of appending to it.
        mRefresh.setRefreshListener(new PDRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                page =1;
                getShoesCircleList();
            }
        });
        // The layout's own load-more is turned off. Paging is driven by the scroll listener below.
        mRefresh.setLoadMoreState(false);

        mListData = new ArrayList<>();
        // The adapter gets the same list object that responses fill, so clear and addAll on
        // mListData show after notifyDataSetChanged.
        mListAdapter = new ShoesCircleClassifyListAdapter(getActivity(),mListData);
        // Each row callback opens another screen. Ids go out as "id" extras, and the "type"
        // numbers are passed unchanged.
        mListAdapter.setOnCallBack(new ShoesCircleClassifyListAdapter.OnCallBack() {
            @Override
            public void onClick(String store_id) {
                Intent mIntent = new Intent(getActivity(),StoreInfoActivity.class);
                mIntent.putExtra("id",store_id);
                startActivity(mIntent);
            }

            @Override
            public void onADClick(String id) {
                Intent intent = new Intent(getActivity(),ShoesCircleADDetailActivity.class);
                intent.putExtra("type",0);
                intent.putExtra("id",id);
                startActivity(intent);
            }

            @Override
            public void onADSend() {
                startActivity(new Intent(getActivity(),ShoesCircleADIntroduceActivity.class));
            }

            @Override
            public void onBrowse(String id) {
                Intent intent = new Intent(getActivity(),ShoesCircleBrowseActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("type",2);
                startActivity(intent);
            }

            @Override
            public void onImgClick(int position,List<String> list,View view) {

                // The tapped view is paired with the name "shareImg" for a shared-element
                // transition. The Serializable cast needs the list given by the adapter to be
                // serializable at runtime.
                Pair<View,String> imgPair = Pair.create(view,"shareImg");
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),imgPair);
                Intent intent = new Intent(getActivity(), ImgLoadActivity.class);
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("position", position);
                ActivityCompat.startActivity(getActivity(), intent, optionsCompat.toBundle());
            }

            @Override
            public void onShare(String text,String id) {
                showShareWindow(text,id);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(mListAdapter);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisibleItem;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Worked example: after the first page loads, page is 2, so 2*10-12 = 8 and the
                // next request fires once the last visible item reaches position 8 or beyond.
                if(page>1&&lastVisibleItem>=page*10-12){
                    // page>1 holds back scroll paging until page 1 has returned rows. canLoadMore
                    // stops repeated scroll events from sending a second request for the same page
                    // while one is still pending.
                    if(canLoadMore){
                        canLoadMore = false;
                        getShoesCircleList();
                    }
                }
            }
        });

        mNetResource = new NetResource(getActivity());
    }

    /**
     * Sends this category's id and name, plus the pager's current index, to the send screen. The
     * index is read by casting the root view's parent to ViewPager, which holds only while the
     * view sits directly inside one.
     */
    @OnClick({R.id.shoes_circle_classify_send})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.shoes_circle_classify_send:
                Intent intent = new Intent(getActivity(),ShoesCircleIntroduceActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("name",name);
                intent.putExtra("position",((ViewPager) getView().getParent()).getCurrentItem());
                startActivity(intent);
                break;
        }
    }

    //获取鞋圈列表
    private void getShoesCircleList(){
        if(mListSubscriber!=null){
            mListSubscriber.unsubscribe();
        }
        // The arguments after the subscriber are the saved "id" value (default "") as text, the
        // page number as text, and the category id.
        mNetResource.getShoesCircleList(mListSubscriber = new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                // Completion and error both clear the refresh spinner and allow paging again,
                // whichever one ends the request.
                mRefresh.setRefreshing(false);
                canLoadMore =true;
            }

            @Override
            public void onError(Throwable e) {
                mRefresh.setRefreshing(false);
                canLoadMore =true;
                Toast.makeText(getActivity(),"网络错误",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                // Only error_code "0" counts as success. Any other code shows the server's
                // "reason" text as a toast.
                switch (map.get("error_code")+""){
                    case "0":
                        Map<String,Object> result = (Map<String, Object>) map.get("result");
                        final List<Map<String,Object>> list = (List<Map<String, Object>>)result.get("circle_goods");
                        // The first page replaces everything. Clearing happens here, not before
                        // the request, so the old rows stay visible until new data arrives.
                        if(page==1){
                            isLoad = true;
                            mListData.clear();

                            //获取广告数据
                            Map<String,Object> mAdMap = (Map<String, Object>)result.get("circle_ads");
                            if(mAdMap!=null){
                                // haveAd tells the adapter whether position 0 holds the ad map. It
                                // is set before the rows are added and redrawn.
                                mListAdapter.haveAd = true;
                                // The ad is inserted at index 0 of the response list before
                                // addAll, so it lands at the top of the feed.
                                list.add(0,mAdMap);
                            }else{
                                mListAdapter.haveAd = false;
                            }

                            // The ad row counts toward the size. For example, 0 posts plus an ad
                            // gives size 1, so the list is shown and page becomes 2.
                            if(list.size()==0){
                                mList.setVisibility(View.GONE);
                                mLoadingLayout.setVisibility(View.VISIBLE);
                            }else {
                                mList.setVisibility(View.VISIBLE);
                                mLoadingLayout.setVisibility(View.GONE);
                                // Trace: page 1 loads and page becomes 2; page 2 returns rows and
                                // page becomes 3. An empty later page leaves page unchanged, so
                                // the next scroll asks for the same page again.
                                page++;
                            }

                        }else if(list.size()!=0){
                            page++;
                        }
                        // On later pages the rows are appended as they come. An empty response
                        // adds nothing.
                        mListData.addAll(list);
                        mListAdapter.notifyDataSetChanged();
                        break;
                    default:
                        Toast.makeText(getActivity(),map.get("reason")+"",Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        },DataSave.get(getActivity(),"id","")+"",page+"",id);
    }



    //分享
    private void showShareWindow(final String content,final String itemId) {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_share_layout,null);
        final PopupWindow mPopupWindow = new PopupWindow(mView, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Being focusable, with a non-null background, lets a touch outside the popup or the back
        // key dismiss it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        LinearLayout shareWeixin =(LinearLayout)mView.findViewById(R.id.share_weixin);
        LinearLayout shareFriend =(LinearLayout)mView.findViewById(R.id.share_friend);
        TextView shareCancel =(TextView)mView.findViewById(R.id.share_cancel);
        shareWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setTitle("鞋讯通");
                shareParams.setText(content);
                shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app));
                shareParams.setUrl("http://share.example/link/sharedetail/detail.html?id="+itemId);
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
                if (weixin.isClientValid()) {
                    weixin.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            mPopupWindow.dismiss();
                            Toast.makeText(getActivity(),"分享成功",Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            mPopupWindow.dismiss();
                            Toast.makeText(getActivity(),"分享出错",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            mPopupWindow.dismiss();
                            Toast.makeText(getActivity(),"分享取消",Toast.LENGTH_SHORT).show();
                        }
                    });
                    weixin.share(shareParams);
                } else {
                    Toast.makeText(getActivity(),"没有安装了微信",Toast.LENGTH_SHORT).show();

                }
            }
        });
        shareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setTitle("鞋讯通");
                shareParams.setText(content);
                shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app));
                shareParams.setUrl("http://share.example/link/sharedetail/detail.html?id="+itemId);
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                Platform friend = ShareSDK.getPlatform(Wechat.NAME);

                if (friend.isClientValid()) {
                    friend.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            mPopupWindow.dismiss();
                            Toast.makeText(getActivity(),"分享成功",Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            mPopupWindow.dismiss();
                            Toast.makeText(getActivity(),"分享出错",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            mPopupWindow.dismiss();
                            Toast.makeText(getActivity(),"分享取消",Toast.LENGTH_SHORT).show();
                        }
                    });
                    friend.share(shareParams);
                } else {
                    Toast.makeText(getActivity(),"没有安装了微信",Toast.LENGTH_SHORT).show();
                }
            }
        });

        shareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        //关闭弹窗时恢复背景透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        //popupWindow出现的位置
        mPopupWindow.showAtLocation(mList, Gravity.BOTTOM, 0, 0);
        // The dimming is applied after the popup is shown. The dismiss listener set above undoes
        // it on every way the popup can close.
        backgroundAlpha(0.5f);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void backgroundAlpha(float bgAlpha)
    {
        // Changes the alpha of the host activity's whole window, so everything behind the popup
        // fades. getActivity must be non-null when this is called.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }




    //广播刷新列表
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resetting page to 1 makes the next response replace the list, ad included.
            // getShoesCircleList also cancels any request still pending.
            page = 1;
            getShoesCircleList();

        }
    };

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in onActivityCreated, so each view
        // lifetime holds one registration. Unsubscribing stops a late response from touching views
        // bound to the destroyed layout.
        getActivity().unregisterReceiver(mBroadcastReceiver);
        if(mListSubscriber!=null){
            mListSubscriber.unsubscribe();
        }
        super.onDestroyView();
    }
}
