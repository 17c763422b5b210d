/*
 * Lists two operation manual entries, and tapping one opens the URL from its string resource in
 * whatever app handles ACTION_VIEW. If no app can handle it, a long toast says so instead of the
 * launch crashing the fragment.
 */
package com.mirizo.ebikeapp.ui.settings.helpandfeedback

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentEoxManualsBinding
import com.mirizo.ebikeapp.ui.base.BaseFragment

class EoxManualsFragment : BaseFragment() {
    /**
     * Cleared in onDestroyView so the fragment keeps no reference to views that are gone.
     */
    private var binding: FragmentEoxManualsBinding? = null

    override fun getTitleResId() = R.string.help_and_feedback_operation_manual_item

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEoxManualsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
    }

    /**
     * The URL string is resolved on each click, while the fragment is attached and getString
     * works.
     */
    private val onManualItem1Clicked = View.OnClickListener {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(getString(R.string.help_and_feedback_operation_manual_item_1_url))
        }
        // startActivity throws ActivityNotFoundException when no installed app matches the intent;
        // catching it turns that into a message.
        try {
            startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.help_and_feedback_app_not_found,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Same flow as the first item, with the second manual's URL resource.
     */
    private val onManualItem2Clicked = View.OnClickListener {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(getString(R.string.help_and_feedback_operation_manual_item_2_url))
        }
        try {
            startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.help_and_feedback_app_not_found,
                Toast.LENGTH_LONG
            ).show()
        }
    }


    private fun setupUi() {
        // setupUi runs from onViewCreated, after the binding is inflated, so both listeners reach
        // their views.
        binding?.manualItem1?.setOnClickListener(onManualItem1Clicked)
        binding?.manualItem2?.setOnClickListener(onManualItem2Clicked)
    }

    companion object {
        const val TAG = "EoxManualsFragment"
        fun newInstance() = EoxManualsFragment()
    }
}
