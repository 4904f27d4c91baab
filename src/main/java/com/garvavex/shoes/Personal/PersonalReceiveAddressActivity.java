/*
 * Shows the signed-in user's shipping addresses in two modes over one shared list. In the normal
 * list, tapping an address returns it to the caller. In the edit list, the user can choose the
 * default address, edit an address or delete one. Both adapters are built over mListData, so each
 * server reload clears and refills that list and then notifies both adapters. Loading runs in
 * onResume, so the list is fetched again after coming back from the add or edit screen. The edit
 * adapter's index field holds the default row's position, and deletions and default changes keep
 * it in step.
 */
package com.garvavex.shoes.Personal;

import android.content.Intent;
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

import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.Personal.adater.PersonalReceiveAddressEditListAdapter;
import com.garvavex.shoes.Personal.adater.PersonalReceiveAddressNormalListAdapter;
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

public class PersonalReceiveAddressActivity extends AppCompatActivity
{

    @BindView(R.id.personal_receive_address_edit_or_finish)
    TextView mEditOrFinish;
    @BindView(R.id.personal_receive_address_normal_list)
    RecyclerView mNormalList;
    @BindView(R.id.personal_receive_address_normal_layout)
    LinearLayout mNormalLayout;
    @BindView(R.id.personal_receive_address_edit_list)
    RecyclerView mEditList;
    @BindView(R.id.personal_receive_address_add_address)
    TextView mAddAddress;
    @BindView(R.id.personal_receive_address_edit_layout)
    LinearLayout mEditLayout;
    /**
     * Backing list passed to both adapters; it is only cleared and refilled, never reassigned.
     */
    private List<Map<String, Object>> mListData;
    private PersonalReceiveAddressNormalListAdapter mNormalListAdapter;
    private PersonalReceiveAddressEditListAdapter mEditListAdapter;
    private NetResource mNetResource;//网络请求
    private LoadingDialog progressDialog;
    /**
     * Launch mode taken from the intent's "type" extra, 0 when the extra is absent.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //添加Activity
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_personal_receive_address);

        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);

        init();
    }

    private void init()
    {
        type = getIntent().getIntExtra("type", 0);
        progressDialog = new LoadingDialog(this);
        mListData = new ArrayList<>();
        mNormalListAdapter = new PersonalReceiveAddressNormalListAdapter(this, mListData);
        // The launch mode goes only to the normal-list adapter; the edit adapter never receives
        // it.
        mNormalListAdapter.type = type;
        mNormalListAdapter.setOnCallBack(new PersonalReceiveAddressNormalListAdapter.OnCallBack()
        {
            @Override
            public void onClick(Map<String, Object> map)
            {
                Intent intent = new Intent();
                // Returns the tapped address to the caller under the "address" extra with result
                // code 2, then closes; the cast needs the map object to implement Serializable.
                intent.putExtra("address", (Serializable) map);
                setResult(2, intent);
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mNormalList.setLayoutManager(linearLayoutManager);
        mNormalList.setAdapter(mNormalListAdapter);

        mEditListAdapter = new PersonalReceiveAddressEditListAdapter(this, mListData);
        mEditListAdapter.setOnCallBack(new PersonalReceiveAddressEditListAdapter.OnCallBack()
        {
            @Override
            public void onSelect(String id, int index)
            {
                // The dialog opened here is dismissed in each branch of modifyDefaultAddress's
                // callbacks, so every outcome of the request closes it.
                progressDialog.show();
                modifyDefaultAddress(id, index);
            }

            @Override
            public void onEdit(Map<String, Object> map)
            {
                // Opens the add-address screen with the existing address under "map"; no result is
                // awaited because onResume reloads the list on return.
                Intent intent = new Intent(PersonalReceiveAddressActivity.this, PersonalAddAddressActivity.class);
                intent.putExtra("map", (Serializable) map);
                startActivity(intent);
            }

            @Override
            public void onDelete(String id, int index)
            {
                // As with selection, the dialog is closed by deleteAddress's callbacks, possibly
                // only after a follow-up default-change request.
                progressDialog.show();
                deleteAddress(id, index);
            }
        });
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        mEditList.setLayoutManager(linearLayoutManager1);
        mEditList.setAdapter(mEditListAdapter);
        mNetResource = new NetResource(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so additions and edits
        // made on the add-address screen appear here.
        progressDialog.show();
        myAddress();
    }

    @Override
    protected void onDestroy()
    {
        // Closes the loading dialog in case a request is still pending when the screen is
        // destroyed.
        progressDialog.dismiss();

        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.personal_receive_address_back, R.id.personal_receive_address_add_address, R.id.personal_receive_address_edit_or_finish, R.id.personal_receive_address_add_address_2})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.personal_receive_address_back://返回
                finish();
                break;
            case R.id.personal_receive_address_edit_or_finish://编辑或者完成
                // The button's current label decides the mode. "编辑" means normal mode is showing,
                // so this switches to the edit layout. Any other label ends edit mode: the list is
                // refetched from the server and the normal layout is shown again.
                if ((mEditOrFinish.getText() + "").equals("编辑"))
                {
                    mNormalLayout.setVisibility(View.GONE);
                    mEditLayout.setVisibility(View.VISIBLE);
                    mEditOrFinish.setText("完成");
                }
                else
                {
                    progressDialog.show();
                    myAddress();
                    mNormalLayout.setVisibility(View.VISIBLE);
                    mEditLayout.setVisibility(View.GONE);
                    mEditOrFinish.setText("编辑");
                }
                break;
            // Both add buttons open the same add-address screen with no "map" extra, so it starts
            // empty.
            case R.id.personal_receive_address_add_address://添加
                Intent intent1 = new Intent(PersonalReceiveAddressActivity.this, PersonalAddAddressActivity.class);
                startActivity(intent1);
                break;
            case R.id.personal_receive_address_add_address_2://添加
                Intent intent2 = new Intent(PersonalReceiveAddressActivity.this, PersonalAddAddressActivity.class);
                startActivity(intent2);
                break;
        }
    }

    private void myAddress()
    {
        // Fetches the list for the user id stored under "id" in DataSave, or an empty string if
        // unset. error_code is compared in its string form, so only a value that prints as "0"
        // counts as success.
        mNetResource.myAddress(new Subscriber<Map<String, Object>>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                progressDialog.dismiss();
                Toast.makeText(PersonalReceiveAddressActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap)
            {
                String s = stringObjectMap.get("error_code") + "";
                switch (s)
                {
                    case "0":
                        List<Map<String, Object>> result = (List<Map<String, Object>>) stringObjectMap.get("result");
                        // The default-row marker is reset to the first row on every successful
                        // reload.
                        mEditListAdapter.index = 0;
                        // An empty result hides the list and shows the add-address view instead;
                        // the shared list is still cleared so neither adapter keeps rows from an
                        // earlier load.
                        if (result.size() == 0)
                        {
                            mNormalList.setVisibility(View.GONE);
                            mAddAddress.setVisibility(View.VISIBLE);
                            mListData.clear();
                            mNormalListAdapter.notifyDataSetChanged();
                            mEditListAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            mNormalList.setVisibility(View.VISIBLE);
                            mAddAddress.setVisibility(View.GONE);
                            mListData.clear();
                            mListData.addAll(result);
                            mNormalListAdapter.notifyDataSetChanged();
                            mEditListAdapter.notifyDataSetChanged();
                        }
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        // Any other error_code shows the server's "reason" text; if reason is
                        // absent, the string concatenation makes the toast read "null".
                        Toast.makeText(PersonalReceiveAddressActivity.this, stringObjectMap.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(this, "id", ""));
    }

    //修改默认地址
    private void modifyDefaultAddress(String id, int index)
    {
        // Asks the server to make address id the stored user's default. Only on success does the
        // edit adapter's marker move to index, so a failed request leaves the highlighted default
        // where it was.
        mNetResource.modifyDefaultAddress(new Subscriber<Map<String, Object>>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                progressDialog.dismiss();
                Toast.makeText(PersonalReceiveAddressActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap)
            {
                String s = stringObjectMap.get("error_code") + "";
                switch (s)
                {
                    case "0":
                        mEditListAdapter.index = index;
                        mEditListAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(PersonalReceiveAddressActivity.this, stringObjectMap.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(this, "id", ""), id);
    }

    //删除收货地址
    private void deleteAddress(String id, int index)
    {
        // Deletes address id on the server, then removes the row at index locally, so index must
        // still point at that row when the response arrives.
        mNetResource.deleteAddress(new Subscriber<Map<String, Object>>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                progressDialog.dismiss();
                Toast.makeText(PersonalReceiveAddressActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap)
            {
                String s = stringObjectMap.get("error_code") + "";
                switch (s)
                {
                    case "0":
                        mListData.remove(index);
                        // Whether the deleted row was the default is checked after the removal. A
                        // deleted row before the default shifts the marker down by one: with rows
                        // [A,B,C] and default 1 (B), deleting 0 leaves [B,C] and the marker
                        // becomes 0, still B. Deleting the default itself leaves the marker at 1,
                        // now on C, until the step below runs.
                        boolean isDefault = index == mEditListAdapter.index;
                        if (index < mEditListAdapter.index)
                        {
                            mEditListAdapter.index--;
                        }
                        mEditListAdapter.notifyDataSetChanged();
                        if (mListData.size() == 0)
                        {
                            progressDialog.dismiss();
                        }
                        else
                        {
                            // When the default was deleted and rows remain, the first remaining
                            // row becomes the new default; the dialog stays open and that
                            // request's callbacks close it.
                            if (isDefault)
                            {
                                modifyDefaultAddress("" + mListData.get(0).get("id"), 0);
                            }
                            else
                            {
                                progressDialog.dismiss();
                            }
                        }
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(PersonalReceiveAddressActivity.this, stringObjectMap.get("reason") + "", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(this, "id", ""), id);
    }
}
