/*
 * Static helpers that trim a ViewGroup down to its last child, append one raw list onto another,
 * and test lists for null or emptiness.
 */
package xfj.gxcf.com.xfj.util;

import android.view.ViewGroup;

import java.util.List;

public class CollectionUtil {

    public static void removeExtraViews(ViewGroup parent) {
        if (parent.getChildCount() == 1) {
            return;
        }
        // Removes from the second-to-last child down to index 0, so each removal leaves the
        // indexes still to visit unchanged. Only the last child survives: with 4 children, indexes
        // 2, 1 and 0 go. With no children the loop starts at -2 and does nothing.
        for (int i = parent.getChildCount() - 2; i >= 0; i--) {
            parent.removeViewAt(i);
        }
    }

    public static void appendList(List base, List append) {
        if (isListNull(base))
            return;
        if (isListNull(append)) {
            return;
        }
        for (int i = 0; i < append.size(); i++) {
            base.add(append.get(i));
        }
    }

    public static boolean isListNull(List list) {
        return list == null;
    }

    public static boolean isListEmpty(List list) {
        if (list == null || list.size() == 0)
            return true;
        else
            return false;
    }
}
