/*
 * Shows an instruction image for connecting the heart-rate sensor and a button that moves on to
 * the next step. The image is chosen from the HMI model of the application's current device. The
 * button only reports this fragment's TAG to the host activity, which decides where to go next.
 */
package com.mirizo.ebikeapp.ui.settings.hrsensor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentHrSensorBinding
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.hmilib.model.GeneralInformation

class HrSensorFragment : BaseFragment() {

    private var binding: FragmentHrSensorBinding? = null
    /**
     * Set in onAttach, so the host activity must implement NavigationListener.
     */
    private lateinit var listener: NavigationListener

    companion object {
        const val TAG = "HrSensorFragment"
        fun newInstance(): HrSensorFragment {
            return HrSensorFragment()
        }
    }

    override fun getTitleResId(): Int? {
        return R.string.title_hr_sensor
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as NavigationListener
        } catch (e: ClassCastException) {
            // Rethrows the failed cast with a message that names the context.
            throw ClassCastException("$context must implement NavigationListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHrSensorBinding.inflate(inflater, container, false)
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
        val app = activity?.application as EBikeApplication
        val hrSensor = app.deviceManager.currentDevice
        // With no current device, no image is set and the layout's own image stays in place.
        hrSensor?.let {
            // An UNKNOWN model selects the v1300 image; any other model selects the remote image.
            val resId = if (it.hmiModel == GeneralInformation.HmiModel.UNKNOWN)
                R.drawable.hr_sensor_connect_v1300
            else
                R.drawable.hr_sensor_connect_remote
            binding?.imageView?.setImageResource(resId)
        }

        binding?.navigationBar?.navigationBarButton?.setOnClickListener {
            // Passes TAG so the host can tell which step finished.
            listener.onNavigateNext(TAG)
        }
    }

}
