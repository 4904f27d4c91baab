/*
 * Shows a swipeable gallery of images, passed in the launching intent as a serializable list of
 * strings, and opens it at a given position. onCreate registers the activity with FinishContainer,
 * sets the layout and binds the views. init then makes one ImgLoadFragment per string and hands
 * them to a PublicFragmentPager2Adapter. The counter is set once for the start page and then
 * updated by the page listener on each page change. onDestroy removes the activity from
 * FinishContainer.
 */
package com.garvavex.shoes.Public.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavex.shoes.Public.adapter.PublicFragmentPager2Adapter;
import com.garvavex.shoes.Public.fragment.ImgLoadFragment;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.finish.FinishContainer;

import java.util.ArrayList;
import java.util.List;

public class ImgLoadActivity extends AppCompatActivity{
    @BindView(R.id.img_load_img)
    ViewPager mViewPager;

    @BindView(R.id.img_load_index)
    TextView mIndex;

    private List<Fragment> mList;
    private PublicFragmentPager2Adapter mAdapter;
    private int position;
    private List<String> imgList;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_img_load);
        // Binding has to happen before init, because init writes to mIndex and mViewPager straight
        // away.
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        // The "list" extra is required: when it is absent the cast yields null and the size call
        // below throws.
        imgList = (List<String>) getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position",0);
        // The counter is one-based, so position 0 in a 4-image list reads "1/4".
        mIndex.setText((position+1)+"/"+imgList.size());

        mList = new ArrayList<>();
        for (int i=0; i<imgList.size(); i++){
            ImgLoadFragment imgLoadFragment = ImgLoadFragment.newInstance(imgList.get(i));
            mList.add(imgLoadFragment);
        }

        mAdapter = new PublicFragmentPager2Adapter(getSupportFragmentManager(),mList);
        // Allowing as many off-screen pages as there are images keeps every created fragment
        // attached, so swiping back does not rebuild a page.
        mViewPager.setOffscreenPageLimit(mList.size());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(position);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This position parameter shadows the field, so the field keeps the start index
                // while the text follows the page on screen.
                mIndex.setText((position+1)+"/"+imgList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        FinishContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
