package com.elnolor.totem.main.newsfeed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

class NewsFeedViewModel : ViewModel() {

  /**
   * This value holds whether or not the
   * floating action button should be displayed on the
   * news feed screen.
   */
  val showFabButton = MutableLiveData<Boolean>()

  companion object {
    fun create(activity: FragmentActivity): NewsFeedViewModel {
      return ViewModelProviders.of(activity).get(NewsFeedViewModel::class.java)
    }
  }
}
