/*
 * Declares a ViewModel that holds no state and defines no methods.
 */
package com.garrira.learnreport.viewmodule

import androidx.lifecycle.ViewModel

class LearnContainerViewModel : ViewModel() {

}
