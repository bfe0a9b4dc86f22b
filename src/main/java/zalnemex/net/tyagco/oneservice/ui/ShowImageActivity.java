/*
 * Full-screen image viewer: it reads a list of paths and a starting index from the intent and
 * pages through them with a ViewPager of ImageViews loaded by Glide. A "current/total" label is
 * kept in step with the selected page.
 */
package zalnemex.net.tyagco.oneservice.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.ui.BaseActivity;

/**
 * 查看图片：extras 里 "picPaths"（图片网址或本地路径的列表）和 "position"（先显示第几张）。
 * 左右滑动切换，底部显示 第几张/共几张，点击图片关闭。
 */
public class ShowImageActivity extends BaseActivity {

    private ArrayList<String> mPaths;
    private TextView mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        Bundle extras = getIntent().getExtras();
        mPaths = extras == null ? null : extras.getStringArrayList("picPaths");
        // Missing extras or an empty list close the screen at once; returning here keeps the code
        // below from touching a null list or null extras.
        if (mPaths == null || mPaths.isEmpty()) {
            finish();
            return;
        }
        // Clamps the start index to the list: with 5 images, position 9 becomes 4 and -1 becomes
        // 0.
        int position = Math.max(0, Math.min(extras.getInt("position", 0), mPaths.size() - 1));
        mIndex = (TextView) findViewById(R.id.show_image_index);
        ViewPager pager = (ViewPager) findViewById(R.id.show_image_pager);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Jumps without animation; the label is also set directly, because staying on page 0 may
        // not fire onPageSelected.
        pager.setCurrentItem(position, false);
        showIndex(position);
    }

    private void showIndex(int position) {
        mIndex.setText((position + 1) + "/" + mPaths.size());
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new ImageView; a tap on it goes to this activity's onClick, which
            // closes the screen.
            ImageView imageView = new ImageView(ShowImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(ShowImageActivity.this);
            // Glide accepts either a URL or a local file path string here.
            Glide.with(ShowImageActivity.this).load(mPaths.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
