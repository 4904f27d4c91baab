/*
 * Shows the signed-in user's push notices in a pull-to-refresh list. On each resume and each pull,
 * the whole list is fetched with the user id saved under "id". The response replaces the list
 * contents in place. An empty result swaps the list for the placeholder layout. There is no
 * paging, and the activity registers with FinishContainer on create and removes itself on destroy.
 */
package com.garvavex.shoes.Message;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sflin.pdrefreshlayout.PDRefreshLayout;
import com.sflin.pdrefreshlayout.PDRefreshListener;
import com.garvavex.shoes.HttpRequet.ApiException;
import com.garvavex.shoes.HttpRequet.CustomSubscriber;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Message.adapter.MessagePushListAdapter;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessagePushActivity extends AppCompatActivity {

    @BindView(R.id.message_system_list)
    RecyclerView mList;
    @BindView(R.id.public_loading_text)
    TextView mLoadingText;
    @BindView(R.id.public_loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.message_system_refresh)
    PDRefreshLayout mRefresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;            // 标题


    /**
     * The adapter is built on mListData itself, so every update must change that same list and
     * then notify the adapter.
     */
    private MessagePushListAdapter mAdapter;
    private List<Map<String, Object>> mListData;
    private NetResource mNetResource;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_message_system);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        tvTitle.setText("推送消息");
        progressDialog = new LoadingDialog(MessagePushActivity.this);
        progressDialog.show();
        mListData = new ArrayList<>();
        // The adapter gets the list instance that messageList later clears and refills.
        mAdapter = new MessagePushListAdapter(MessagePushActivity.this, mListData);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(mAdapter);

        mRefresh.setRefreshListener(new PDRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // A pull reloads the whole list without showing the loading dialog; the refresh
                // indicator is stopped in onCompleted or onError.
                messageList();
            }
        });
        // Load-more is switched off because the notice request takes no page number.
        mRefresh.setLoadMoreState(false);

        // Created last in init, which is still before the first messageList call in onResume,
        // since onResume always runs after onCreate.
        mNetResource = new NetResource(MessagePushActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        progressDialog.show();
        // Every return to this screen reloads the full list.
        messageList();
    }

    @Override
    protected void onDestroy() {
        // Dismissed so the dialog is not left showing once the activity goes away.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick(R.id.message_system_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_system_back:
                finish();
                break;
        }
    }

    /**
     * 用户推送列表
     */
    private void messageList() {
        // Sends the saved user id, or "" when none is saved.
        mNetResource.getNotice(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {
                // Only stops the refresh indicator; the dialog is dismissed in onNext or onError.
                mRefresh.setRefreshing(false);
            }

            @Override
            public void onError(ApiException e) {
                mRefresh.setRefreshing(false);
                progressDialog.dismiss();
                Toast.makeText(MessagePushActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                // The code is compared as a string, so only a value that prints as "0" counts as
                // success.
                switch (map.get("error_code") + "") {
                    case "0":
                        Map<String, Object> resultData = (Map<String, Object>) map.get("result");
                        // Here the rows sit under result.list. A missing list would throw at
                        // size() below.
                        List<Map<String, Object>> listData = (List<Map<String, Object>>) resultData.get("list");
                        // The old rows are cleared before the new ones are added. For example, 0
                        // rows shows the placeholder, and 5 rows shows the list with those 5.
                        mListData.clear();
                        if (listData.size() == 0) {
                            mList.setVisibility(View.GONE);
                            mLoadingLayout.setVisibility(View.VISIBLE);
                        } else {
                            mList.setVisibility(View.VISIBLE);
                            mLoadingLayout.setVisibility(View.GONE);
                        }
                        mListData.addAll(listData);
                        mAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        break;
                    // Any non-zero code shows the server's reason text, and the old rows stay on
                    // screen.
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(MessagePushActivity.this, map.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, DataSave.get(MessagePushActivity.this, "id", "") + "");
    }
}
