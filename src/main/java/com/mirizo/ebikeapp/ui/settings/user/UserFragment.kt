/*
 * Shows the user's profile settings (name, birth year, body height, body weight, gender and
 * maximum heart rate) and sends edits back to a UserViewModel. The view model's settings LiveData
 * drives updateUI, which fills each row's subtitle and shows the root view, hidden in
 * onViewCreated, on the first update. Tapping a numeric row builds a NumberPickerDialog whose
 * range, unit label and start value follow the stored unit. The picker's change listener converts
 * the chosen whole number back to centimeters or grams before calling the view model. The gender
 * and HR-max option rows open their own fragments through the host's IFragmentListener, which
 * onAttach must set before any click.
 */
package com.mirizo.ebikeapp.ui.settings.user

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker.OnValueChangeListener
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.mirizo.core.type.Gender
import com.mirizo.core.type.HrMaxOption
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.WeightUnit
import com.mirizo.core.unit.centimeters
import com.mirizo.core.unit.gramm
import com.mirizo.core.unit.inches
import com.mirizo.core.unit.kg
import com.mirizo.core.unit.lb
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentUserBinding
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.custom.IFragmentListener
import com.mirizo.ebikeapp.ui.custom.NavigationBar
import com.mirizo.ebikeapp.ui.custom.NumberPickerDialog
import com.mirizo.ebikeapp.ui.setupwizard.NavigationBarFragment
import com.mirizo.ebikeapp.ui.setupwizard.SetupCompleteFragment
import com.mirizo.ebikeapp.ui.utils.Formatter
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * This fragment shows and edits the user's personal settings.
 *
 */
