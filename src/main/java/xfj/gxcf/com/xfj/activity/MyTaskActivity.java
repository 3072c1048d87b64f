/*
 * Task list screen with five pages, each a TaskMainFragment: the first is created with -1 and the
 * other four with 0 to 3. A ViewPager and a RadioGroup of tabs are kept in step: checking a tab
 * moves the pager, and settling on a page checks the tab at the same child index. currentIndex
 * follows the selected page so that clicks reaching the activity are handed to that page's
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

public class MyTaskActivity extends BaseActivity {

	ViewPager viewPager;
	RadioGroup tabGroup;
	BaseFragment taskFragmentAll;
	BaseFragment taskFragmentFirst;
	BaseFragment taskFragmentSecond;
	BaseFragment taskFragmentThird;
	BaseFragment taskFragmentFourth;
	/**
	 * Page order here must match the order of the radio buttons in the group, since both listeners
	 * map a position to a child index.
	 */
	List fragments = new ArrayList();
	/**
	 * Updated only by onPageSelected; it starts at 0, which matches the tab checked after the
	 * delay.
	 */
	int currentIndex = 0;
	FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()){

		@Override
		public Fragment getItem(int position) {
			return (Fragment) fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	};
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Records the page for click forwarding, then checks the matching tab; that check
			// fires checkedChangeListener, which asks the pager for the same page again.
			currentIndex = position;
			viewPager.setCurrentItem(position);
			((RadioButton)tabGroup.getChildAt(position)).setChecked(true);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};
	RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// Tab ids r1 to r5 map to pages 0 to 4; any other id is ignored.
			switch(checkedId){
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
	public void initData(Bundle savedInstanceState) {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabGroup = (RadioGroup) findViewById(R.id.group);

		taskFragmentAll = TaskMainFragment.newInstance(this, -1);
		taskFragmentFirst = TaskMainFragment.newInstance(this, 0);
		taskFragmentSecond = TaskMainFragment.newInstance(this, 1);
		taskFragmentThird = TaskMainFragment.newInstance(this, 2);
		taskFragmentFourth = TaskMainFragment.newInstance(this, 3);

		fragments.add(taskFragmentAll);
		fragments.add(taskFragmentFirst);
		fragments.add(taskFragmentSecond);
		fragments.add(taskFragmentThird);
		fragments.add(taskFragmentFourth);

		viewPager.setAdapter(pagerAdapter);
		tabGroup.setOnCheckedChangeListener(checkedChangeListener);
		viewPager.setOnPageChangeListener(pageChangeListener);

		// select the first tab once the views are laid out
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				((MyLocationRadioButton)tabGroup.getChildAt(0)).setChecked(true);
			}
		}, 200);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_task;
	}

	@Override
	public String getTitleText() {
		return "我的任务";
	}

	/**
	 * A click routed to the activity goes to the fragment of the current page; for example, after
	 * swiping to page 2, it reaches the fragment created with 1.
	 */
	@Override
	public void onClick(View v) {
		((BaseFragment)fragments.get(currentIndex)).onViewClick(v);
	}
}
