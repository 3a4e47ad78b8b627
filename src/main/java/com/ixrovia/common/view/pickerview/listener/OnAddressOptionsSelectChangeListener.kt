/*
 * Callback that reports four option positions, one per picker level.
 */
package com.ixrovia.common.view.pickerview.listener

interface OnAddressOptionsSelectChangeListener {
    fun onOptionsSelectChanged(options1: Int, options2: Int,options3: Int,options4: Int)
}
