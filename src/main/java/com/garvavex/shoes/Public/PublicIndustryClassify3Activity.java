/*
 * Loads the advertising-group industry entries from the server into a three-column grid where the
 * user may tick several, then returns the ticked entries to the caller. Entries passed in as the
 * "list" extra are matched against the fetched ones by their "name" value to decide which start
 * ticked. The adapter's callbacks add to or remove from that same list afterwards. Finish sends it
 * back under result code 4, while back just closes the screen.
 */
package com.garvavex.shoes.Public;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Public.adapter.PublicIndustryClassifyList2Adapter;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 行业领域分类
 */
public class PublicIndustryClassify3Activity extends AppCompatActivity {

    /**
     * Bound by ButterKnife.bind in onCreate; init relies on it being non-null.
     */
    @BindView(R.id.public_industry_classify_list)
    RecyclerView mList;

    private PublicIndustryClassifyList2Adapter mAdapter;
    /**
     * The adapter holds this same list, so rows fetched later appear after notifyDataSetChanged.
     */
    private List<Map<String, Object>> mListData;
    /**
     * Holds the user's picks, starting from the caller's extra; removal and preselection both
     * match on the string of "name".
     */
    private List<Map<String, Object>> mSelectList;

    private LoadingDialog progressDialog;

    private NetResource mNetResource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FinishContainer.getInstance().addActivity(this);

        setContentView(R.layout.activity_public_industry_classify);

        ButterKnife.bind(this);

        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);

        // Must precede the request, since the subscriber reads the dialog, the picks and the
        // NetResource set up here.
        init();

        getAdGroupIndustry();
    }

    private void init() {
        progressDialog = new LoadingDialog(this);
        progressDialog.show();

        // The extra is cast without a check; if the caller sent none, an empty list takes its
        // place so later loops and callbacks have a list to use.
        mSelectList = (List<Map<String, Object>>) getIntent().getSerializableExtra("list");
        if (mSelectList == null) {
            mSelectList = new ArrayList<>();
        }

        mListData = new ArrayList<>();
        mAdapter = new PublicIndustryClassifyList2Adapter(this, mListData);
        mAdapter.setOnCallBack(new PublicIndustryClassifyList2Adapter.OnCallBack() {
            @Override
            public void onSelect(Map<String, Object> map) {
                mSelectList.add(map);
            }

            @Override
            public void onCancel(String item) {
                // Drops just the first pick whose name string matches; a null name reads as
                // "null". Example: with picks [A, B, A], cancelling "A" removes index 0 only.
                for (int i = 0; i < mSelectList.size(); i++) {
                    Map<String, Object> map = mSelectList.get(i);
                    if (("" + map.get("name")).equals(item)) {
                        mSelectList.remove(i);
                        break;
                    }
                }
            }
        });
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mList.setLayoutManager(manager);
        mList.setAdapter(mAdapter);

        mNetResource = new NetResource(this);
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();

        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.public_industry_classify_back, R.id.public_industry_classify_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.public_industry_classify_back:
                finish();
                break;
            case R.id.public_industry_classify_finish:
                Intent intent = new Intent();
                // Returned as Serializable with result code 4, which the caller has to check for
                // instead of RESULT_OK.
                intent.putExtra("list", (Serializable) mSelectList);
                setResult(4, intent);
                finish();
                break;
        }
    }

    private void getAdGroupIndustry() {
        Subscriber<Map<String, Object>> subscriber = new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();

                Toast.makeText(PublicIndustryClassify3Activity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                // A response without error_code yields "null" here and takes the default branch,
                // which shows the server's reason.
                String error = "" + stringObjectMap.get("error_code");
                switch (error) {
                    case "0":
                        List<Map<String, Object>> list = (List<Map<String, Object>>) stringObjectMap.get("result");
                        for (int i = 0; i < list.size(); i++) {
                            Map<String, Object> map = list.get(i);
                            // All fetched items are first marked "false", so only matches below
                            // end up ticked.
                            map.put("isSelect", "false");
                        }
                        // Each earlier pick ticks the first fetched item with an equal name
                        // string. Example: picks [C] and fetched [A, C] leave A "false" and C
                        // "true".
                        for (int i = 0; i < mSelectList.size(); i++) {
                            Map<String, Object> map = mSelectList.get(i);
                            for (int j = 0; j < list.size(); j++) {
                                Map<String, Object> map2 = list.get(j);
                                if (("" + map.get("name")).equals("" + map2.get("name"))) {
                                    map2.put("isSelect", "true");
                                    break;
                                }
                            }
                        }
                        // Items are appended to the shared list, not swapped in, and the grid is
                        // redrawn.
                        mListData.addAll(list);
                        mAdapter.notifyDataSetChanged();

                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();

                        Toast.makeText(PublicIndustryClassify3Activity.this, "" + stringObjectMap.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        // Sends the "id" stored through DataSave, as a string, with this subscriber handling the
        // reply.
        mNetResource.getAdGroupIndustry(subscriber, "" + DataSave.get(PublicIndustryClassify3Activity.this, "id", ""));
    }
}
