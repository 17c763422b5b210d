/*
 * Shows the settings screen as a vertical list of eight entries and opens a separate activity for
 * whichever entry is tapped. The list is built when the view is created and handed to
 * SettingsAdapter with this fragment as its click listener. The recycler view also gets a divider
 * and a bottom-margin decoration. On a tap, the adapter's position indexes back into the same
 * list, and the entry's id, not its position, picks the activity to start.
 */
package com.mirizo.ebikeapp.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentSettingsBinding
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.ebikeapp.ui.custom.BottomMarginDecoration
import com.mirizo.ebikeapp.ui.custom.DividerItemDecoration
import com.mirizo.ebikeapp.ui.settings.connections.ConnectionsActivity
import com.mirizo.ebikeapp.ui.settings.generalsettings.GeneralSettingsActivity
import com.mirizo.ebikeapp.ui.settings.goals.GoalsActivity
import com.mirizo.ebikeapp.ui.settings.helpandfeedback.HelpAndFeedbackActivity
import com.mirizo.ebikeapp.ui.settings.hrsensor.HrSensorDeviceListActivity
import com.mirizo.ebikeapp.ui.settings.myDevices.MyDevicesActivity
import com.mirizo.ebikeapp.ui.settings.privacypolicy.PrivacyPolicyActivity
import com.mirizo.ebikeapp.ui.settings.user.UserActivity
import com.mirizo.ebikeapp.ui.utils.convertDpToPixel

/**
 * simple fragment to show all setting elements
 */
class SettingsFragment : BaseFragment(), SettingsAdapter.OnItemClickListener {
    override fun getTitleResId() = R.string.title_settings

    /**
     * Nullable because the binding lives only between onCreateView and onDestroyView, where it is
     * cleared so the fragment does not hold on to a destroyed view hierarchy.
     */
    private var binding: FragmentSettingsBinding? = null
    private lateinit var adapter: SettingsAdapter
    /**
     * This is the same list instance the adapter displays, so a click position maps directly to an
     * entry here.
     */
    private lateinit var listItems: List<SettingsItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off back navigation for this fragment through BaseFragment's flag.
        showBackNavigation = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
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

    private fun setupUi() {
        // Rebuilt on every view creation. The order here is the display order, while each entry's
        // id stays fixed for click dispatch.
        listItems = listOf(
            SettingsItem(ITEM_MY_BIKE, getString(R.string.title_my_bike) , R.drawable.ic_settings_my_bike),
            SettingsItem(ITEM_HR_SENSOR, getString(R.string.title_hr_sensor) , R.drawable.ic_hr_sensor),
            SettingsItem(ITEM_GENERAL_SETTINGS, getString(R.string.title_general_settings), R.drawable.ic_general_settings),
            SettingsItem(ITEM_USER, getString(R.string.title_user), R.drawable.ic_user),
            SettingsItem(ITEM_CONNECTIONS, getString(R.string.title_connections), R.drawable.ic_connections),
            SettingsItem(ITEM_GOALS, getString(R.string.title_goals), R.drawable.ic_goals),
            SettingsItem(ITEM_PRIVACY_POLICY, getString(R.string.title_privacy_policy), R.drawable.ic_privacy_policy),
            SettingsItem(ITEM_HELP_AND_FEEDBACK, getString(R.string.title_help_and_feedback), R.drawable.ic_help_and_feedback)
        )

        // Passes this fragment as the listener, so row taps arrive in onItemClick.
        adapter = SettingsAdapter(requireContext(), listItems, this)

        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter

        val listDecoration = DividerItemDecoration(requireContext())
        // Sets the divider's left margin to 72 dp, converted to pixels for the current display.
        listDecoration.marginLeft = convertDpToPixel(listDecoration.context, 72)
        // Leaves no divider after the final row.
        listDecoration.showDividerOnLastElement = false
        binding?.recyclerView?.addItemDecoration(listDecoration)
        // margin for bottom going below bottom bar
        binding?.recyclerView?.addItemDecoration(
            BottomMarginDecoration(resources.getDimensionPixelSize(R.dimen.mytrips_bottom_bar_height))
        )
    }

    override fun onItemClick(view: View, position: Int) {
        // Dispatches on the entry's id rather than its position, so reordering listItems changes
        // where an entry appears without changing which activity it opens. An id with no branch
        // yields null, and the tap is ignored.
        val intent: Intent?  = when(listItems[position].id) {
            ITEM_MY_BIKE -> Intent(context, MyDevicesActivity::class.java)
            ITEM_HR_SENSOR -> Intent(context, HrSensorDeviceListActivity::class.java)
            ITEM_GENERAL_SETTINGS -> Intent(context, GeneralSettingsActivity::class.java)
            ITEM_USER -> Intent(context, UserActivity::class.java)
            ITEM_CONNECTIONS -> Intent(context, ConnectionsActivity::class.java)
            ITEM_GOALS -> Intent(context, GoalsActivity::class.java)
            ITEM_PRIVACY_POLICY -> Intent(context, PrivacyPolicyActivity::class.java)
            ITEM_HELP_AND_FEEDBACK -> Intent(context, HelpAndFeedbackActivity::class.java)
            else -> null
        }

        if (intent != null) {
            startActivity(intent)
        }
    }

    companion object {
        const val TAG = "SettingsFragment"
        fun newInstance() = SettingsFragment()
        /**
         * Identifiers matched in onItemClick. They must stay distinct, because when takes the
         * first matching branch and two entries sharing an id would open the same activity.
         */
        private const val ITEM_MY_BIKE = 0
        private const val ITEM_HR_SENSOR = 1
        private const val ITEM_GENERAL_SETTINGS = 2
        private const val ITEM_USER = 3
        private const val ITEM_CONNECTIONS = 4
        private const val ITEM_GOALS = 5
        private const val ITEM_PRIVACY_POLICY = 6
        private const val ITEM_HELP_AND_FEEDBACK = 7
    }
}
