package xfj.gxcf.com.xfj.activity;

import android.app.Activity;
import android.os.Bundle;

import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.util.DatabaseHelper;
import xfj.gxcf.com.xfj.util.ImageUtil;
import xfj.gxcf.com.xfj.util.LoginManager;

/**
 * The launcher: sets up the image loader and the local tables, then after 2 s opens the login
 * screen, or the main screen for a stored session.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The image loader is set up before any screen loads images.
        ImageUtil.initImageLoader(getApplicationContext());
        // Tables are created before the redirect, so the next screen finds them.
        MySetActivity.createTables(DatabaseHelper.getInstance(this));
        LoginManager.redirectOnLaunch(this);
    }
}
