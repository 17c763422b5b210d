/*
 * Edits an existing trip's name, sport type, weather, wind and feeling, then saves it. The trip id
 * travels through the arguments bundle into a SaveTripViewModel built in onCreate. The view
 * observes that view model's trip and redraws the name field and four TripPropertyView rows on
 * each emission. Tapping a row opens a picker fragment through the host's IFragmentListener, and
 * the public on...Changed methods pass a chosen id on to the view model. The toolbar's back arrow
 * commits the name, saves the trip and reports to the host's Callback.
 */
package com.mirizo.ebikeapp.ui.tripoverview

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.FeelingType
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.backend.SportType
import com.mirizo.ebikeapp.backend.TripPropertyType
import com.mirizo.ebikeapp.backend.WeatherType
import com.mirizo.ebikeapp.backend.WindType
import com.mirizo.ebikeapp.databinding.FragmentEditTripBinding
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.ebikeapp.ui.custom.IFragmentListener
import com.mirizo.ebikeapp.ui.custom.TripPropertyView
import com.mirizo.ebikeapp.ui.savetrip.SaveTripFeelingFragment
import com.mirizo.ebikeapp.ui.savetrip.SaveTripSportTypeFragment
import com.mirizo.ebikeapp.ui.savetrip.SaveTripViewModel
import com.mirizo.ebikeapp.ui.savetrip.SaveTripViewModelFactory
import com.mirizo.ebikeapp.ui.savetrip.SaveTripWeatherFragment
import com.mirizo.ebikeapp.ui.savetrip.SaveTripWindFragment
import java.util.Locale

/**
 * Needs a trip id in its arguments, so create it through newInstance; onCreate calls
 * requireArguments, which throws when no arguments were set.
 */
class EditTripFragment : BaseFragment() {

