/*
 * Extends the library's PickerOptions with extra fields (option4, label4, cyclic4, x_offset_four,
 * submit and cancel tags, and an address select-change listener), and for build type 1 it replaces
 * layoutRes with the address options layout.
 */
package com.ixrovia.common.view.pickerview.options

import com.bigkoo.pickerview.configure.PickerOptions
import com.ixrovia.common.R
import com.ixrovia.common.view.pickerview.listener.OnAddressOptionsSelectChangeListener

class MyPickerOptions(buildType: Int) : PickerOptions(buildType) {
    var option4 = 0
    var label4: String = ""
    var cyclic4: Boolean = false
    val TAG_SUBMIT = "submit"
    val TAG_CANCEL = "cancel"
    var optionsAddSelectChangeListener: OnAddressOptionsSelectChangeListener? = null
    var x_offset_four : Int = 0
    init {
        // build type 1 uses the address options layout
        if (buildType == 1){
            this.layoutRes = R.layout.pv_addressview_options
        }
    }
}
