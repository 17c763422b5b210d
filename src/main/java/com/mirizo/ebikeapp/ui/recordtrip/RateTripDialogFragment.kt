/*
 * Shows five smiley radio buttons for rating a finished trip and reports the chosen feeling to the
 * hosting context through Callback when continue is pressed. onAttach binds the callback, and
 * onCreateView inflates the layout and gives each button a checked and an unchecked icon.
 * onViewCreated wires the continue button, and the binding is dropped in onDestroyView.
 */
package com.mirizo.ebikeapp.ui.recordtrip

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.FeelingType
import com.mirizo.ebikeapp.databinding.FragmentRateTripBinding

class RateTripDialogFragment: Fragment() {

    interface Callback {
        fun onContinuePressed(feeling: FeelingType)
    }

    companion object {
        const val TAG = "RateTripDialogFragment"

        fun newInstance(): RateTripDialogFragment {
            return RateTripDialogFragment()
        }
    }

    private var binding: FragmentRateTripBinding? = null
    /**
     * Set in onAttach, which runs before any view exists, so the continue handler can rely on it.
     */
    private lateinit var callback: Callback

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must implement Callback; a failed cast is rethrown with a message naming the
        // context.
        try {
            callback = context as Callback
        } catch (e: Exception) {
            throw ClassCastException("$context must implement RateTripDialogFragment.Callback")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRateTripBinding.inflate(inflater, container, false)
        // Buttons 1 to 5 run from the excellent icon down to very bad, matching the order used
        // when continue is pressed.
        binding?.root?.let {
            val ratingRadioButton1 = it.findViewById<RadioButton>(R.id.ratingRadioButton1)
            val ratingRadioButton2 = it.findViewById<RadioButton>(R.id.ratingRadioButton2)
            val ratingRadioButton3 = it.findViewById<RadioButton>(R.id.ratingRadioButton3)
            val ratingRadioButton4 = it.findViewById<RadioButton>(R.id.ratingRadioButton4)
            val ratingRadioButton5 = it.findViewById<RadioButton>(R.id.ratingRadioButton5)
            setDrawableStateList(ratingRadioButton1, R.drawable.ic_smiley_feeling_excellent, R.drawable.ic_smiley_feeling_excellent_selected)
            setDrawableStateList(ratingRadioButton2, R.drawable.ic_smiley_feeling_good, R.drawable.ic_smiley_feeling_good_selected)
            setDrawableStateList(ratingRadioButton3, R.drawable.ic_smiley_feeling_quite_good, R.drawable.ic_smiley_feeling_quite_good_selected)
            setDrawableStateList(ratingRadioButton4, R.drawable.ic_smiley_feeling_bad, R.drawable.ic_smiley_feeling_bad_selected)
            setDrawableStateList(ratingRadioButton5, R.drawable.ic_smiley_feeling_very_bad, R.drawable.ic_smiley_feeling_very_bad_selected)
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone while the fragment may live on, so the binding is released and later
        // binding?. calls do nothing.
        binding = null
    }

    /**
     * Sets the radio button's background to an icon that changes with its checked state.
     */
    private fun setDrawableStateList(
        radioButton: RadioButton,
        iconNormal: Int,
        iconChecked: Int
    ) {
        val normalDrawable = VectorDrawableCompat.create(resources, iconNormal, null)
        val checkedDrawable = VectorDrawableCompat.create(resources, iconChecked, null)

        val stateList = StateListDrawable()
        // Order matters: StateListDrawable uses the first entry whose states match, and the empty
        // set matches everything. The checked entry must come first, or the selected icon would
        // never show.
        stateList.addState(intArrayOf(android.R.attr.state_checked), checkedDrawable)
        stateList.addState(intArrayOf(), normalDrawable)
        radioButton.background = stateList
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.continueButton?.setOnClickListener {
            val checkedId = binding?.rationRadioGroup?.checkedRadioButtonId

            callback.onContinuePressed(
                when(checkedId) {
                    R.id.ratingRadioButton1 -> FeelingType.EXCELLENT
                    R.id.ratingRadioButton2 -> FeelingType.GOOD
                    R.id.ratingRadioButton3 -> FeelingType.QUITE_GOOD
                    R.id.ratingRadioButton4 -> FeelingType.BAD
                    R.id.ratingRadioButton5 -> FeelingType.VERY_BAD
                    else -> FeelingType.EXCELLENT
                }
            )
        }
    }
}
