/*
 * Shows the genders as a single-choice list, saves a tap to the activity-scoped UserViewModel,
 * then tells the host through GenderFragmentListener. onViewCreated installs the adapter and click
 * listener. onActivityCreated runs after it and observes settings, so the checked row follows the
 * stored gender. The binding exists only between onCreateView and onDestroyView.
 */
package com.mirizo.ebikeapp.ui.settings.user

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mirizo.core.type.Gender
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentSelectionListBinding
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.base.BaseFragment

class GenderFragment : BaseFragment() {

    companion object {
        fun newInstance() = GenderFragment()
        const val TAG = "GenderFragment"
    }

    private lateinit var viewModel: UserViewModel
    private lateinit var listener: GenderFragmentListener

    /**
     * The list order sets the row positions (MALE 0, FEMALE 1), and setSelection maps back through
     * the same list.
     */
    private var genders = listOf(Gender.MALE, Gender.FEMALE)

    private var binding: FragmentSelectionListBinding? = null

    override fun getTitleResId(): Int? = R.string.user_gender

    /**
     * Throws ClassCastException at once if the host lacks the listener, so the click handler can
     * assume it is set.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as GenderFragmentListener
        } catch (e: Exception) {
            throw ClassCastException("$context must implement GenderFragmentListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSelectionListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view. Any later binding?. call then does nothing.
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // The ViewModel is scoped to the activity, so this is the same instance UserActivity
            // and sibling fragments get.
            viewModel = ViewModelProvider(it).get(UserViewModel::class.java)

            viewModel.settings.observe(viewLifecycleOwner, Observer { user ->
                setSelection(user)
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.selectionListView?.adapter = GenderAdapter(requireContext(), R.layout.item_single_selection, genders)
        binding?.selectionListView?.onItemClickListener = selectionChanged

        super.onViewCreated(view, savedInstanceState)
    }

    private val selectionChanged = AdapterView.OnItemClickListener { _, _, position, _ ->
        viewModel.onGenderChanged(binding?.selectionListView?.getItemAtPosition(position) as Gender)
        listener.onGenderChanged()
    }

    private fun setSelection(userSettings: Settings) {
        // indexOf returns -1 for a gender not in genders.
        val position = genders.indexOf(userSettings.gender)
        binding?.selectionListView?.setItemChecked(position, true)
    }

    interface GenderFragmentListener {
        fun onGenderChanged()
    }
}
