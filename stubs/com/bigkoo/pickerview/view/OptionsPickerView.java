// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry here serves:
// up to three option wheels. Given linked lists (setPicker), a wheel's list follows the items selected
// above it, keeping its position where the new list reaches it; given separate lists (setNPicker), the
// wheels are independent. Submit (or returnData) reports the three selected indices.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView[] wheels;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private boolean linkage = true;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews();
        wheels = initWheels(this::returnData, "options1", "options2", "options3");
        boolean[] cyclic = {pickerOptions.cyclic1, pickerOptions.cyclic2, pickerOptions.cyclic3};
        String[] labels = {pickerOptions.label1, pickerOptions.label2, pickerOptions.label3};
        for (int i = 0; i < wheels.length; i++) {
            int level = i;
            wheels[i].setTextSize(pickerOptions.textSizeContent);
            wheels[i].setTextColorCenter(pickerOptions.textColorCenter);
            wheels[i].setCyclic(cyclic[i]);
            wheels[i].setLabel(labels[i]);
            wheels[i].setOnItemSelectedListener(index -> {
                if (linkage) {
                    for (int below = level + 1; below < wheels.length; below++) {
                        reload(below);
                    }
                }
            });
        }
        setOutSideCancelable(pickerOptions.cancelable);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        linkage = true;
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels[0].setAdapter(new ArrayWheelAdapter<>(options1Items == null ? Collections.<T>emptyList() : options1Items));
        wheels[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        reSetCurrentItems();
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linkage = false;
        List<List<T>> lists = Arrays.asList(options1Items, options2Items, options3Items);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setAdapter(lists.get(i) == null ? null : new ArrayWheelAdapter<>(lists.get(i)));
            wheels[i].setVisibility(lists.get(i) == null ? View.GONE : View.VISIBLE);
        }
        reSetCurrentItems();
    }

    public void setSelectOptions(int option1) {
        mPickerOptions.option1 = option1;
        reSetCurrentItems();
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        reSetCurrentItems();
    }

    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            // Passes null as the last argument, where Android-PickerView passes the view that was
            // clicked to submit.
            mPickerOptions.optionsSelectListener.onOptionsSelect(
                    wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), null);
        }
    }

    @Override
    public boolean isDialog() {
        return mPickerOptions.isDialog;
    }

    private void reSetCurrentItems() {
        int[] options = {mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3};
        for (int level = 0; level < wheels.length; level++) {
            if (linkage && level > 0) {
                reload(level);
            }
            wheels[level].setCurrentItem(options[level]);
        }
    }

    /** Gives a linked wheel the list under the items selected above it; null when it has no data. */
    private void reload(int level) {
        int option1 = wheels[0].getCurrentItem();
        List<T> items = null;
        if (level == 1 && options2Items != null) {
            items = option1 < options2Items.size() ? options2Items.get(option1) : Collections.<T>emptyList();
        } else if (level == 2 && options3Items != null) {
            int option2 = wheels[1].getCurrentItem();
            items = option1 < options3Items.size() && option2 < options3Items.get(option1).size()
                    ? options3Items.get(option1).get(option2) : Collections.<T>emptyList();
        }
        wheels[level].setAdapter(items == null ? null : new ArrayWheelAdapter<>(items));
    }
}
