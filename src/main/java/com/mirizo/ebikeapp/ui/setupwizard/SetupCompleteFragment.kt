/*
 * Final wizard screen whose single start button reports onStartPressed to the host activity. The
 * host must implement SetupCompleteFragmentListener, which is checked in onAttach, and the view
 * binding lives only between onCreateView and onDestroyView.
 */
package com.mirizo.ebikeapp.ui.setupwizard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentSetupCompleteBinding

class SetupCompleteFragment : Fragment() {

    private var binding: FragmentSetupCompleteBinding? = null
    private lateinit var listener: SetupCompleteFragmentListener

    interface SetupCompleteFragmentListener {
        fun onStartPressed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // Casting here makes a host without the interface fail on attach rather than on the
            // first start press.
            listener = context as SetupCompleteFragmentListener
        } catch (exception: Exception) {
            throw ClassCastException("$context must implement SetupFragmentListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentSetupCompleteBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // context?. leaves the button text unset if the fragment is already detached. The click
        // handler relies on listener having been set in onAttach.
        binding?.recordButtonBar?.navigationBarButton?.text =
            context?.getString(R.string.setup_complete_start)
        binding?.recordButtonBar?.navigationBarButton?.setOnClickListener {
            listener.onStartPressed()
        }
    }

    companion object {

        fun newInstance() = SetupCompleteFragment()
    }
}
