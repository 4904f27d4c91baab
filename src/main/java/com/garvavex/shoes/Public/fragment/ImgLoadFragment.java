/*
 * Shows one image full size with a save button. The URL arrives in the arguments bundle, is read
 * in onCreate and is loaded with Glide once the activity is created. Tapping the image finishes
 * the activity. Tapping save runs ImgUtil.saveImage on a new thread, stores the returned path and
 * posts message 0 on success, or 1 when the path is empty, to mHandler. On the Handler's thread,
 * mHandler asks the media scanner to index the file and shows a toast.
 */
package com.garvavex.shoes.Public.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.garvavex.shoes.R;
import com.garvavex.shoes.Utils.img.ImgUtil;

/**
 * 公共加载图片
 */
public class ImgLoadFragment extends Fragment {

    @BindView(R.id.img_load_img)
    ImageView mImg; // 图片

    private Unbinder mUnbinder;

    private String url = ""; // 图片url
    /**
     * Written by the save thread and read by mHandler on message 0; the write happens before the
     * message is sent.
     */
    private String path = ""; // 保存的路径

    public ImgLoadFragment() {
        // Required empty public constructor
    }

    public static ImgLoadFragment newInstance(String url) {
        ImgLoadFragment fragment = new ImgLoadFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_img_load, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    @OnClick({R.id.img_load_img, R.id.img_load_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_load_img:
                ActivityCompat.finishAfterTransition(getActivity());
                break;
            case R.id.img_load_save:
                // Saving runs on its own thread and reports back through mHandler, so the toast
                // and broadcast happen on the thread the Handler was created on; each tap starts a
                // new thread and a new save.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        path = ImgUtil.saveImage(url);
                        // An empty path from saveImage is treated as failure.
                        if (path.length() > 0) {
                            mHandler.sendEmptyMessage(0);
                        } else {
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                }).start();
                break;
        }
    }

    /**
     * handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The fragment may have been detached while the thread ran; without this check,
            // getActivity() would be null in the cases below.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                    Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // The failure message uses the longer toast duration.
                    Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
}
