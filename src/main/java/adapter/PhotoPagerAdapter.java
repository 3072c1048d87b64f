/*
 * Pages through image URLs in a ViewPager. Each page is a PhotoView created on demand in
 * instantiateItem, loaded through ImageUtil and removed again in destroyItem. The page view itself
 * is the key object handed back to the pager. A tap on a photo makes the activity's commom_head
 * view visible.
 */
package adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import xfj.gxcf.com.xfj.activity.ImagePagerAcitivity;
import xfj.gxcf.com.xfj.util.ImageUtil;

/**
 * One zoomable page per image URL; a tap on a page shows the pager's header again.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    ImagePagerAcitivity activity;
    List<String> imageUrls;

    public PhotoPagerAdapter(ImagePagerAcitivity activity, List<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so an identity check is all that is
        // needed.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView page = new PhotoView(activity);
        ImageUtil.loadImage(page, imageUrls.get(position));
        page.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                activity.findViewById(xfj.gxcf.com.xfj.R.id.commom_head).setVisibility(View.VISIBLE);
            }
        });
        // The page is added to the container before it is returned, so the pager has a view to
        // show.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
