/*
 * Supplies the argument-free NavDirections for the splash_to_loading action, for callers that
 * navigate with a directions object.
 */
package com.torrovio.tvma.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torrovio.tvma.R

class SplashFragmentDirections private constructor() {
  companion object {
    fun splashToLoading(): NavDirections = ActionOnlyNavDirections(R.id.splash_to_loading)
  }
}
