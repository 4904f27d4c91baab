/*
 * Stand-in for the net.arvin PictureSelector library (not served by any registry reached here):
 * the picker screen, built in code. It shows the image files (jpg, jpeg, png, gif, bmp, webp)
 * under a folder and its subfolders, newest first: the folder is the System property
 * pictureselector.dir, or else the device's public Pictures folder. The user ticks up to
 * PSConfigUtil's max count; "完成" returns them with RESULT_OK as ArrayList<ImageEntity> under
 * the extra "key2"; "返回" or the back key cancels.
 */
package net.arvin.pictureselector.views;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import net.arvin.pictureselector.entities.ImageEntity;
import net.arvin.pictureselector.utils.PSConfigUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SelectorActivity extends Activity {

    private static final int BAR_COLOR = Color.parseColor("#26b8f2");
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    private final List<File> mImages = new ArrayList<>();
    private final List<File> mChosen = new ArrayList<>();
    private int mMaxCount;
    private TextView mDone;
    private ImageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PSConfigUtil config = PSConfigUtil.getInstance();
        mMaxCount = config.getMaxCount();
        setStatusBarColor(config.getStatusBarColor());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(BAR_COLOR);
        TextView back = barText("返回");
        TextView title = barText("选择图片");
        mDone = barText("");
        bar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        bar.addView(mDone, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        FrameLayout content = new FrameLayout(this);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(dp(2));
        grid.setVerticalSpacing(dp(2));
        mAdapter = new ImageAdapter();
        grid.setAdapter(mAdapter);
        content.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setTextColor(Color.parseColor("#999999"));
        empty.setGravity(Gravity.CENTER);
        content.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        grid.setEmptyView(empty);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mImages.get(position));
            }
        });

        mImages.addAll(findImages(imageFolder()));
        mAdapter.notifyDataSetChanged();
        updateDone();
    }

    private static File imageFolder() {
        String dir = System.getProperty("pictureselector.dir");
        if (dir != null && dir.length() > 0) {
            return new File(dir);
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /** The image files under folder and its subfolders, newest first. */
    private static List<File> findImages(File folder) {
        List<File> images = new ArrayList<>();
        collect(folder, images);
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return images;
    }

    private static void collect(File folder, List<File> images) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, images);
            } else if (isImage(file)) {
                images.add(file);
            }
        }
    }

    private static boolean isImage(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : IMAGE_EXTENSIONS) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    private void toggle(File image) {
        if (mChosen.contains(image)) {
            mChosen.remove(image);
        } else if (mChosen.size() >= mMaxCount) {
            Toast.makeText(this, "最多只能选择" + Math.max(0, mMaxCount) + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mChosen.add(image);
        }
        mAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        mDone.setText("完成(" + mChosen.size() + "/" + Math.max(0, mMaxCount) + ")");
    }

    private void done() {
        if (mChosen.isEmpty()) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<ImageEntity> result = new ArrayList<>();
        for (File image : mChosen) {
            result.add(new ImageEntity(image.getAbsolutePath()));
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("key2", result);
        setResult(RESULT_OK, data);
        finish();
    }

    private void setStatusBarColor(int colorRes) {
        if (colorRes == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        } catch (Resources.NotFoundException e) {
            // Not a colour resource: the status bar keeps the theme's colour.
        }
    }

    private TextView barText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The grid's cells: a square thumbnail with the chosen order (or an empty circle) in a corner. */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(SelectorActivity.this) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                    }
                };
                ImageView thumb = new ImageView(SelectorActivity.this);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                thumb.setBackgroundColor(Color.parseColor("#eeeeee"));
                cell.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(SelectorActivity.this);
                mark.setGravity(Gravity.CENTER);
                mark.setTextColor(Color.WHITE);
                mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                FrameLayout.LayoutParams markParams = new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.END);
                markParams.setMargins(0, dp(4), dp(4), 0);
                cell.addView(mark, markParams);
            }
            File image = mImages.get(position);
            ImageView thumb = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            Glide.with(SelectorActivity.this).load(image).centerCrop().into(thumb);
            int order = mChosen.indexOf(image);
            mark.setText(order >= 0 ? String.valueOf(order + 1) : "○");
            mark.setBackgroundColor(order >= 0 ? BAR_COLOR : Color.parseColor("#66000000"));
            return cell;
        }
    }
}