class UserFragment : NavigationBarFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after they
     * are destroyed. Every access uses safe calls, so a late settings update or click after that
     * point does nothing.
     */
    private var binding: FragmentUserBinding? = null
    /**
     * Assigned only in onActivityCreated, and only when activity is non-null. Every listener reads
     * it, so an access before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: UserViewModel
    /**
     * The host activity, cast in onAttach. It is used for all navigation and for showing the
     * picker dialogs.
     */
    private lateinit var listener: IFragmentListener

    override fun getTitleResId() = R.string.title_user

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement IFragmentListener fails here, at attach time, rather
            // than at the first click. The rethrown ClassCastException names the offending
            // context.
            listener = context as IFragmentListener
        } catch (e: Exception) {
            throw ClassCastException("$context must implement IFragmentListener")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // The activity is the owner, so this fragment gets the same UserViewModel instance as
            // other fragments of that activity. Observing with viewLifecycleOwner stops updates
            // once the view is destroyed, which pairs with binding being set to null.
            viewModel = ViewModelProvider(it).get(UserViewModel::class.java)
            viewModel.settings.observe(
                viewLifecycleOwner
            ) { settings -> updateUI(settings) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentUserBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The name is saved only when the field loses focus, not on every keystroke; see
        // nameFocusChangedListener.
        binding?.nameEditText?.onFocusChangeListener = nameFocusChangedListener
        binding?.birthYear?.title?.setText(context?.getString(R.string.user_birth_year))
        binding?.bodyHeight?.title?.setText(context?.getString(R.string.user_body_height))
        binding?.bodyWeight?.title?.setText(context?.getString(R.string.user_body_weight))
        binding?.gender?.title?.setText(context?.getString(R.string.user_gender))
        binding?.userHRMax?.title?.setText(context?.getString(R.string.user_hr_max))
        binding?.hrMaxValue?.title?.setText(context?.getString(R.string.user_hr_max_value))

        binding?.birthYear?.root?.setOnClickListener(birthYearClickListener)
        binding?.bodyHeight?.root?.setOnClickListener(bodyHeightClickListener)
        binding?.bodyWeight?.root?.setOnClickListener(bodyWeightClickListener)
        binding?.gender?.root?.setOnClickListener(genderClickListener)
        binding?.userHRMax?.root?.setOnClickListener(hrMaxClickListener)
        binding?.hrMaxValue?.root?.setOnClickListener(hrMaxValueClickListener)

        // Stays GONE until updateUI has filled the rows at least once, so empty subtitles are
        // never shown.
        view.visibility = View.GONE
    }

    override fun setupNavigationBar(navigationBar: NavigationBar) {
        navigationBar.navigationBarButton.setOnClickListener {
            // In this screen the navigation-bar button always leads to SetupCompleteFragment,
            // shown through the host.
            listener.showFragment(SetupCompleteFragment.newInstance())
        }
    }

    private val nameFocusChangedListener =
        OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // Sends the field's full text as the new name. The listener is only attached to
                // nameEditText, so the cast holds.
                viewModel.onNameChanged((v as EditText).text.toString())
            }
        }

    // gender click listener
    private val genderClickListener = OnClickListener {
        listener.showFragment(GenderFragment.newInstance())
    }

    // HR Max click listener
    private val hrMaxClickListener = OnClickListener {
        listener.showFragment(HrMaxOptionFragment.newInstance())
    }

    // birth year picker
    private val birthYearClickListener = OnClickListener {
        val np =
            NumberPickerDialog()
        np.minValue = resources.getInteger(R.integer.birth_year_min)
        // The newest selectable year is the current calendar year minus 6. For a current year Y
        // the range ends at Y-6, which keeps every user at least six years old.
        np.maxValue = Calendar.getInstance()[Calendar.YEAR] - 6
        // If no settings have loaded yet, the picker keeps its own default start value.
        viewModel.settings.value?.let {
            np.currentValue = it.yearOfBirth
        }
        np.valueChangeListener = onBirthYearChanged
        np.title = context?.getString(R.string.user_birth_year)
        np.message = context?.getString(R.string.number_picker_choose_value)
        listener.showDialogFragment(np)
    }

    private val onBirthYearChanged: OnValueChangeListener =
        OnValueChangeListener { _, _, newVal ->
            viewModel.onBirthYearChanged(newVal)
        }

    // body height picker
    private val bodyHeightClickListener: OnClickListener = OnClickListener {
        val np =
            NumberPickerDialog()

        // If the unit is null or is neither CENTIMETER nor INCH, no range, label or start value is
        // set, and the dialog is still shown with its defaults.
        viewModel.settings.value?.bodyHeightUnit?.let {
            if (it == LengthUnit.CENTIMETER) {
                np.minValue = resources.getInteger(R.integer.height_unit_cm_min)
                np.maxValue = resources.getInteger(R.integer.height_unit_cm_max)
                np.label = context?.getString(R.string.unit_cm)
            } else if (it == LengthUnit.INCH) {
                np.minValue = resources.getInteger(R.integer.height_unit_inch_min)
                np.maxValue = resources.getInteger(R.integer.height_unit_inch_max)
                np.label = context?.getString(R.string.unit_inch)
            }

            viewModel.settings.value?.let { model ->
                val height = model.bodyHeight
                if (it == LengthUnit.CENTIMETER) {
                    // For example, a stored 180.0 cm starts the picker at 180. In inches, 180 cm
                    // is 70.87 in, which rounds to 71.
                    np.currentValue = Math.round(height.centimeters.amount)
                } else if (it == LengthUnit.INCH) {
                    np.currentValue = Math.round(height.centimeters.inches.amount)
                }
            }
        }

        np.valueChangeListener = onBodyHeightChanged
        np.title = context?.getString(R.string.user_body_height)
        np.message = context?.getString(R.string.number_picker_choose_value)
        listener.showDialogFragment(np)
    }

    private val onBodyHeightChanged: OnValueChangeListener =
        OnValueChangeListener { _, _, newVal ->
            viewModel.settings.value?.bodyHeightUnit?.let {
                if (it == LengthUnit.CENTIMETER) {
                    // The unit is read again when the value changes, not captured when the dialog
                    // opened. Picking 71 in stores 71 × 2.54 = 180.34 cm, so a round trip through
                    // inches need not give back the original centimeters.
                    viewModel.onBodyHeightChanged(newVal.centimeters.amount)
                } else if (it == LengthUnit.INCH) {
                    viewModel.onBodyHeightChanged(newVal.inches.centimeters.amount)
                }
            }
        }

    // body weight picker
    private val bodyWeightClickListener: OnClickListener = OnClickListener {
        val np = NumberPickerDialog()

        viewModel.settings.value?.bodyWeightUnit?.let {
            if (it == WeightUnit.KG) {
                np.minValue = resources.getInteger(R.integer.weight_unit_kg_min)
                np.maxValue = resources.getInteger(R.integer.weight_unit_kg_max)
                np.label = context?.getString(R.string.unit_kg)
            } else if (it == WeightUnit.LB) {
                np.minValue = resources.getInteger(R.integer.weight_unit_lb_min)
                np.maxValue = resources.getInteger(R.integer.weight_unit_lb_max)
                np.label = context?.getString(R.string.unit_lb)
            }

            viewModel.settings.value?.let { model ->
                val weight = model.bodyWeight
                if (it == WeightUnit.KG) {
                    // Body weight is stored in grams. For example, 75000 g shows as 75 kg, or as
                    // about 165.35 lb, which rounds to 165.
                    np.currentValue = weight.gramm.kg.amount.roundToInt()
                } else if (it == WeightUnit.LB) {
                    np.currentValue = weight.gramm.lb.amount.roundToInt()
                }
            }
        }

        np.valueChangeListener = onBodyWeightChanged
        np.title = context?.getString(R.string.user_body_weight)
        np.message = context?.getString(R.string.number_picker_choose_value)
        listener.showDialogFragment(np)
    }

    private val onBodyWeightChanged: OnValueChangeListener =
        OnValueChangeListener { _, _, newVal ->
            viewModel.settings.value?.bodyWeightUnit?.let {
                if (it == WeightUnit.KG) {
                    // The chosen whole number is converted back to grams. For example, 75 kg
                    // becomes 75000 g, and 165 lb becomes about 74843 g, so a pound round trip can
                    // shift the stored weight slightly.
                    viewModel.onBodyWeightChanged(newVal.kg.gramm.amount)
                } else if (it == WeightUnit.LB) {
                    viewModel.onBodyWeightChanged(newVal.lb.gramm.amount)
                }
            }
        }

    // Hr max value picker
    private val hrMaxValueClickListener = OnClickListener {
        val np = NumberPickerDialog()
        np.minValue = resources.getInteger(R.integer.hr_max_min)
        np.maxValue = resources.getInteger(R.integer.hr_max_max)
        viewModel.settings.value?.let {
            // The picker starts at the stored manual maximum heart rate. The range comes from
            // resources, with no check that hrMax lies inside it.
            np.currentValue = it.hrMax
        }
        np.valueChangeListener = onHRMaxValueChanged
        np.title = context?.getString(R.string.user_hr_max_value)
        np.message = context?.getString(R.string.number_picker_choose_value)
        np.label = context?.getString(R.string.unit_bpm)

        listener.showDialogFragment(np)
    }

    private val onHRMaxValueChanged: OnValueChangeListener =
        OnValueChangeListener { _, _, newVal -> viewModel.onHRMaxValueChanged(newVal) }

    /**
     * This runs on every settings emission and rewrites all rows from the given Settings object,
     * so any row can be changed in the view model alone.
     */
    private fun updateUI(userSettings: Settings) {
        // Every settings update sets the field, but a name being typed stays: it is stored when
        // the field loses focus.
        if (binding?.nameEditText?.hasFocus() != true) {
            binding?.nameEditText?.setText(userSettings.userName, TextView.BufferType.EDITABLE)
        }
        binding?.birthYear?.subtitle?.text = "${userSettings.yearOfBirth}"

        binding?.bodyHeight?.subtitle?.text = when (userSettings.bodyHeightUnit) {
            LengthUnit.CENTIMETER -> {
                // The value is rounded to a whole unit before formatting, so the subtitle matches
                // the integer the picker would start at.
                val bodyHeight = userSettings.bodyHeight.centimeters.amount.roundToInt()
                Formatter.format(bodyHeight.toDouble()) + " " + context?.getString(R.string.unit_cm)
            }
            LengthUnit.INCH -> {
                val bodyHeight = userSettings.bodyHeight.centimeters.inches.amount.roundToInt()
                Formatter.format(bodyHeight.toDouble()) + " " + context?.getString(R.string.unit_inch)
            }
            else -> null
        }

        binding?.bodyWeight?.subtitle?.text = when (userSettings.bodyWeightUnit) {
            WeightUnit.KG -> {
                val bodyWeight = userSettings.bodyWeight.gramm.kg.amount.roundToInt()
                Formatter.format(bodyWeight.toDouble()) + " " + context?.getString(R.string.unit_kg)
            }
            WeightUnit.LB -> {
                val bodyWeight = userSettings.bodyWeight.gramm.lb.amount.roundToInt()
                Formatter.format(bodyWeight.toDouble()) + " " + context?.getString(R.string.unit_lb)
            }
            else -> null
        }

        // Any gender other than MALE or FEMALE clears the subtitle.
        binding?.gender?.subtitle?.text = when (userSettings.gender) {
            Gender.MALE -> context?.getString(R.string.user_gender_male)
            Gender.FEMALE -> context?.getString(R.string.user_gender_female)
            else -> null
        }

        // With CALCULATED, the value row is made INVISIBLE, not GONE, so it keeps its space in the
        // layout. An option that is neither CALCULATED nor MANUAL leaves both rows as they were.
        if (userSettings.hrMaxOption == HrMaxOption.CALCULATED) {
            binding?.userHRMax?.subtitle?.text = context?.getString(R.string.user_hr_max_automatic)
            binding?.hrMaxValue?.root?.visibility = View.INVISIBLE
        } else if (userSettings.hrMaxOption == HrMaxOption.MANUAL) {
            binding?.userHRMax?.subtitle?.text = context?.getString(R.string.user_hr_max_manual)
            binding?.hrMaxValue?.root?.visibility = View.VISIBLE
            binding?.hrMaxValue?.subtitle?.text =
                "${userSettings.hrMax} " + context?.getString(R.string.unit_bpm)
        }

        // the view stays hidden until the first settings arrive
        if (view?.visibility == View.GONE) {
            view?.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * A fixed tag string the host can use to identify this fragment.
         */
        const val TAG = "UserFragment"
        fun newInstance(): UserFragment {
            return UserFragment()
        }
    }
}
