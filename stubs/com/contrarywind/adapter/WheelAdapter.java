// Stand-in for Android-PickerView's WheelView library (com.contrarywind:wheelview), which no registry
// here serves: the adapter a WheelView reads its items from.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
