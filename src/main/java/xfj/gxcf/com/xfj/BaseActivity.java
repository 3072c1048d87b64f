/*
 * Common screen base. onCreate sets the subclass layout, calls initData, and only then wires the
 * optional title, back and submit views found by id, reading the hook methods for their text and
 * visibility. Submit clicks go to the activity's own onClick. The popup helpers keep at most one
 * PopupWindow open, anchored under the submit view.
 */
package xfj.gxcf.com.xfj;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Base of the app's screens: the layout of getLayoutId(), then initData, then the header
 * (title, back, submit) read from the hooks. Clicks of the header and of the save/submit menu
 * arrive at onClick.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    public TextView titleView;
    public TextView submitView;
    private PopupWindow menu;

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public String getTitleText() {
        return null;
    }

    public boolean isBackVisible() {
        return true;
    }

    public boolean isSubmitVisible() {
        return false;
    }

    public String getSubmitText() {
        return "提交";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // initData runs before titleView and submitView are assigned, so both are still null
        // inside it.
        initData(savedInstanceState);
        titleView = (TextView) findViewById(R.id.title);
        submitView = (TextView) findViewById(R.id.submit);
        View back = findViewById(R.id.back);
        // Each header view is optional: a layout without a title, back or submit id just skips
        // that part.
        if (titleView != null) {
            titleView.setText(getTitleText() == null ? "" : getTitleText());
        }
        if (back != null) {
            // INVISIBLE keeps the back view's space in the layout, while a hidden submit view is
            // GONE and takes none.
            back.setVisibility(isBackVisible() ? View.VISIBLE : View.INVISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        if (submitView != null) {
            submitView.setVisibility(isSubmitVisible() ? View.VISIBLE : View.GONE);
            submitView.setText(getSubmitText());
            // The activity itself is the listener, so a submit click reaches the subclass's
            // onClick.
            submitView.setOnClickListener(this);
        }
    }

    /** The save/submit menu under the header's submit button. */
    public void showEmptyMenu() {
        // Shows the base_menu layout as inflated, with its own items.
        showPopup(getLayoutInflater().inflate(R.layout.base_menu, null));
    }

    /** A menu of the given items; a tap calls onMenuItemClick with the item's position. */
    public void showMenu(String... items) {
        LinearLayout list = (LinearLayout) getLayoutInflater().inflate(R.layout.base_menu, null);
        // The template's own children are dropped and replaced by one TextView per item.
        list.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            // The loop index is copied into a final local because the anonymous listener cannot
            // capture the changing loop variable.
            final int position = i;
            final TextView item = new TextView(this);
            item.setPadding(24, 24, 24, 24);
            item.setText(items[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, showMenu("Save", "Submit") and a tap on Submit call
                    // onMenuItemClick(view, 1, "Submit").
                    onMenuItemClick(v, position, item.getText().toString());
                }
            });
            list.addView(item);
        }
        showPopup(list);
    }

    public void onMenuItemClick(View view, int position, String text) {
    }

    public void dismissMenu() {
        if (menu != null && menu.isShowing()) {
            menu.dismiss();
        }
    }

    private void showPopup(View content) {
        // Closes any menu still showing before the field is overwritten, so the old popup is never
        // left open without a reference.
        dismissMenu();
        menu = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menu.setOutsideTouchable(true);
        // Anchors under the submit view when the layout has one, otherwise under the window's
        // decor view.
        View anchor = submitView != null ? submitView : getWindow().getDecorView();
        menu.showAsDropDown(anchor);
    }
}
