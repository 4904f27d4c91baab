/*
 * Pay-password screen: on creation it joins a shared activity container, sets its layout, binds
 * views, styles the status bar and then the password input. On destroy it leaves the container.
 */
package com.garvavex.shoes.Personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.recyclerview.PayPwdInputTextView;

//支付密码
public class PersonalPayPasswordActivity extends AppCompatActivity {
    /**
     * Assigned by ButterKnife.bind in onCreate; null before that call.
     */
    @BindView(R.id.personal_pay_password_input)
    PayPwdInputTextView mInput;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //把activity添加到统一收缩的容器里
        FinishContainer.getInstance().addActivity(this);
        // The layout must be set before binding, because the lookups search the window's decor
        // view for these ids.
        setContentView(R.layout.activity_personal_pay_password);
        //绑定view与实体类
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, -1);
        StatusBarUtil.StatusBarLightMode(this);

        // init runs after binding because it dereferences mInput.
        init();
    }

    private void init() {
        //设置样式
        mInput.initStyle(R.drawable.bg_border_gray_white_rect_2, 6, 0.5f, R.color.personalInput, R.color.colorTextBlack, 20);
    }

    @Override
    protected void onDestroy() {
        //把activity移除出统一收缩的容器里
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Both ids are wired by the binding class through debounced listeners that call this method.
     */
    @OnClick({R.id.personal_pay_password_back,R.id.personal_pay_password_forget})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.personal_pay_password_back://点击标题栏返回键
                break;
            case R.id.personal_pay_password_forget://点击忘记密码
                break;
        }
    }
}
