/*
 * Shows a titled web page. The title and link arrive as navigation arguments, onCreateView
 * inflates the layout, and onViewCreated sets the title and loads the link.
 */
package com.torrovio.tvma.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.torrovio.tvma.databinding.FragmentInfoBinding

class InfoFragment : Fragment() {

    private lateinit var layout: FragmentInfoBinding
    private val args: InfoFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        layout = FragmentInfoBinding.inflate(layoutInflater)
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        layout.infoTitle.text = args.title
        // The link is passed to loadUrl unchanged.
        layout.infoPage.loadUrl(args.link)
    }
}
