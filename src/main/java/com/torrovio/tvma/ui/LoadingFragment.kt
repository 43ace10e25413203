/*
 * Shows a message while the activity-scoped shared view model fetches the channel data, then acts
 * on the result it reports. The observer is registered on the view's lifecycle before loadData is
 * called, so the result is seen whenever it arrives. True navigates to home; false replaces the
 * message with the failure text.
 */
package com.torrovio.tvma.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.torrovio.tvma.R
import com.torrovio.tvma.databinding.FragmentLoadingBinding
import com.torrovio.tvma.viewmodel.SharedViewModel

class LoadingFragment : Fragment() {

    private lateinit var layout: FragmentLoadingBinding
    /**
     * Scoped to the activity, so the same instance and its loaded data stay available to the
     * screens reached after loading.
     */
    private val sharedViewModel by activityViewModels<SharedViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        layout = FragmentLoadingBinding.inflate(layoutInflater)
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Home once the channels are in; when every retry has failed the screen says so.
        sharedViewModel.isDataLoaded.observe(viewLifecycleOwner) { isLoaded ->

            if (isLoaded) findNavController().navigate(R.id.loading_to_home)
            else layout.loadingMessage.setText(R.string.loading_failed)
        }
        // Loading starts only after the observer is in place.
        sharedViewModel.loadData(requireContext())
    }
}
