/*
 * Supplies the Activity to the ViewModel constructor, which the default provider cannot do.
 * Requests for any class not assignable from ViewModel throw IllegalArgumentException.
 */
package com.lansafen.tipcalculator.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(val context: Activity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ViewModel::class.java)) {
            return ViewModel(context) as T
        }
        throw IllegalArgumentException("ViewModel Not Found!!")
    }

}
