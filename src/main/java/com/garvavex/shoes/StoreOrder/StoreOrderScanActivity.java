/*
 * Opens the camera in barcode mode and returns the first decoded code to whichever activity
 * started this screen. The scanning view reports through the Delegate callbacks implemented here.
 * A successful decode vibrates, puts the text under the extra "scanCode" with result code 2, and
 * finishes. Camera and decoding start in onCreate and onRestart and stop in onStop and onDestroy,
 * so the camera is released whenever the screen stops.
 */
package com.garvavex.shoes.StoreOrder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;

public class StoreOrderScanActivity extends AppCompatActivity implements QRCodeView.Delegate{
    @BindView(R.id.store_order_scan_zar_view)
    QRCodeView mZarView; //二维码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_store_order_scan);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, 0xffffffff);
        StatusBarUtil.StatusBarLightMode(this);

        init();
    }

    private void init(){
        mZarView.setDelegate(StoreOrderScanActivity.this);
        mZarView.startCamera();//开启相机
        mZarView.changeToScanBarcodeStyle();//切换到条形码扫描样式
        mZarView.startSpot();//开启扫描
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reopens what onStop released when the user returns to this screen.
        mZarView.startCamera();//开启相机
        mZarView.startSpot();//开启扫描
    }

    @Override
    protected void onStop() {
        // Decoding stops before the camera closes, and both happen before super.onStop().
        mZarView.stopSpot();
        mZarView.stopCamera();//关闭相机
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        FinishContainer.getInstance().removeActivity(this);
        mZarView.stopSpot();
        mZarView.stopCamera();//关闭相机
        super.onDestroy();
    }

    @OnClick({R.id.store_order_scan_back})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.store_order_scan_back:
                finish();
                break;
        }
    }

    //扫描反馈震动
    private void vibrate(){
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // 200 is the vibration length in milliseconds.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String s) {
        vibrate();
        Intent intent = new Intent();
        intent.putExtra("scanCode", s);
        // Result code 2 is the value StoreOrderSendActivity's onActivityResult matches to fill its
        // waybill field from "scanCode".
        StoreOrderScanActivity.this.setResult(2, intent);
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only logs the failure. The screen stays open and no result is set, so a caller gets the
        // default cancelled result if the user backs out.
        Log.e("StoreOrderScanActivity", "打开相机出错");
    }
}
