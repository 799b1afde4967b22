/*
 * Holds no state and defines no methods beyond what ViewModel provides.
 */
package com.melnodex.meiju.ui.home

import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel() {

}
