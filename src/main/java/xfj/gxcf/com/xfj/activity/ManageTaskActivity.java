/*
 * Shows tasks on five swipeable pages, one TaskMainFragment each, with a radio-button tab bar kept
 * in step in both directions. Checking a tab moves the pager, and selecting a page checks the tab
 * at the same child index, so the tab order in the layout must match the order of the fragments
 * list. currentIndex tracks the selected page, and onClick hands each click to that page's
 * fragment.
 */
package xfj.gxcf.com.xfj.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.fragment.BaseFragment;
import xfj.gxcf.com.xfj.fragment.TaskMainFragment;
import xfj.gxcf.com.xfj.view.MyLocationRadioButton;

public class ManageTaskActivity extends BaseActivity {
    ViewPager viewPager;
    RadioGroup tabGroup;
    BaseFragment fragmentTypeAll;
    BaseFragment fragmentType0;
    BaseFragment fragmentType1;
    BaseFragment fragmentType2;
    BaseFragment fragmentType3;
    /**
     * Index order is page order: 0 holds the fragment created with -1, and 1 to 4 hold those
     * created with 0 to 3.
     */
    List fragments = new ArrayList();
    int currentIndex = 0;
    /**
     * Built in a field initializer, before initData fills fragments. getCount reads the list live,
     * and the adapter is set on the pager only after the list is filled.
     */
    FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    };
    /**
     * onPageSelected keeps currentIndex and
     * the checked tab in step with swipes.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int state) {
            currentIndex = state;
            // Checking the tab fires checkedListener, which calls setCurrentItem again with the
            // same index, so the exchange ends there.
            viewPager.setCurrentItem(state);
            ((RadioButton) tabGroup.getChildAt(state)).setChecked(true);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }
    };
    /**
     * Maps tab ids r1 to r5 onto pages 0 to 4; any other id leaves the pager where it is.
     */
    RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.r1:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.r2:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.r3:
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.r4:
                    viewPager.setCurrentItem(3);
                    break;
                case R.id.r5:
                    viewPager.setCurrentItem(4);
                    break;
            }
        }
    };

    @Override
    public String getTitleText() {
        return "任务管理";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_task;
    }

    /**
     * Forwards each click to the fragment on the page chosen by currentIndex, which starts at 0.
     */
    @Override
    public void onClick(View v) {
        ((BaseFragment) fragments.get(currentIndex)).onViewClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabGroup = (RadioGroup) findViewById(R.id.group);
        fragmentTypeAll = TaskMainFragment.newInstance(this, -1);
        fragmentType0 = TaskMainFragment.newInstance(this, 0);
        fragmentType1 = TaskMainFragment.newInstance(this, 1);
        fragmentType2 = TaskMainFragment.newInstance(this, 2);
        fragmentType3 = TaskMainFragment.newInstance(this, 3);
        fragments.add(fragmentTypeAll);
        fragments.add(fragmentType0);
        fragments.add(fragmentType1);
        fragments.add(fragmentType2);
        fragments.add(fragmentType3);
        viewPager.setAdapter(pagerAdapter);
        // Both listeners are attached before the delayed check, so checking the first tab runs
        // through checkedListener and moves the pager to page 0.
        tabGroup.setOnCheckedChangeListener(checkedListener);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // 延迟200ms后选中第一个标签
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MyLocationRadioButton rb = (MyLocationRadioButton) tabGroup.getChildAt(0);
                rb.setChecked(true);
            }
        }, 200);
    }
}
