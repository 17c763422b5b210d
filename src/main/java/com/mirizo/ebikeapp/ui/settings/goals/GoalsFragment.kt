/*
 * Shows the yearly distance goals screen: an on/off switch, week, month and year goal values, and
 * a seekbar that picks the goal in the user's distance unit. The fragment gets a GoalsViewModel
 * scoped to the activity and observes its settings; each emission runs updateUI, which recomputes
 * the seekbar range from the unit and redraws the values. User moves of the seekbar or switch go
 * through updateGoals or onGoalStatusChanged back to the view model, which emits new settings.
 * Listeners are attached only after the first updateUI, and the root view stays hidden until then.
 */
package com.mirizo.ebikeapp.ui.settings.goals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.kilometers
import com.mirizo.core.unit.meters
import com.mirizo.core.unit.miles
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentGoalsBinding
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.ebikeapp.ui.utils.Formatter
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

class GoalsFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so every view access goes through safe
     * calls.
     */
    private var binding: FragmentGoalsBinding? = null
    /**
     * Size of one seekbar step in distance units; replaced from resources in onViewCreated, which
     * runs before the first updateUI.
     */
    private var seekBarSteps = 100
    /**
     * Offset between progress and step count: progress p means (p + seekbarCorrection) steps, so
     * progress 0 is one step, not zero.
     */
    private var seekbarCorrection = 1
    /**
     * Recomputed in updateUI as half the unit's maximum, rounded to a whole step. Used when the
     * switch turns goals on for the first time.
     */
    private var defaultGoalYear = 100
    /**
     * Stays true until the first updateUI has set the initial switch and seekbar state.
     */
    private var setChangeListener = true
    private lateinit var viewModel: GoalsViewModel

    private val goalsSeekbarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Programmatic progress changes from updateUI are ignored, so only user drags write a
            // new goal.
            if (fromUser) {
                updateGoals(progress)
            }
        }
        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    private val goalStatusOnClickListener = CompoundButton.OnCheckedChangeListener { _, isChecked: Boolean ->
        viewModel.onGoalStatusChanged(isChecked)
        // With steps 100, correction 1 and default 2500, this passes progress 24, which
        // updateGoals turns back into 25 steps, or 2500 units.
        if (viewModel.needInitializeGoals()) {
            updateGoals(defaultGoalYear/seekBarSteps - seekbarCorrection)
        }
    }

    override fun getTitleResId(): Int? {
        return R.string.title_goals
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let {
            val dataRepository = DataRepository.getInstance(it)
            val activateGoals = arguments?.getBoolean(ARGUMENT_ACTIVATE_GOALS)
            val factory = GoalsViewModelFactory(dataRepository, prefs, activateGoals)
            // Keyed to the activity, so the same view model instance outlives this fragment's
            // view.
            viewModel = ViewModelProvider(it, factory).get(GoalsViewModel::class.java)
            // Observing with viewLifecycleOwner stops updates after onDestroyView, when binding is
            // null.
            viewModel.getSettings().observe(viewLifecycleOwner, { updateUI(it) })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentGoalsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        seekBarSteps = resources.getInteger(R.integer.goals_distance_step)
        binding?.goals?.goalsPrompt?.text = String.format(context?.getString(R.string.goals_prompt)!!, Calendar.getInstance().get(Calendar.YEAR))

        binding?.goals?.goalsWeek?.text?.text = context?.getString(R.string.goals_week)
        binding?.goals?.goalsMonth?.text?.text = context?.getString(R.string.goals_month)
        binding?.goals?.goalsYear?.text?.text = context?.getString(R.string.goals_year)
        binding?.goalStatus?.label?.text = context?.getString(R.string.goals_status)
        // Hidden until the first settings arrive, so no empty or default values are shown;
        // updateUI makes it visible.
        view.visibility = View.GONE
    }

    private fun updateUI(model: GoalsViewUIModel) {
        binding?.goalStatus?.switchValue?.isChecked = model.status
        if (!model.status) {
            binding?.goals?.root?.visibility = View.INVISIBLE
        }
        else {
            binding?.goals?.root?.visibility = View.VISIBLE
        }

        val unitString = when (model.distanceUnit) {
            LengthUnit.Factory.MILE -> context?.getString(R.string.unit_mile)
            LengthUnit.Factory.KILOMETER -> context?.getString(R.string.unit_km)
            else -> null
        }

        binding?.goals?.goalsWeek?.valueUnit?.text = unitString
        binding?.goals?.goalsMonth?.valueUnit?.text = unitString
        binding?.goals?.goalsYear?.valueUnit?.text = unitString

        val distanceMax = when (model.distanceUnit) {
            LengthUnit.Factory.MILE -> resources.getInteger(R.integer.goals_distance_unit_mile_max)
            LengthUnit.Factory.KILOMETER -> resources.getInteger(R.integer.goals_distance_unit_km_max)
            else -> 0
        }

        // Smallest selectable goal, the value at progress 0; the largest is the unit's maximum.
        val minGoalWeek = seekbarCorrection * seekBarSteps
        val maxGoalWeek = distanceMax

        // Example: maximum 5000 with steps of 100 gives 5000/2/100 = 25, so the default is 2500.
        defaultGoalYear = (distanceMax.toDouble()/2/seekBarSteps).roundToInt()*seekBarSteps

        // Seekbar progress counts steps of seekBarSteps, offset by seekbarCorrection
        binding?.goals?.goalsSeekbar?.max = distanceMax / seekBarSteps - seekbarCorrection

        binding?.goals?.goalsMin?.text = Formatter.format(minGoalWeek.toDouble()) + " " + unitString?.uppercase(Locale.US)
        binding?.goals?.goalsMax?.text = Formatter.format(maxGoalWeek.toDouble()) + " " + unitString?.uppercase(Locale.US)

        with(model) {
            week?.let {
                // Goals are stored in meters and shown converted to the chosen unit; any other
                // unit throws here.
                binding?.goals?.goalsWeek?.value?.text = when (model.distanceUnit) {
                    LengthUnit.Factory.MILE -> Formatter.format(it.meters.miles.amount)
                    LengthUnit.Factory.KILOMETER -> Formatter.format(it.meters.kilometers.amount)
                    else -> throw IllegalArgumentException()
                }
            }
            month?.let {
                binding?.goals?.goalsMonth?.value?.text = when (model.distanceUnit) {
                    LengthUnit.Factory.MILE -> Formatter.format(it.meters.miles.amount)
                    LengthUnit.Factory.KILOMETER -> Formatter.format(it.meters.kilometers.amount)
                    else -> throw IllegalArgumentException()
                }
            }
            year?.let {
                val yearGoalSet = when (model.distanceUnit) {
                    LengthUnit.Factory.MILE -> it.meters.miles.amount
                    LengthUnit.Factory.KILOMETER -> it.meters.kilometers.amount
                    else -> throw IllegalArgumentException()
                }
                binding?.goals?.goalsYear?.value?.text = Formatter.format(yearGoalSet)
                // Inverse of updateGoals: a year goal of 2500 with steps of 100 gives progress 25
                // - 1 = 24. Setting progress here is not fromUser, so the listener ignores it.
                binding?.goals?.goalsSeekbar?.progress = (yearGoalSet/seekBarSteps - seekbarCorrection).toInt()
            }
        }

        // Reveals the view on the first settings emission; later emissions leave it as is.
        if(view?.visibility == View.GONE) {
            view?.visibility = View.VISIBLE
        }

        // Attaching after the first pass keeps the initial isChecked assignment from calling
        // onGoalStatusChanged.
        if (setChangeListener) {
            setChangeListener = false
            binding?.goals?.goalsSeekbar?.setOnSeekBarChangeListener(goalsSeekbarChangeListener)
            binding?.goalStatus?.switchValue?.setOnCheckedChangeListener(goalStatusOnClickListener)
        }
    }

    /**
     * Turns a seekbar progress into a goal in meters: the step count (progress + correction)
     * converted to meters, times seekBarSteps. Does nothing if no settings or unit are loaded yet.
     */
    private fun updateGoals(progress: Int) {
        val model = viewModel.getSettings().value
        model?.let {
            it.distanceUnit?.let { unit ->
                when(unit) {
                    LengthUnit.Factory.MILE -> {
                        // Example: progress 24 with steps 100 gives 25 miles converted to meters,
                        // times 100, which is 2500 miles in meters.
                        viewModel.onGoalsChanged((progress + seekbarCorrection).miles.meters.amount * seekBarSteps)
                    }
                    LengthUnit.Factory.KILOMETER -> {
                        viewModel.onGoalsChanged((progress + seekbarCorrection).kilometers.meters.amount * seekBarSteps)
                    }
                    else -> {}
                }
            }
        }
    }

    companion object {

        const val TAG = "GoalsFragment"

        /**
         * Passes the activate flag through the arguments bundle, which onActivityCreated reads
         * back into the view model factory.
         */
        fun newInstance(activateGoals: Boolean): GoalsFragment {
            val fragment = GoalsFragment()
            val  bundle = Bundle()
            bundle.putBoolean(ARGUMENT_ACTIVATE_GOALS, activateGoals)
            fragment.arguments = bundle
            return fragment
        }

        private const val ARGUMENT_ACTIVATE_GOALS = "activateGoals"
    }
}
