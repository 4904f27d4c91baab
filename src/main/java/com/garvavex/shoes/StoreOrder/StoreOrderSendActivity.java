/*
 * Shows a store order's recipient details and lets the seller submit its shipment with a courier
 * company and waybill number. onCreate reads the order id from the "id" extra, shows a loading
 * dialog, and requests the order's address and remark. The courier company and waybill come from
 * two child screens, whose results arrive in onActivityResult and are told apart by result code.
 * Confirm checks both values, sends them with the stored user id, and on success returns result
 * code 2 and finishes.
 */
package com.garvavex.shoes.StoreOrder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.util.Map;

import rx.Subscriber;

public class StoreOrderSendActivity extends AppCompatActivity {
    @BindView(R.id.store_order_send_name)
    TextView mName; //收货人
    @BindView(R.id.store_order_send_mobile)
    TextView mMobile; //收货人电话
    @BindView(R.id.store_order_send_address)
    TextView mAddress; //收货人地址
    @BindView(R.id.store_order_send_remark)
    TextView mRemark; //订单备注
    @BindView(R.id.store_order_send_company_name)
    TextView mCompanyName; //快递公司名称
    @BindView(R.id.store_order_send_waybill_number)
    EditText mWaybillNumber; //发货运单编号

    private NetResource mNetResource;

    private LoadingDialog progressDialog;

    /**
     * Empty until init() sets it from the "id" extra. getStringExtra yields null if that extra is
     * missing.
     */
    private String orderId = ""; //发货订单id
    /**
     * Stays empty until a courier result arrives, and confirm refuses to submit while it is empty.
     */
    private String code = ""; //快递公司标识

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_store_order_send);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, 0xffffffff);
        StatusBarUtil.StatusBarLightMode(this);

        init();
        // Must follow init(), which creates mNetResource and the dialog this request uses.
        myStoreOrderSend();
    }

    private void init(){
        orderId = getIntent().getStringExtra("id");
        progressDialog = new LoadingDialog(this);
        // Shown here and dismissed by the detail request's error handler or its reply handler.
        progressDialog.show();
        mNetResource = new NetResource(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing again on destroy covers the screen closing before a reply arrives.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.store_order_send_back, R.id.store_order_send_company_layout, R.id.store_order_send_confirm, R.id.store_order_send_scan})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.store_order_send_back:
                finish();
                break;
            case R.id.store_order_send_company_layout:
                // Request codes 2 and 1 are never examined. onActivityResult tells the results
                // apart by result code instead.
                startActivityForResult(new Intent(this, StoreOrderCourierComActivity.class), 2);
                break;
            case R.id.store_order_send_scan:
                startActivityForResult(new Intent(this, StoreOrderScanActivity.class), 1);
                break;
            case R.id.store_order_send_confirm:
                // Example: with a company chosen but an empty waybill field, this check passes and
                // the next one shows a toast and returns without a request.
                if (code.length() == 0) {
                    Toast.makeText(this, "请选择快递公司", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mWaybillNumber.getText().length() == 0) {
                    Toast.makeText(this, "请输入运单编号", Toast.LENGTH_SHORT).show();
                    return;
                }
                myStoreOrderConfirmSend();
                break;
        }
    }

    //商家订单发货详情
    private void myStoreOrderSend(){
        mNetResource.myStoreOrderSend(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(StoreOrderSendActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                // Prefixing with "" turns the error code into text, so an Integer 0 and a String
                // "0" both take the success branch. A missing key becomes "null" and falls to
                // default.
                switch ("" + stringObjectMap.get("error_code")) {
                    case "0":
                        Map<String, Object> resultMap = (Map<String, Object>) stringObjectMap.get("result");
                        Map<String, Object> addressMap = (Map<String, Object>) resultMap.get("address");

                        mName.setText("" + addressMap.get("realname"));
                        mMobile.setText("" + addressMap.get("mobile"));
                        // Region, street and address are joined with no separator; for example
                        // "A", "B" and "C" display as "ABC".
                        mAddress.setText("" + addressMap.get("region") + addressMap.get("street") + addressMap.get("address"));
                        // A missing remark shows as empty text instead of "null".
                        mRemark.setText("" + ((resultMap.get("remark") == null) ? "" : resultMap.get("remark")));
                        progressDialog.dismiss();
                        break;
                    default:
                        progressDialog.dismiss();
                        // On any other code the server's reason text is shown, and the fields keep
                        // their layout defaults.
                        Toast.makeText(StoreOrderSendActivity.this, "" + stringObjectMap.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }

        }, DataSave.get(this, "id", "") + "", orderId);
    }

    //商家确认订单发货
    private void myStoreOrderConfirmSend(){
        mNetResource.myStoreOrderConfirmSend(new Subscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                Toast.makeText(StoreOrderSendActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> stringObjectMap) {
                switch ("" + stringObjectMap.get("error_code")) {
                    case "0":
                        Map<String, Object> resultMap = (Map<String, Object>) stringObjectMap.get("result");

                        progressDialog.dismiss();
                        // Result code 2 tells the starting activity the shipment was confirmed. No
                        // data intent is attached.
                        setResult(2);
                        finish();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(StoreOrderSendActivity.this, "" + stringObjectMap.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }

        }, DataSave.get(this, "id", "") + "", orderId, mCompanyName.getText() + "", code, mWaybillNumber.getText() + "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the child's result code, not the request code. Code 2 comes from the scan
        // screen with "scanCode", and code 3 carries the courier "name" and "code". A cancelled
        // child matches neither case, so nothing changes.
        switch (resultCode) {
            case 2:
                String scanCode = data.getStringExtra("scanCode");
                mWaybillNumber.setText(scanCode + "");
                break;
            case 3:
                mCompanyName.setText(data.getStringExtra("name"));
                // Both the displayed name and this code are sent by myStoreOrderConfirmSend().
                code = data.getStringExtra("code") + "";
                break;
        }
    }
}
