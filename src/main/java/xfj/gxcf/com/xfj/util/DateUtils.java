/*
 * Static helpers parse, compare, shift and reformat date strings with SimpleDateFormat, and two
 * dialogs let the user pick a date from year, month and day NumberPicker columns. Each column
 * shows zero-padded labels from buildNumberRange, so a picker's value is an index into that array,
 * turned back into a number by adding the column's start value. The listeners keep the chosen date
 * in the shared static year, month and day strings and rebuild the day column through
 * getDaysInMonth when the month, and in some cases the year, changes. Confirm reads those strings.
 * showDatePicker can chain into showTimePicker, which appends hour and minute before handing the
 * text to DateCallback.
 */
package xfj.gxcf.com.xfj.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import xfj.gxcf.com.xfj.R;

public class DateUtils {

    /**
     * Shared state of both date dialogs: each open resets all three to today's zero-padded values,
     * the listeners overwrite them, and confirm joins them as yyyy-MM-dd. Because they are static,
     * every open dialog writes the same three strings.
     */
    public static String year, month, day;

    public static int getCurrentDay() {
        // The "d" pattern gives the day without padding, for example 5 rather than 05, which
        // parseInt reads either way.
        return Integer.parseInt(new SimpleDateFormat("d").format(new Date()));
    }

    public static int getCurrentYear() {
        return Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
    }

    public static int getCurrentMonth() {
        return Integer.parseInt(new SimpleDateFormat("M").format(new Date()));
    }

