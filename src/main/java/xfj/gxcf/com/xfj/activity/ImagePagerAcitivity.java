/*
 * Shows a swipeable pager of images whose URLs arrive in the "data" intent extra, opening at the
 * "position" extra, and lets the user mark or unmark pages for deletion when "showDelete" is true.
 * Marked page indexes collect in deletedPositions while paging. The title and the submit button
 * text are rebuilt from that list on each page change and on each submit tap. Pressing back
 * returns the marked indexes, sorted highest first, under the "remove" extra. The header bar is
 * hidden once, five seconds after setup.
 */
package xfj.gxcf.com.xfj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import adapter.PhotoPagerAdapter;

public class ImagePagerAcitivity extends BaseActivity {
    ViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;
    List<String> imageUrls;
    boolean showDelete;
    /**
     * Indexes into imageUrls of the pages the user has marked. The submit button's text decides
     * whether a tap adds or removes the current index, so an index is added only while its page
     * shows as unmarked.
     */
    List<Integer> deletedPositions = new ArrayList<>();
    int currentPosition = 0;
    public View headView;
    /**
     * Any message hides headView if it is still visible; the only message sent here is the delayed
     * one at the end of initData.
     */
    public Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (headView.getVisibility() == View.VISIBLE) {
                headView.setVisibility(View.GONE);
            }

        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        showDelete = getIntent().getBooleanExtra("showDelete", false);
        headView = findViewById(R.id.commom_head);
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        imageUrls = getIntent().getStringArrayListExtra("data");
        pagerAdapter = new PhotoPagerAdapter(this, imageUrls);
        viewPager.setAdapter(pagerAdapter);
        // currentPosition must match the page on screen, because the first submit tap marks
        // currentPosition without waiting for a page change.
        currentPosition = getIntent().getIntExtra("position", 0);
        Log.e("postion1", currentPosition + "");
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOnPageChangeListener(pageListener);
        hideHandler.sendEmptyMessageDelayed(1, 5000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_imagepager;
    }


    @Override
    public boolean isSubmitVisible() {
        return showDelete;
    }

    @Override
    public String getSubmitText() {
        return "删除";
    }

    @Override
    public String getTitleText() {
        // The int addition runs before string concatenation, so index 2 of 5 images reads "3/5".
        return currentPosition + 1 + "/" + imageUrls.size();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Sorting highest first means a receiver that removes these indexes one at a time from a
        // list does not shift the ones still to remove; marks 1, 4 and 2 come back as 4, 2, 1.
        Collections.sort(deletedPositions, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareDescending((Integer) o1, (Integer) o2);
            }

            public int compareDescending(Integer i1, Integer i2) {
                if (i1 > i2)
                    return -1;
                else
                    return 1;
            }
        });
        intent.putIntegerArrayListExtra("remove", (ArrayList<Integer>) deletedPositions);
        // -1 is the value of Activity.RESULT_OK.
        setResult(-1, intent);
        super.onBackPressed();
    }

    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Storing the page lets onClick act on the image now on screen.
            currentPosition = position;
            boolean deleted = false;
            // Each Integer is unboxed, so the comparison is by value with the page index.
            for (Integer pos : deletedPositions) {
                if (pos == position) {
                    deleted = true;
                }
            }
            titleView.setText(position + 1 + "/" + imageUrls.size() + (deleted ? "（已删除）" : ""));
            // The button text also serves as the mark state that onClick reads: "取消" means this
            // page is already marked.
            submitView.setText(deleted ? "取消" : "删除");
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                if ("删除".equals(submitView.getText().toString())) {
                    deletedPositions.add(currentPosition);
                    titleView.setText(currentPosition + 1 + "/" + imageUrls.size() + "（已删除）");
                    submitView.setText("取消");
                } else {
                    // The cast selects List.remove(Object), which removes the matching value;
                    // passing the int would remove by index instead.
                    deletedPositions.remove((Integer) currentPosition);
                    titleView.setText(currentPosition + 1 + "/" + imageUrls.size());
                    submitView.setText("删除");
                }
                break;
        }
    }
}
