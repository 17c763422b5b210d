/*
 * Final step of the heart-rate sensor setup. It shows a picture chosen from the current bike
 * device's HMI model, plus a finish button that reports to the host through NavigationListener.
 * The host must implement NavigationListener, which onAttach checks. The view binding exists only
 * between onCreateView and onDestroyView. Its toolbar becomes the activity's action bar, without
 * the up arrow.
 */
package com.mirizo.ebikeapp.ui.settings.hrsensor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentHrSensorConnectedBinding
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.hmilib.model.GeneralInformation

class HrSensorConnectedFragment : BaseFragment() {

    companion object {
        const val TAG: String = "HrSensorConnectedFragment"

        fun newInstance(): HrSensorConnectedFragment {
            return HrSensorConnectedFragment()
        }
    }

    private lateinit var listener: NavigationListener
    private var binding: FragmentHrSensorConnectedBinding? = null

    override fun getTitleResId(): Int? {
        return R.string.title_hr_sensor
    }

    /**
     * A failed cast is rethrown with a message naming the context, so a host without the interface
     * fails when attached rather than on the first button tap.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as NavigationListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement NavigationListener")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHrSensorConnectedBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Cleared so the fragment holds no destroyed view hierarchy; every later access goes through
     * safe calls.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUi()

        val toolbar = binding?.toolbar?.root
        // getTitleResId here always returns a resource, so the `!!` cannot throw.
        if (toolbar != null && activity is AppCompatActivity) {
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
            (activity as AppCompatActivity).supportActionBar?.setTitle(getTitleResId()!!)
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
    }

    private fun setupUi() {
        val deviceManager = (activity?.application as EBikeApplication).deviceManager
        val bikeDevice = deviceManager.currentDevice
        // With no current device, the image stays as the layout sets it. Any HMI model other than
        // UNKNOWN gets the remote picture; UNKNOWN gets the v1300 picture.
        if (bikeDevice != null) {
            val resId = if (bikeDevice.hmiModel != GeneralInformation.HmiModel.UNKNOWN) {
                R.drawable.hr_sensor_connected_remote
            } else {
                R.drawable.hr_sensor_connected_v1300
            }
            binding?.imageView?.setImageResource(resId)
        }
        binding?.navigationBar?.run {
            // Passing TAG makes the host activity finish, ending the flow.
            navigationBarButton.setOnClickListener {
                listener.onNavigateNext(TAG)
            }
            navigationBarButton.text = getString(R.string.all_finish)
        }
    }
}
