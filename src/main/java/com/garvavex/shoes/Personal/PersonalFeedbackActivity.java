/*
 * Lets the user type feedback and send it to the server together with the value saved under the
 * "id" key. Tapping commit checks that the text is not empty, shows the loading dialog and calls
 * feedback. Every branch of the response callback except onCompleted dismisses the dialog, and the
 * screen closes only when error_code is "0". init must run before any click, because onClick and
 * feedback use the mNetResource and progressDialog it creates.
 */
package com.garvavex.shoes.Personal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavex.shoes.HttpRequet.ApiException;
import com.garvavex.shoes.HttpRequet.CustomSubscriber;
import com.garvavex.shoes.HttpRequet.NetResource;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.dataSave.DataSave;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;
import com.garvavex.shoes.Utils.widget.LoadingDialog;

import java.util.Map;

public class PersonalFeedbackActivity extends AppCompatActivity {

    @BindView(R.id.personal_feedback_content)
    EditText mContent;

    private NetResource mNetResource;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_personal_feedback);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        mNetResource = new NetResource(PersonalFeedbackActivity.this);
        progressDialog = new LoadingDialog(PersonalFeedbackActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so that a dialog still showing when the activity is destroyed, for
        // example during a request, closes with it.
        progressDialog.dismiss();
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.personal_feedback_back, R.id.personal_feedback_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_feedback_back:
                finish();
                break;
            case R.id.personal_feedback_commit:
                // Only an empty field is rejected; text made only of spaces still passes and is
                // sent.
                if (mContent.getText().length() == 0) {
                    Toast.makeText(this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is shown before the request starts and is dismissed in onError and in
                // both onNext branches.
                progressDialog.show();
                feedback();
                break;
        }
    }

    private void feedback() {
        mNetResource.feedback(new CustomSubscriber<Map<String, Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ApiException e) {
                progressDialog.dismiss();
                Toast.makeText(PersonalFeedbackActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Map<String, Object> map) {
                // A missing error_code becomes "null" and takes the default branch, which shows
                // the server's reason.
                switch ("" + map.get("error_code")) {
                    case "0":
                        progressDialog.dismiss();
                        Toast.makeText(PersonalFeedbackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                        // On success the screen closes after the toast. On failure it stays open
                        // with the text kept, so the user can send again.
                        finish();
                        break;
                    default:
                        progressDialog.dismiss();
                        Toast.makeText(PersonalFeedbackActivity.this, "" + map.get("reason"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, "" + DataSave.get(this, "id", ""), "" + mContent.getText());
    }
}
