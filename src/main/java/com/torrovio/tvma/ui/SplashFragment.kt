/*
 * Shows a splash screen for two seconds, then navigates to the loading destination. A one-shot
 * countdown timer is built once the view exists, started in onStart and cancelled in onStop.
 * Leaving the screen therefore halts the pending navigation, and coming back restarts the full
 * two-second wait.
 */
package com.torrovio.tvma.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.torrovio.tvma.R
import com.torrovio.tvma.databinding.FragmentSplashBinding

class SplashFragment : Fragment() {

    companion object {

        private const val SPLASH_DURATION: Long = 2000L
    }

    private lateinit var splashTimer: CountDownTimer

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): RelativeLayout {

        return FragmentSplashBinding.inflate(layoutInflater).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The interval equals the duration, so onTick fires only at the start and is ignored; only
        // onFinish matters.
        splashTimer = object : CountDownTimer(SPLASH_DURATION, SPLASH_DURATION) {

            override fun onTick(millisUntilFinished: Long) = Unit

            override fun onFinish() {

                findNavController().navigate(R.id.splash_to_loading)
            }
        }
    }

    override fun onStart() {

        super.onStart()
        splashTimer.start()
    }

    override fun onStop() {

        super.onStop()
        splashTimer.cancel()
    }
}
