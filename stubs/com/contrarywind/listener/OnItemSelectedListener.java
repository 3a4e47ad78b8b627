// Stand-in for Android-PickerView's WheelView library (com.contrarywind:wheelview), which no registry
// here serves: told the index a user selects on a wheel.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
