package xfj.gxcf.com.xfj.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * Reads and writes the text of a view found under an Activity or a View, and checks values.
 */
public class ViewUtils {

    /**
     * root must be an Activity or a View; anything else throws ClassCastException, and an unknown
     * id gives null.
     */
    private static View find(Object root, int id) {
        if (root instanceof Activity) {
            return ((Activity) root).findViewById(id);
        }
        return ((View) root).findViewById(id);
    }

    /**
     * The view must be a TextView or a subclass such as EditText.
     */
    public static String getText(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    /**
     * Returns the view so a caller can set more on it, as the colour overload does.
     */
    public static TextView setText(Object root, int id, String text) {
        TextView textView = (TextView) find(root, id);
        textView.setText(text);
        return textView;
    }

    public static void setText(Object root, int id, String text, int color) {
        setText(root, id, text).setTextColor(color);
    }

    public static void setVisibility(Object root, int id, int visibility) {
        find(root, id).setVisibility(visibility);
    }

    /** True when any of the values is null or blank. */
    public static boolean isEmpty(String... values) {
        // isEmpty("a", " ") is true, since blank counts as empty; isEmpty() with no arguments is
        // false.
        if (values == null) {
            return true;
        }
        for (String value : values) {
            if (value == null || value.trim().length() == 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmpty(Object root, int id) {
        return isEmpty(getText(root, id));
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String phone) {
        // "13812345678" passes; "12812345678" (second digit 2) and "1381234567" (10 digits) fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isValidPhone(Object root, int id) {
        return isValidPhone(getText(root, id));
    }

    /** An 18-character resident ID number whose last character is its check digit. */
    public static boolean isValidIdCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        // Weights for the first 17 digits; the check character is "10X98765432" at sum % 11. For
        // example, a sum of 189 gives 189 % 11 = 2, so the check is 'X'.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        // A lowercase x is accepted as X.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    public static boolean isValidIdCard(Object root, int id) {
        return isValidIdCard(getText(root, id));
    }
}
