/*
 * Second screen of the pay-password flow. It reads a type flag from the launching Intent to choose
 * between the reset and set titles, then collects a password in a PayPwdInputTextView. When the
 * password is non-empty, it starts the step-three screen and passes on both the password and the
 * same type. The activity is registered with the shared FinishContainer from onCreate until
 * onDestroy.
 */
package com.garvavex.shoes.Personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.recyclerview.PayPwdInputTextView;

public class PersonalRestPayPasswordStepTwoActivity extends AppCompatActivity {

    @BindView(R.id.personal_reset_pay_password_step_two_title)
    TextView mTitle;//标题

    @BindView(R.id.personal_reset_pay_password_step_two_input)
    PayPwdInputTextView mInput;//密码输入框

    /**
     * Defaults to "0", but init overwrites it with the Intent's "type" extra; "0" selects the
     * reset title and any other value selects the set title.
     */
    private String type = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_personal_reset_pay_password_step_two);
        // Binding has to come before init, because init writes to mTitle and mInput.
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);//设置状态栏字体颜色
        init();
    }

    private void init() {
        type = getIntent().getStringExtra("type");
        if (type.equals("0")) {//重置密码
            mTitle.setText("重置支付密码");
        } else {//设置密码
            mTitle.setText("设置支付密码");
        }
        mInput.initStyle(R.drawable.bg_border_gray_white_rect_2, 6, 0.5f, R.color.personalInput, R.color.colorTextBlack, 20);
    }

    @Override
    protected void onDestroy() {
        // Removing the activity before super.onDestroy keeps the container from holding on to a
        // destroyed activity.
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.personal_reset_pay_password_step_two_back, R.id.personal_reset_pay_password_step_two_step})
    public void onClick(View view) {
        // Both bound views share this handler; the switch on view id decides whether to go back or
        // move forward.
        switch (view.getId()) {
            case R.id.personal_reset_pay_password_step_two_back://返回上一级
                finish();
                break;
            case R.id.personal_reset_pay_password_step_two_step://下一步
                // Only emptiness is checked here, so a partly filled password still moves on to
                // step three.
                if (mInput.getPwdText().length() == 0) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // This screen is not finished when step three starts, so it stays below the
                    // new screen on the back stack.
                    Intent intent = new Intent(this, PersonalRestPayPasswordStepThreeActivity.class);
                    intent.putExtra("password", mInput.getPwdText());
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
                break;
        }
    }
}
