/*
 * Empty ViewModel subclass with no state and no methods.
 */
package com.melnodex.meiju.ui.enc

import androidx.lifecycle.ViewModel

class EncViewModel : ViewModel() {

}
