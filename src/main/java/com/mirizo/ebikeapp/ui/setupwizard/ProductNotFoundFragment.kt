/*
 * Screen shown when no product is found, offering to retry or skip ahead. The host, cast to
 * IFragmentListener in onAttach, does all navigation: retry pops the back stack, skip opens
 * GeneralSettingsFragment, and the help link opens EoxManualsFragment. Inside SetupWizardActivity
 * the host's NavigationBar is configured through setupNavigationBar and the layout's own footer
 * bar is hidden. Elsewhere that footer bar carries the retry button.
 */
package com.mirizo.ebikeapp.ui.setupwizard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentProductNotFoundBinding
import com.mirizo.ebikeapp.ui.custom.IFragmentListener
import com.mirizo.ebikeapp.ui.custom.NavigationBar
import com.mirizo.ebikeapp.ui.settings.generalsettings.GeneralSettingsFragment
import com.mirizo.ebikeapp.ui.settings.helpandfeedback.EoxManualsFragment

class ProductNotFoundFragment : NavigationBarFragment() {

    override fun getTitleResId(): Int? {
        return R.string.product_not_found_title
    }

    private var binding: FragmentProductNotFoundBinding? = null
    private lateinit var listener: IFragmentListener

    /**
     * The optional button retries by popping back to the previous screen, and the main button
     * skips to general settings. The listener is only read when a button is clicked, by which time
     * onAttach has set it.
     */
    override fun setupNavigationBar(navigationBar: NavigationBar) {
        navigationBar.navigationBarButton.visibility = View.VISIBLE
        navigationBar.navigationBarButtonOptional.visibility = View.VISIBLE
        navigationBar.navigationBarButtonOptional.text = getString(R.string.all_try_again)
        navigationBar.navigationBarButtonOptional.setOnClickListener {
            listener.popBackStack()
        }
        navigationBar.navigationBarButton.text = getString(R.string.search_for_bike_skip)
        navigationBar.navigationBarButton.setOnClickListener {
            listener.showFragment(GeneralSettingsFragment.newInstance())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host without IFragmentListener fails at attach time with a ClassCastException naming
        // the context, rather than later on the first click.
        try {
            listener = context as IFragmentListener
        } catch (exception: Exception) {
            throw ClassCastException("$context must implement IFragmentListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()

        binding?.helpLinkBase?.setOnClickListener {
            listener.showFragment(EoxManualsFragment.newInstance())
        }
    }

    // The own footer bar is only used outside the setup wizard, which provides its navigation bar
    private fun setupUI() {
        if (listener !is SetupWizardActivity) {
            binding?.footerBar?.navigationBarButton?.text = getString(R.string.all_try_again)
            binding?.footerBar?.navigationBarButton?.setOnClickListener {
                listener.popBackStack()
            }
        } else {
            binding?.footerBar?.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // binding stays null until here and is cleared in onDestroyView, so the binding?. calls
        // elsewhere do nothing while no view exists.
        binding = FragmentProductNotFoundBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance() = ProductNotFoundFragment()
    }
}
