package xfj.gxcf.com.xfj.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment
{
    public View rootView;

    public abstract int getLayoutId();

    public abstract void initViews(View view);

    public abstract void onViewClick(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // The inflated view is cached and reused across view recreations
        if (rootView == null)
        {
            // A null parent means the root's layout params are not taken from the container.
            rootView = inflater.inflate(getLayoutId(), null);
            initViews(rootView);
        }
        // On a re-attach the cached root still sits in the frame that wrapped it before.
        else if (rootView.getParent() != null)
        {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        // The cached root is detached from its old parent so it can be added to a container again.
        if (rootView != null && rootView.getParent() != null)
        {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        super.onDestroy();
    }
}
