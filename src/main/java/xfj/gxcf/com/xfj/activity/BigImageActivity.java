/*
 * Shows one image full-screen in a zoomable PhotoView, loaded through ImageUtil from the intent's
 * "path" extra, and tapping the photo goes back. getTitleText returns null for this screen.
 */
package xfj.gxcf.com.xfj.activity;

import android.os.Bundle;
import android.view.View;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.util.ImageUtil;

public class BigImageActivity extends BaseActivity {
	

	@Override
	public void initData(Bundle savedInstanceState) {
		photoView = (PhotoView) findViewById(R.id.img);
		photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			
			@Override
			public void onPhotoTap(View view, float x, float y) {
				// A tap anywhere on the photo acts like the back key and closes the viewer.
				onBackPressed();
			}
		});
		ImageUtil.loadImage(photoView, getIntent().getStringExtra("path"));
	}

	PhotoView photoView;
	@Override
	public int getLayoutId() {
		return R.layout.activity_big_img;
	}


	@Override
	public String getTitleText() {
		return null;
	}

	@Override
	public void onClick(View v) {
	}
}
