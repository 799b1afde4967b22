/*
 * Lets the ViewModel provider build MyViewModel with the shared AppDatabase as a constructor
 * argument, and throws IllegalArgumentException for any other requested class.
 */
package com.melnodex.meiju.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MyViewModelFactory(private val appData: AppDatabase) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MyViewModel::class.java)) {
            return MyViewModel(appData) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
