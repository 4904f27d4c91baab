/*
 * Shows a list of about entries fetched from the server and opens a detail screen for the tapped
 * one. onCreate registers the activity with FinishContainer, binds views and styles the status
 * bar, then calls init before about; the order matters because about uses the mNetResource and
 * mAdapter that init creates. Response rows are appended to mListData, the same list instance held
 * by the adapter, and the adapter is then notified to redraw. The loading dialog shown in init is
 * dismissed on both the success and the failure paths of the request.
 */
package com.garvavex.shoes.Personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavex.shoes.HttpRequet.ApiException;
import com.garvavex.shoes.HttpRequet.CustomSubscriber;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Personal.adater.PersonalAboutListAdapter;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PersonalAboutActivity extends AppCompatActivity {

    @BindView(R.id.about_list)
    RecyclerView mList;

    private PersonalAboutListAdapter mAdapter;
    /**
     * Shared by reference with mAdapter, so rows are added to this list and the adapter is
     * notified instead of being handed a new list.
     */
    private List<Map<String, Object>> mListData;

    private NetResource mNetResource;

    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        about();
    }

    private void init() {
        progressDialog = new LoadingDialog(this);
        // Shown before the request is sent; each branch of the about callback dismisses it.
        progressDialog.show();

        mListData = new ArrayList<>();
        mAdapter = new PersonalAboutListAdapter(this, mListData);
        // A tapped row's title and content go to PersonalAboutDetailActivity as the "title" and
        // "content" extras, which that screen reads back by the same keys.
        mAdapter.setOnCallBack(new PersonalAboutListAdapter.OnCallBack() {
            @Override
            public void onClick(String title, String content) {
                Intent intent = new Intent(PersonalAboutActivity.this, PersonalAboutDetailActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("content", content);
                startActivity(intent);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mList.setLayoutManager(manager);
        mList.setAdapter(mAdapter);

        mNetResource = new NetResource(this);
    }

    @Override
    protected void onDestroy() {
        // Also dismissed here because the activity can be destroyed while the request is still
        // pending.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.about_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_back:
                finish();
                break;
        }
    }

    private void about() {
        mNetResource.about(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                Toast.makeText(PersonalAboutActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                // Concatenating with "" turns the code into text, so a missing error_code becomes
                // "null" and falls to the default branch; only a value whose text is exactly "0"
                // counts as success.
                switch ("" + map.get("error_code")) {
                    case "0":
                        // On success, result is cast to a list of maps, one per row, and these are
                        // appended after any rows already present.
                        List<Map<String, Object>> member = (List<Map<String, Object>>) map.get("result");
                        mListData.addAll(member);
                        mAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        // Any other code shows the server's reason field as the toast text.
                        Toast.makeText(PersonalAboutActivity.this, "" + map.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
