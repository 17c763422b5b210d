/*
 * Lists the languages as a single-choice list and checks the one stored in the device settings of
 * the activity-scoped MyBikeViewModel. A tap writes the chosen language to that view model and
 * then notifies the host activity, which must implement LanguageFragmentListener, as checked in
 * onAttach. The binding exists only between onCreateView and onDestroyView, so every access to it
 * is null-safe.
 */
package com.mirizo.ebikeapp.ui.settings.mybike

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import com.mirizo.core.type.Language
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentSelectionListBinding
import com.mirizo.ebikeapp.db.entity.DeviceSettings
import com.mirizo.ebikeapp.ui.base.BaseFragment

class LanguageFragment : BaseFragment() {

    /**
     * This order is both the display order and the index that setSelection looks up, so the two
     * always agree.
     */
    private val languages = listOf(
        Language.GERMAN,
        Language.ENGLISH,
        Language.FRENCH,
        Language.SPANISH,
        Language.ITALIAN,
        Language.DUTCH,
        Language.POLISH,
        Language.CZECH,
    )

    /**
     * Reads the tapped Language back from the list position, then updates the view model before
     * notifying the listener. This relies on onActivityCreated having set viewModel before any tap
     * arrives.
     */
    private val selectionChanged = AdapterView.OnItemClickListener { _, _, position, _ ->
        viewModel.onLanguageChanged(binding?.selectionListView?.getItemAtPosition(position) as Language)
        listener.onLanguageChanged()
    }

    private lateinit var listener: LanguageFragmentListener
    private lateinit var viewModel: MyBikeViewModel
    private var binding: FragmentSelectionListBinding? = null

    companion object {
        const val TAG = "LanguageFragment"
        fun newInstance(): LanguageFragment {
            return LanguageFragment()
        }
    }

    override fun getTitleResId() = R.string.general_settings_language

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that lacks the interface fails here, at attach time, with a message naming
            // it, rather than on the first tap.
            listener = context as LanguageFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement LanguageFragmentListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSelectionListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let {
            viewModel = ViewModelProvider(it).get(MyBikeViewModel::class.java)
            // The observer is tied to the view lifecycle, so it stops before the binding is
            // cleared. A null emission throws at the !!.
            viewModel.getDeviceSettings().observe(viewLifecycleOwner, { deviceSettings ->
                setSelection(deviceSettings!!)
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.selectionListView?.adapter = LanguageAdapter(
            requireContext(),
            R.layout.item_single_selection,
            languages,
        )
        binding?.selectionListView?.onItemClickListener = selectionChanged
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setSelection(deviceSettings: DeviceSettings) {
        // indexOf yields -1 when the stored language is not in the list.
        val selection = languages.indexOf(deviceSettings.language)
        binding?.selectionListView?.setItemChecked(selection, true)
    }

    interface LanguageFragmentListener{
        fun onLanguageChanged()
    }
}
