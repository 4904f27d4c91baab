/*
 * Shows a three-column grid of industry entries fetched from the server, and each adapter pick
 * replaces the previous one. The pick is returned with its grid position to the calling screen.
 * Earlier picks from the "list" extra are matched by "name" to tick an entry and set index, which
 * is also given to the adapter before the rows are added. The request's subscriber is kept so that
 * onDestroy can unsubscribe it. Finish returns "list" and "position" under result code 4.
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
import com.garvavex.shoes.Public.adapter.PublicIndustryClassifyListAdapter;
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
public class PublicIndustryClassifyActivity extends AppCompatActivity {

    @BindView(R.id.public_industry_classify_list)
    RecyclerView mList;

    private PublicIndustryClassifyListAdapter mAdapter;
    private List<Map<String, Object>> mListData;
    private List<Map<String, Object>> mSelectList;

    private LoadingDialog progressDialog;

    private NetResource mNetResource;

    /**
     * Held only so onDestroy can unsubscribe, stopping a late response from reaching this
     * destroyed screen.
     */
    private Subscriber<Map<String, Object>> mSubscriber;

    /**
     * Grid position of the current pick. It stays -1 until the user picks or an earlier pick is
     * matched, and is sent back as "position".
     */
    private int index = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FinishContainer.getInstance().addActivity(this);

        setContentView(R.layout.activity_public_industry_classify);

        ButterKnife.bind(this);

        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);

        init();

        getIndustry();
    }

    private void init() {
        progressDialog = new LoadingDialog(this);
        progressDialog.show();

        // Unchecked cast of the caller's extra; a missing extra becomes an empty list so that
        // matching has something to loop over.
        mSelectList = (List<Map<String, Object>>) getIntent().getSerializableExtra("list");
        if (mSelectList == null) {
            mSelectList = new ArrayList<>();
        }

        mListData = new ArrayList<>();
        mAdapter = new PublicIndustryClassifyListAdapter(this, mListData);
        mAdapter.setOnCallBack(new PublicIndustryClassifyListAdapter.OnCallBack() {
            @Override
            public void onSelect(Map<String, Object> map, int position) {
                // Clearing first keeps a single pick: picking B after A leaves [B], with index set
                // to B's position.
                mSelectList.clear();
                mSelectList.add(map);

                index = position;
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
        // Null only if the fetch never started; unsubscribing drops any callback still to come.
        if (mSubscriber != null) {
            mSubscriber.unsubscribe();
        }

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
                intent.putExtra("list", (Serializable) mSelectList);
                // Sent as -1 when nothing was picked or matched.
                intent.putExtra("position", index);
                setResult(4, intent);
                finish();
                break;
        }
    }

    private void getIndustry() {
        Subscriber<Map<String, Object>> subscriber = new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();

                Toast.makeText(PublicIndustryClassifyActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                // A missing error_code becomes "null" and falls to the default branch, which shows
                // the server's reason.
                String error = "" + stringObjectMap.get("error_code");
                switch (error) {
                    case "0":
                        List<Map<String, Object>> list = (List<Map<String, Object>>) stringObjectMap.get("result");
                        // Fetched items that match no earlier pick get no isSelect key here, while
                        // matched ones get "true". If several earlier picks match, index ends at
                        // the last one processed. Example: picks [C, A] against fetched [A, B, C]
                        // set index to 2, then 0.
                        for (int i = 0; i < mSelectList.size(); i++) {
                            Map<String, Object> map = mSelectList.get(i);
                            for (int j = 0; j < list.size(); j++) {
                                Map<String, Object> map2 = list.get(j);
                                if (("" + map.get("name")).equals("" + map2.get("name"))) {
                                    map2.put("isSelect", "true");
                                    index = j;
                                    break;
                                }
                            }
                        }

                        // Assigned before the rows are added, so the adapter's index field already
                        // holds it when notifyDataSetChanged runs.
                        mAdapter.index = index;

                        // Appends to the adapter's list rather than replacing it.
                        mListData.addAll(list);
                        mAdapter.notifyDataSetChanged();

                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();

                        Toast.makeText(PublicIndustryClassifyActivity.this, "" + stringObjectMap.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        mSubscriber = subscriber;
        // The request is keyed by the "id" stored through DataSave, as a string.
        mNetResource.getShoesCircleIndustry(subscriber, "" + DataSave.get(PublicIndustryClassifyActivity.this, "id", ""));
    }
}
