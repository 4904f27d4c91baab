/*
 * Menu screen that sends the user into one of two flows, each beginning at its own step-one
 * activity: the pay-password tap goes to the pay-password flow and the login-password tap to the
 * login-password flow. The back tap closes the screen. It has no bound fields, so ButterKnife.bind
 * only wires the three click targets. FinishContainer holds the activity from onCreate until
 * onDestroy.
 */
package com.garvavex.shoes.Personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;

public class PersonalSetPasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_personal_set_password);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);//设置状态栏字体颜色
        init();
    }

    @Override
    protected void onDestroy() {
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Empty; onCreate still calls it after binding and status-bar setup.
     */
    private void init() {

    }

    @OnClick({R.id.personal_set_password_back, R.id.personal_set_password_pay_layout, R.id.personal_set_password_login_layout})
    public void onClick(View view) {
        // All three bound views share this handler, and each id maps to exactly one action.
        switch (view.getId()) {
            case R.id.personal_set_password_back://返回上一级
                finish();
                break;
            case R.id.personal_set_password_pay_layout://支付密码
                // This screen is not finished, so pressing back in the started flow returns here.
                startActivity(new Intent(this, PersonalRestPayPasswordStepOneActivity.class));
                break;
            case R.id.personal_set_password_login_layout://登录密码
                startActivity(new Intent(this, PersonalRestPasswordStepOneActivity.class));
                break;
        }
    }
}
