/*
 * Displays one about entry passed in by PersonalAboutActivity: init reads the "title" and
 * "content" extras, sets the title as plain text and renders the content as HTML. The activity
 * registers with FinishContainer on create and removes itself on destroy, and the back button only
 * finishes it.
 */
package com.garvavex.shoes.Personal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.finish.FinishContainer;
import com.garvavex.shoes.Utils.status.StatusBarUtil;

public class PersonalAboutDetailActivity extends AppCompatActivity {

    @BindView(R.id.about_detail_title)
    TextView mTitle;
    @BindView(R.id.about_detail_content)
    TextView mContent;

    /**
     * Both fields are replaced in init by the intent extras.
     */
    private String title = "";
    private String content = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_about_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setBarStatus(this, Color.WHITE);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");

        mTitle.setText(title);
        // Content is parsed with Html.fromHtml, so markup in the text becomes styled text rather
        // than showing as tags.
        mContent.setText(Html.fromHtml(content));
    }

    @Override
    protected void onDestroy() {
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.about_detail_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_detail_back:
                finish();
                break;
        }
    }
}