    companion object {
        const val TAG = "SaveTripFragment"
        const val ARGUMENT_TRIP_ID = "tripId"

        /**
         * Creates a new instance of this fragment editing the given trip.
         *
         * @param tripId the id of an existing trip.
         * @return EditTripFragment for the given trip.
         */
        fun newInstance(tripId: Long): EditTripFragment {
            val fragment = EditTripFragment()
            val arguments = Bundle()
            // onCreate reads this key back; Bundle.getLong would yield 0 if the key were absent.
            arguments.putLong(ARGUMENT_TRIP_ID, tripId)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Callback to inform parent about changes.
     */
    interface Callback {
        /**
         * Called when editing is finished.
         *
         * @param tripSaved if a trip has been saved.
         */
        fun onFinished(tripSaved: Boolean)
    }
    /**
     * Nullable view binding: it is null before onCreateView and after onDestroyView, so every use
     * goes through safe calls and a late callback does nothing.
     */
    private val binding get() = _binding
    private var _binding: FragmentEditTripBinding? = null
    /**
     * Both host interfaces are assigned in onAttach and used later by save and showFragment;
     * reading them before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var callback: Callback
    private lateinit var fragmentListener: IFragmentListener
    private var toolbar: Toolbar? = null
    private lateinit var viewModel: SaveTripViewModel

    /**
     * Casting the context fails at attach time, with a message naming the missing interface
     * instead of a bare cast error.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            callback = context as Callback
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement SaveTripFragment.Callback")
        }
        try {
            fragmentListener = context as IFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement IFragmentListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val repository = DataRepository.getInstance(requireContext())
        val prefs = Prefs(requireContext())
        val tripId = requireArguments().getLong(ARGUMENT_TRIP_ID)
        // The view model is scoped to this fragment, so the loaded trip and pending edits survive
        // configuration changes; the factory gets the trip id and null as its fourth argument.
        viewModel = ViewModelProvider(this, SaveTripViewModelFactory(repository, prefs, tripId, null, requireActivity().application))[SaveTripViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentEditTripBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding and toolbar here keeps the destroyed view tree from being held
        // while the fragment itself lives on, for example on the back stack.
        _binding = null
        toolbar = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar must be set before setupUI, which attaches the back-arrow listener to it.
        toolbar = binding?.toolbar?.root
        // Observing with viewLifecycleOwner removes the observer together with the view, so
        // onTripChanged never runs against an old view. A re-created view gets the current trip
        // again once it observes.
        viewModel.trip.observe(viewLifecycleOwner) {
            onTripChanged(it)
        }
        setupUI()
    }

    private fun setupUI() {
        // navigating back saves the trip
        toolbar?.setNavigationOnClickListener {
            onSaveButtonPressed()
        }
        // Leaving the field commits its text to the view model. Every focus change, gained or
        // lost, then replaces any sport-name hint with the generic name hint.
        binding?.tripNameEditText?.setOnFocusChangeListener { v, hasFocus ->
            if(!hasFocus) {
                val value = (v as EditText).text.toString()
                viewModel.onTripNameChanged(value)
            }
            (v as EditText).hint = context?.getString(R.string.dialog_save_trip_name_hint)
        }
        binding?.sportTypeView?.setOnClickListener {
            // Before the trip has loaded, value is null and the tap does nothing; otherwise the
            // picker opens preselected with the trip's current value.
            viewModel.trip.value?.let { trip ->
                showFragment(SaveTripSportTypeFragment.newInstance(trip.sportId))
            }
        }
        binding?.weatherView?.setOnClickListener {
            viewModel.trip.value?.let { trip ->
                showFragment(SaveTripWeatherFragment.newInstance(trip.weather))
            }
        }
        binding?.windView?.setOnClickListener {
            viewModel.trip.value?.let { trip ->
                showFragment(SaveTripWindFragment.newInstance(trip.wind))
            }
        }
        binding?.feelingView?.setOnClickListener {
            viewModel.trip.value?.let { trip ->
                showFragment(SaveTripFeelingFragment.newInstance(trip.feeling))
            }
        }
    }

    private fun onTripChanged(trip: Trip) {
        // An empty name leaves the field's text untouched and shows the sport type's name as a
        // hint instead. It throws if the resolved sport type has no stringId. A name being typed
        // stays too: it is taken when the field loses focus or on save.
        if(!TextUtils.isEmpty(trip.name) && binding?.tripNameEditText?.hasFocus() != true) {
            binding?.tripNameEditText?.setText(trip.name)
        } else {
            TripPropertyType.resolveById(trip.sportId, "sport", SportType.types)?.let { sport ->
                binding?.tripNameEditText?.hint = context?.getString(sport.stringId!!)
            }
        }

        // All four rows are redrawn on every emission, so a change from any picker refreshes the
        // whole screen.
        setSportType(trip.sportId)
        setWeather(trip.weather)
        setWind(trip.wind)
        setFeeling(trip.feeling)
    }

    private fun setSportType(sportTypeId: Int) {
        binding?.sportTypeView?.let {
            it.setLeftText(getString(R.string.trip_type))
            setPropertyValues(TripPropertyType.resolveById(sportTypeId, "sport", SportType.types), it)
        }
    }

    /**
     * Unlike the sport id, the weather, wind and feeling ids are nullable and are handed to
     * resolveById as they are.
     */
    private fun setWeather(weatherId: Int?) {
        binding?.weatherView?.let {
            it.setLeftText(getString(R.string.trip_weather))
            setPropertyValues(TripPropertyType.resolveById(weatherId, "weather", WeatherType.types), it)
        }
    }

    private fun setWind(windId: Int?) {
        binding?.windView?.let {
            it.setLeftText(getString(R.string.trip_wind))
            setPropertyValues(TripPropertyType.resolveById(windId, "wind", WindType.types), it)
        }
    }

    private fun setFeeling(feelingId: Int?) {
        binding?.feelingView?.let {
            it.setLeftText(getString(R.string.trip_feeling))
            setPropertyValues(TripPropertyType.resolveById(feelingId, "feeling", FeelingType.types), it)
        }
    }

    private fun setPropertyValues(property: TripPropertyType?, view: TripPropertyView) {
        // A null property changes nothing on the view, so an unresolved id leaves the row as it
        // was. A type with a color but no stringId shows an empty colored label. A type with a
        // stringId but no color shows no text at all, because the center text is set only inside
        // the color branch.
        val text = if (property != null && property.stringId != null) getString(property.stringId!!) else ""
        property?.color?.let {
            view.setCenterTexts(TripPropertyView.ColoredText(text.uppercase(Locale.getDefault()),
                    ContextCompat.getColor(view.context, it)))
        }
        // The icon is replaced only when the type has an icon id and the vector drawable loads;
        // otherwise the row keeps its previous icon.
        property?.iconId?.let {
            VectorDrawableCompat.create(resources, it, null)?.let { drawable ->
                view.setIcons(drawable)
            }
        }
    }

    private fun onSaveButtonPressed() {
        // an empty name falls back to the sport type's name
        if(TextUtils.isEmpty(binding?.tripNameEditText?.text)) {
            TripPropertyType.resolveById(viewModel.trip.value?.sportId, "sport", SportType.types)?.let { sport ->
                viewModel.onTripNameChanged(requireContext().getString(sport.stringId!!))
            }
        } else {
            // A tap on the back arrow leaves the focus in the field, so the typed name is taken here.
            viewModel.onTripNameChanged(binding?.tripNameEditText?.text.toString())
        }
        // The name must reach the view model before saveTrip so the stored trip contains it. The
        // host is then told that a trip was saved, with true on every path here.
        viewModel.saveTrip()
        callback.onFinished(true)
    }

    /**
     * These are the entry points for a value chosen in a picker. Each forwards the id to the view
     * model, and any trip it then emits is redrawn through onTripChanged.
     */
    fun onSportTypeChanged(sportId: Int) {
        viewModel.onSportTypeChanged(sportId)
    }

    fun onFeelingChanged(feelingId: Int) {
        viewModel.onFeelingChanged(feelingId)
    }

    fun onWeatherChanged(weatherId: Int) {
        viewModel.onWeatherChanged(weatherId)
    }

    fun onWindChanged(windId: Int) {
        viewModel.onWindChanged(windId)
    }

    private fun showFragment(detailsFragment: Fragment) {
        // Delegates to the host's IFragmentListener, passing null and false as its other two
        // arguments.
        fragmentListener.showFragment(detailsFragment, null, false)
    }

    /**
     * Supplies no title resource id to BaseFragment.
     */
    override fun getTitleResId(): Int? = null
}
