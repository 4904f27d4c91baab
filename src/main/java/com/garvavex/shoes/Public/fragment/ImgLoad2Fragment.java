/*
 * Shows one image full size and closes the hosting activity when the image is tapped. newInstance
 * takes the map's "img" entry as the URL and passes it in the arguments bundle, and onCreate reads
 * it back. onCreateView binds mImg with ButterKnife, and onActivityCreated then loads the URL with
 * Glide; this runs after the view exists, so mImg is already bound. onDestroyView releases the
 * bindings.
 */
package com.garvavex.shoes.Public.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.garvavex.shoes.R;

import java.util.Map;

/**
 * 公共加载图片
 */
public class ImgLoad2Fragment extends Fragment {

    @BindView(R.id.img_load_img)
    ImageView mImg; // 图片

    private String url = ""; // 图片url

    private Unbinder unbinder;

    public ImgLoad2Fragment() {
        // Required empty public constructor
    }

    /**
     * A missing "img" key is stored as the text "null" because of the string concatenation.
     */
    public static ImgLoad2Fragment newInstance(Map<String, Object> map) {
        ImgLoad2Fragment fragment = new ImgLoad2Fragment();
        Bundle args = new Bundle();
        args.putString("url", map.get("img") + "");
        // Keeping the URL in the arguments rather than a field means it is still there when the
        // system recreates the fragment through the empty constructor.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_img_load_2, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so a second onDestroyView does not call unbind again, which would throw.
            unbinder = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, url keeps its default of "".
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        Glide.with(getActivity()).load(url).into(mImg);

    }

    /**
     * 点击
     *
     * @param view
     */
    @OnClick(R.id.img_load_img)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_load_img:
                // Finishes the activity, running its reverse shared-element transition where one
                // is set.
                ActivityCompat.finishAfterTransition(getActivity());
                break;
        }
    }
}
