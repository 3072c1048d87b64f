/*
 * Base class for the app's fragments. It keeps the Context passed to setContext in place of the
 * attached one, inflates getLayoutId into contentView only once and reuses it when the view is
 * recreated, and calls initViews once per instance. Layout clicks go through onLayoutClick, which
 * drops rapid repeats before calling onViewClick.
 */
package xfj.gxcf.com.xfj.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xfj.gxcf.com.xfj.util.ClickThrottle;

public abstract class MyFragment extends Fragment {
    boolean viewInitialized = false;
    private Context context;
    public View contentView;

    public abstract void initViews(View contentView);

    public abstract int getLayoutId();

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns the Context given to setContext, which stays null unless that was called, as the
     * newInstance factories do.
     */
    public Context getContext() {
        return context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (contentView == null)
            contentView = inflater.inflate(getLayoutId(),
                    null);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!viewInitialized) {
            viewInitialized = true;
            initViews(view);
        }

    }

    public void onLayoutClick(View view) {
        if (ClickThrottle.isRapidClick()) return;
        onViewClick(view);
    }

    public abstract void onViewClick(View view);

}