    public static String formatNow(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /**
     * Works only for patterns that format to plain digits, for example "yyyyMMdd" gives 20240315;
     * any separator in the output makes parseLong throw NumberFormatException.
     */
    public static long formatNowAsLong(String format) {
        return Long.parseLong(new SimpleDateFormat(format).format(new Date()));
    }

    /**
     * Returns 0 both for empty input and for text that does not match format, so a caller cannot
     * tell those cases apart from the epoch itself.
     */
    public static long parseMillis(String date, String format) {
        if (ViewUtils.isEmpty(date)) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long millis;
        try {
            millis = sdf.parse(date).getTime();
        } catch (ParseException e) {
            millis = 0;
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Returns 1, -1 or 0 when date1 is after, before or equal to date2; any exception, such as an
     * unparseable string, is printed and also yields 0.
     */
    public static int compareDates(String date1, String date2, String format) {
        int result = 0;
        DateFormat df = new SimpleDateFormat(format);
        try {
            Date d1 = df.parse(date1);
            Date d2 = df.parse(date2);
            if (d1.getTime() > d2.getTime()) {
                result = 1;
            } else if (d1.getTime() < d2.getTime()) {
                result = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Expects yyyy-MM-dd: year and month are read at fixed positions 0-4 and 5-7, and the day from
     * the last two characters. Only one month boundary is crossed, so the result is a valid date
     * when the shift lands in the same or an adjacent month.
     */
    public static String shiftDate(String date, int days) {
        int day = Integer.parseInt(date.substring(date.length() - 2, date.length()));
        int month = Integer.parseInt(date.substring(5, 7));
        int year = Integer.parseInt(date.substring(0, 4));
        int assumeDay = day + days;
        int maxDay = getDaysInMonth(month, year);
        // Overflow into the next month, for example "2024-01-30" plus 5: assumeDay is 35 and
        // January has 31, so the result is "2024-02-04"; December rolls into January of the next
        // year.
        if (assumeDay > maxDay) {
            int newDay = assumeDay - maxDay;
            int newMonth = month + 1;
            if (newMonth > 12) {
                newMonth = 1;
                year++;
            }
            return String.format("%04d-%02d-%02d", year, newMonth, newDay);
        } else if (assumeDay < 1) {
            int newDay = assumeDay;
            int newMonth = month - 1;
            int newYear = year;
            if (newMonth < 1) {
                newMonth = 12;
                newYear--;
            }
            maxDay = getDaysInMonth(newMonth, newYear);
            newDay += maxDay;
            return String.format("%04d-%02d-%02d", newYear, newMonth, newDay);
        }
        // Same month: only the last two characters are replaced, so "2024-03-10" plus 3 becomes
        // "2024-03-13".
        String resultday = String.format("%02d", assumeDay);
        return date.substring(0, date.length() - 2) + resultday;
    }

    /**
     * Month is 1-based; any value outside 1 to 12 matches no case and returns 0.
     */
    public static int getDaysInMonth(int month, int year) {
        int maxDay = 0;
        switch (month) {
            case 1:
                maxDay = 31;
                break;
            case 2:
                // Every year divisible by 4 gets a 29-day February, with no separate rule for
                // century years.
                if (year % 4 == 0)
                    maxDay = 29;
                else
                    maxDay = 28;
                break;
            case 3:
                maxDay = 31;
                break;
            case 4:
                maxDay = 30;
                break;
            case 5:
                maxDay = 31;
                break;
            case 6:
                maxDay = 30;
                break;
            case 7:
            case 8:
                maxDay = 31;
                break;
            case 9:
                maxDay = 30;
                break;
            case 10:
                maxDay = 31;
                break;
            case 11:
                maxDay = 30;
                break;
            case 12:
                maxDay = 31;
                break;
        }
        return maxDay;
    }

    /**
     * Reparses dateText with pattern pre and reformats it with after, for example "2024-03-15"
     * with "yyyy-MM-dd" and "MM/dd" gives "03/15". Empty input gives "", and text that fails to
     * parse comes back unchanged.
     */
    public static String convertDateFormat(String dateText, String pre, String after) {
        if (ViewUtils.isEmpty(dateText)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pre);
        try {
            Date date = format.parse(dateText);
            return new SimpleDateFormat(after).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateText;
    }

    /**
     * Splits a compact digit string at fixed positions. For "202403151230", withYear gives
     * "2024-03-15 " with a trailing space, and without the year it gives "03-15 12:30". The input
     * needs at least 8 characters with the year and 12 without, or substring throws.
     */
    public static String formatCompact(String date, boolean withYear) {
        String result = "";
        if (withYear) {
            result = date.substring(0, 4) + "-";
        }
        result += date.substring(4, 6) + "-";
        result += date.substring(6, 8) + " ";
        if (!withYear) {
            result += date.substring(8, 10) + ":";
            result += date.substring(10, 12);
        }
        return result;
    }

    /**
     * Opens a two-column hour and minute picker and on confirm passes initDate followed by the
     * time to the callback; cancel calls nothing.
     */
    public static void showTimePicker(Activity activity, String initDate, final DateCallback callback) {
        final String datePrefix = initDate;
        List<String[]> values = new ArrayList<>();
        // The columns hold "00"-"23" and "00"-"59", and both start at index 1.
        values.add(buildNumberRange(0, 23)); // Hours
        values.add(buildNumberRange(0, 59)); // Minutes

        List<Integer> selectedIndexes = new ArrayList<>();
        selectedIndexes.add(1);
        selectedIndexes.add(1);
        NumberPickerDialog.showNumberPicker(activity, values, selectedIndexes, new NumberPickerDialog.PickerCallback() {
            @Override
            public void onConfirm(List<String> selectedValues) {
                // Each value is prefixed with a colon, then only the first colon becomes a space.
                // For example "2024-03-15" with 08 and 30 gives "2024-03-15:08:30" and then
                // "2024-03-15 08:30"; this relies on initDate holding no colon.
                String result = datePrefix;
                for (String value : selectedValues) {
                    result += ":" + value;
                }
                result = result.replaceFirst(":", " ");
                callback.onDateSelected(result);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Picks a date from three columns. When withTime is set it chains into showTimePicker with the
     * yyyy-MM-dd string; otherwise the callback gets that string directly. The dialog closes after
     * confirm either way.
     */
    public static void showDatePicker(final Activity activity, final boolean withTime, final DateCallback callback) {
        final NumberPicker numberpicker_year, numberpicker_month, numberpicker_day;
        final Dialog dateDialog = new Dialog(activity);
        View view = View.inflate(activity, R.layout.dialog_getdate, null);
        numberpicker_year = view.findViewById(R.id.year);
        numberpicker_month = view.findViewById(R.id.month);
        numberpicker_day = view.findViewById(R.id.day);

        // Today's values seed the shared strings, so confirming untouched columns returns today's
        // date.
        year = formatNow("yyyy");
        int defaultYear = Integer.parseInt(year);
        month = formatNow("MM");
        int defaultMonth = Integer.parseInt(month);
        day = formatNow("dd");
        int defaultDay = Integer.parseInt(day);
        int maxDay = getDaysInMonth(defaultMonth, defaultYear);

        // Positions are indexes: year index is year - 1900 over 1900 to 2066 (167 entries), month
        // index is month - 1 and day index is day - 1. For example, 15 March 2024 selects indexes
        // 124, 2 and 14.
        setupPicker(numberpicker_year, buildNumberRange(1900, 2066), defaultYear - 1900);
        setupPicker(numberpicker_month, buildNumberRange(1, 12), defaultMonth - 1);
        setupPicker(numberpicker_day, buildNumberRange(1, maxDay), defaultDay - 1);

        numberpicker_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Rebuilds the day column for the new year's length of the current month and moves
                // it to index 1, and the stored day with it.
                year = String.format("%04d", 1900 + newVal);
                String[] values = buildNumberRange(1, getDaysInMonth(Integer.parseInt(month), 1900 + newVal));
                setupPicker(numberpicker_day, values, 1);
                day = "02";
            }
        });
        numberpicker_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The value is an index, so index 2 stores month "03".
                month = String.format("%02d", newVal + 1);

                int maxDay = getDaysInMonth(newVal + 1, Integer.parseInt(year));
                // The day is put at index 1 before the column is rebuilt for the new month's
                // length, and the stored day with it.
                numberpicker_day.setValue(1);
                String[] values = buildNumberRange(1, maxDay);
                setupPicker(numberpicker_day, values, 1);
                day = "02";
            }
        });

        numberpicker_day.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Index 0 stores "01" and index 14 stores "15".
                day = String.format("%02d", newVal + 1);
            }
        });

        View confirm = view.findViewById(R.id.comfirm);
        View cancel = view.findViewById(R.id.cancle);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared strings are read at click time, so the date reflects the last
                // listener updates.
                if (withTime) {
                    showTimePicker(activity, String.format("%s-%s-%s", year, month, day), callback);
                } else {
                    callback.onDateSelected(String.format("%s-%s-%s", year, month, day));
                }
                dateDialog.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateDialog.cancel();
            }
        });
        dateDialog.setContentView(view);
        dateDialog.show();
    }

    /**
     * Uses the same three-column picker as showDatePicker, but confirm writes the yyyy-MM-dd text
     * straight into textView and no time step follows.
     */
    public static void showDatePickerForView(Context context, final TextView textView) {
        final Dialog dateDialog = new Dialog(context);
        View view = View.inflate(context, R.layout.dialog_getdate, null);

        final NumberPicker numberpicker_year, numberpicker_month, numberpicker_day;
        numberpicker_year = view.findViewById(R.id.year);
        numberpicker_month = view.findViewById(R.id.month);
        numberpicker_day = view.findViewById(R.id.day);

        year = formatNow("yyyy");
        int defaultYear = Integer.parseInt(year);
        month = formatNow("MM");
        int defaultMonth = Integer.parseInt(month);
        day = formatNow("dd");
        int defaultDay = Integer.parseInt(day);
        int maxDay = getDaysInMonth(defaultMonth, defaultYear);

        setupPicker(numberpicker_year, buildNumberRange(1900, 2066), defaultYear - 1900);
        setupPicker(numberpicker_month, buildNumberRange(1, 12), defaultMonth - 1);
        setupPicker(numberpicker_day, buildNumberRange(1, maxDay), defaultDay - 1);

        numberpicker_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                year = String.format("%04d", 1900 + newVal);
                // Unlike showDatePicker, a year change rebuilds the day column only while February
                // is selected, because only February's length depends on the year here; other
                // months keep the current day.
                if ("02".equals(month)) {
                    String[] values = buildNumberRange(1, getDaysInMonth(2, 1900 + newVal));
                    setupPicker(numberpicker_day, values, 1);
                    day = "02";
                }
            }
        });
        numberpicker_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Converts the index to a 1-based month. The day column is then rebuilt with that
                // month's length in the stored year and set to index 1.
                int mon = newVal + 1;
                month = String.format("%02d", mon);
                int maxDay = getDaysInMonth(mon, Integer.parseInt(year));
                numberpicker_day.setValue(1);
                String[] values = buildNumberRange(1, maxDay);

                setupPicker(numberpicker_day, values, 1);
                day = "02";
            }
        });

        numberpicker_day.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                day = String.format("%02d", newVal + 1);
            }
        });

        View confirm = view.findViewById(R.id.comfirm);
        View cancel = view.findViewById(R.id.cancle);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textView.setText(String.format("%s-%s-%s", year, month, day));
                dateDialog.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateDialog.cancel();
            }
        });
        dateDialog.setContentView(view);
        dateDialog.show();
    }

    /**
     * Maps a label array onto a picker so its value runs from 0 to length - 1 and each index shows
     * values[index]. Blocking descendant focus keeps the picker's inner text field from being
     * edited directly, and the divider takes the title color.
     */
    private static void setupPicker(NumberPicker picker, String[] values, int defaultPos) {
        picker.setDisplayedValues(values);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setValue(defaultPos);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setDividerColor(picker, ContextCompat.getColor(picker.getContext(), R.color.title));
    }

    /**
     * Builds maximum - minimum + 1 labels zero-padded to two digits, for example (1, 12) gives
     * "01" to "12", while four-digit years stay as they are. maximum = minimum - 1 gives an empty
     * array, and anything smaller throws NegativeArraySizeException.
     */
    public static String[] buildNumberRange(int minimum, int maximum) {
        int size = maximum - minimum + 1;
        String[] result = new String[size];
        for (int i = 0; i < size; i++) {
            result[i] = String.format("%02d", minimum + i);
        }
        return result;
    }

    /**
     * Finds the declared field named mSelectionDivider by reflection and replaces it with a flat
     * ColorDrawable of color. If no field has that name the picker is left as it is, and an
     * IllegalAccessException is only printed.
     */
    public static void setDividerColor(NumberPicker picker, int color) {
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Formats a yyyy-MM-dd date with the default locale's short weekday pattern and returns only
     * its last character; an unparseable date gives an empty string.
     */
    public static String getWeekdayName(String date) {

        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            SimpleDateFormat dayFormat = new SimpleDateFormat("E");
            Date dt = dateFormatter.parse(date);
            String value = dayFormat.format(dt);
            return value.substring(value.length() - 1);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Maps the last character of the short weekday name to 1 through 6 for the numerals one to
     * six. Any other character, and any failure such as an unparseable date, gives 7, so the match
     * only succeeds where the default locale writes weekdays with those numerals.
     */
    public static int getWeekdayIndex(String date) {

        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            SimpleDateFormat dayFormat = new SimpleDateFormat("E");
            Date dt = dateFormatter.parse(date);
            String value = dayFormat.format(dt);
            value = value.substring(value.length() - 1);

            switch (value) {
                case "一":
                    return 1;
                case "二":
                    return 2;
                case "三":
                    return 3;
                case "四":
                    return 4;
                case "五":
                    return 5;
                case "六":
                    return 6;
                default:
                    return 7;
            }
        } catch (Exception e) {
            return 7;
        }

    }

    /**
     * Receives the chosen text from showDatePicker or showTimePicker, either yyyy-MM-dd or
     * yyyy-MM-dd HH:mm.
     */
    public interface DateCallback {
        void onDateSelected(String date);
    }
}
