// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry here serves:
// hands a picker's custom layout to the caller to wire its own views.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
