/*
 * Shows the empty state of the "my bike" screen. Its bottom bar button, labelled continue, opens
 * ConnectDeviceActivity to search for a bike. The binding lives only between onCreateView and
 * onDestroyView, so every access goes through a safe call.
 */
package com.mirizo.ebikeapp.ui.settings.myDevices

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentNoDevicesBinding
import com.mirizo.ebikeapp.ui.base.BaseFragment

class NoDevicesFragment : BaseFragment() {

    private var binding: FragmentNoDevicesBinding? = null

    override fun getTitleResId(): Int = R.string.title_my_bike

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNoDevicesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding its destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.searchForBikeInstructionBar?.navigationBarButton?.text = context?.getString(R.string.all_continue)
        binding?.searchForBikeInstructionBar?.navigationBarButton?.setOnClickListener (onSearchForBikeClicked)
    }

    /**
     * As a property initializer, this runs when the fragment is constructed, so it is set before
     * onViewCreated attaches it.
     */
    private val onSearchForBikeClicked = View.OnClickListener { startActivity(Intent(context, ConnectDeviceActivity::class.java)) }

    companion object {

        const val TAG = "NoDevicesFragment"

        fun newInstance(): NoDevicesFragment {
            return NoDevicesFragment()
        }
    }
}
