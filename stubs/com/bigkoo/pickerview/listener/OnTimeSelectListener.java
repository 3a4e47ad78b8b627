// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry here serves:
// told the picked time on submit.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
