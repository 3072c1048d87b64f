/*
 * Shows a dialog with one NumberPicker per column of strings, laid side by side. Each picker
 * starts at its pickedIndex entry. A shared list keeps the current string of every column, and
 * each picker's change listener overwrites its own slot. Confirm hands that list to the callback,
 * cancel calls onCancel, and either one closes the dialog.
 */
package xfj.gxcf.com.xfj.util;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import xfj.gxcf.com.xfj.R;

public class NumberPickerDialog {

    public interface PickerCallback {
        /**
         * 点击确定调用
         */
        void onConfirm(List<String> values);
        void onCancel();
    }

    /**
     * columns and pickedIndex must have the same size, with each index valid for its column, or
     * the seeding step throws. Example: three columns give widths in the ratio 2:1:2:1:2, with
     * pickers at weight 2 and 1-pixel-high spacers at weight 1.
     */
    public static void showNumberPicker(Context context, final List<String[]> columns, List<Integer> pickedIndex, final PickerCallback callback) {
        final Dialog dialog = new Dialog(context);
        View v = View.inflate(context, R.layout.dialog_numpicker, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.body);
        final List<String> values = new ArrayList<>();
        for (int i=0;i<columns.size();i++){
            if (i>0){
                View view = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 1);
                params.weight = 1;
                view.setLayoutParams(params);
                layout.addView(view);
            }
            // Seeding the list with the starting values means confirming without touching a picker
            // still returns every column.
            values.add(columns.get(i)[pickedIndex.get(i)]);
            NumberPicker columnPicker = new NumberPicker(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 2;
            columnPicker.setLayoutParams(params);
            setupPicker(columnPicker, columns.get(i), pickedIndex.get(i));
            // The loop index is copied so each listener updates its own column slot.
            final int column = i;
            columnPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    values.set(column, columns.get(column)[newVal]);
                }
            });
            layout.addView(columnPicker);
        }
        View confirm = v.findViewById(R.id.comfirm);
        View cancel = v.findViewById(R.id.cancle);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the live list; it is the same object that the listeners
                // updated.
                callback.onConfirm(values);
                dialog.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel();
                dialog.cancel();
            }
        });
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * The picker's numeric value is the index into values, from 0 to length - 1, and the strings
     * are shown in its place. Blocking descendant focus keeps the picker's text field from taking
     * focus.
     */
    private static void setupPicker(NumberPicker picker, String[] values, int selectedIdx) {
        picker.setDisplayedValues(values);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setValue(selectedIdx);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        DateUtils.setDividerColor(picker, ContextCompat.getColor(picker.getContext(), R.color.title));
    }
}
