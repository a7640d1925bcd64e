// Stand-in for Android-PickerView's com.contrarywind.adapter.WheelAdapter (the wheelview artifact is not
// served by Maven Central): the items a WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
