/*
 * Holds a fixed placeholder text in a private MutableLiveData and exposes it to observers as
 * read-only LiveData.
 */
package com.jalrorex.fasting.ui.timeline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NotificationsViewModel : ViewModel() {
    private val _text = MutableLiveData<String>().apply {
        value = "This is notifications Fragment"
    }
    val text: LiveData<String> = _text
}
