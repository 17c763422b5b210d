/*
 * Holds the state of the heart-rate sensor list screen. Sensors reported through the HmiManager
 * callback are deduplicated by MAC address and published as LiveData, together with a
 * refresh/connect view state and a connect-result event. The callback is registered at
 * construction and removed in onCleared, so it lives exactly as long as the view model. startScan
 * empties the list and turns refreshing on until the first sensor arrives or a 5000 ms main-looper
 * timer fires. onItemClicked finds the sensor by list position and reports the connect outcome
 * through isConnecting and a ConnectResultEvent.
 */
package com.mirizo.ebikeapp.ui.settings.hrsensor

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirizo.ebikeapp.backend.SingleLiveEvent
import com.mirizo.hmilib.ble.HmiManager
import com.mirizo.hmilib.model.HrSensorInformation
import com.mirizo.hmilib.request.ConnectHrSensorRequest
import com.mirizo.hmilib.request.StartScanForHrSensorRequest
import com.mirizo.hmilib.request.StopScanForHrSensorRequest

class HrSensorListViewModel(private val hmiManager: HmiManager) : ViewModel() {
    enum class ConnectResult { SUCCESS, FAILED }

    /**
     * Because equals and hashCode use only macAddress, a sensor reported again with the same MAC
     * under another name or address type counts as already listed, and the first entry is kept.
     */
    data class HrSensor(val name: String, val macAddress: String, val macAddressType: Int) {
        // Sensors are identified by their MAC address only
        override fun equals(other: Any?): Boolean {
            if (other !is HrSensor)
                return false
            return other.macAddress == macAddress
        }

        override fun hashCode(): Int {
            return macAddress.hashCode()
        }
    }

    data class ConnectResultEvent(val result: ConnectResult, val hrSensor: HrSensor)

    data class ViewState(var isRefreshing: Boolean = false,
                         var isConnecting: Boolean = false)

    /**
     * Each setter changes the one shared ViewState instance and then posts that same instance, so
     * observers always receive one object and see both flags as they stand when the post is
     * delivered.
     */
    class ViewStateLiveData : MutableLiveData<ViewState>() {
        init {
            // Seeding a value here makes the value!! reads in the accessors below non-null from
            // construction.
            value = ViewState()
        }

        var isRefreshing: Boolean
            get() = value!!.isRefreshing
            set(refreshing) {
                value!!.isRefreshing = refreshing
                postValue(value)
            }

        var isConnecting: Boolean
            get() = value!!.isConnecting
            set(connecting) {
                value!!.isConnecting = connecting
                postValue(value)
            }
    }

    private val handler = Handler(Looper.getMainLooper())
    private val hrSensorList = mutableListOf<HrSensor>()
    private val hrSensorsLiveData = MutableLiveData<List<HrSensor>>()
    private val viewStateLiveData = ViewStateLiveData()

    private val connectResultLiveEvent = SingleLiveEvent<ConnectResultEvent>()

    /**
     * Ends the refreshing indicator when no sensor has been found within the delay posted by
     * startScan.
     */
    private val stopRefreshingRunnable = Runnable {
        viewStateLiveData.isRefreshing = false
    }

    private val hrSensorInformationCallback = object : HmiManager.HrSensorInformationCallback {
        override fun onHrSensorInformationReceived(hrSensorInformation: HrSensorInformation) {
            val hrSensor = HrSensor(hrSensorInformation.deviceName.trim(), hrSensorInformation.macAddress, hrSensorInformation.macAddressType)
            if (!hrSensorList.contains(hrSensor)) {
                addHrSensor(hrSensor)
            }

            // Refreshing stops on the first report that leaves the list non-empty, and on every
            // later report; the pending stop runnable stays posted.
            if (hrSensorList.isNotEmpty()) {
                viewStateLiveData.isRefreshing = false
            }
        }
    }

    init {
        hmiManager.addHrSensorInformationCallback(hrSensorInformationCallback)
    }

    override fun onCleared() {
        hmiManager.removeHrSensorInformationCallback(hrSensorInformationCallback)
        super.onCleared()
    }

    fun getHrSensors(): LiveData<List<HrSensor>> {
        return hrSensorsLiveData
    }

    fun getViewState(): LiveData<ViewState> {
        return viewStateLiveData
    }

    fun getConnectResultEvent(): LiveData<ConnectResultEvent> {
        return connectResultLiveEvent
    }

    private fun clearHrSensors() {
        hrSensorList.clear()
        // The LiveData holds the same mutable list instance, not a copy, so observers see later
        // changes through it.
        hrSensorsLiveData.value = hrSensorList
    }

    private fun addHrSensor(hrSensor: HrSensor) {
        hrSensorList.add(hrSensor)
        hrSensorsLiveData.value = hrSensorList
    }

    fun startScan() {
        clearHrSensors()
        // Cancels a timer left from an earlier scan so that it cannot end the new scan's
        // refreshing state early.
        handler.removeCallbacks(stopRefreshingRunnable)
        StartScanForHrSensorRequest(hmiManager)
                .sucess {
                    Log.d(TAG, "StartScanForHrSensorRequest: OK")
                    viewStateLiveData.isRefreshing = true
                    handler.postDelayed(stopRefreshingRunnable, 5000)
                }
                .fail {
                    Log.e(TAG, "StartScanForHrSensorRequest: FAILED, reason: $it")
                    FirebaseCrashlytics.getInstance().log("StartScanForHrSensorRequest: FAILED, reason: $it")
                    viewStateLiveData.isRefreshing = false
                }
                .enqueue()
    }

    fun stopScan() {
        StopScanForHrSensorRequest(hmiManager)
                .sucess {
                    Log.d(TAG, "StopScanForHrSensorRequest: OK")
                    viewStateLiveData.isRefreshing = false
                }
                .fail {
                    Log.e(TAG, "StopScanForHrSensorRequest: FAILED, reason: $it")
                    FirebaseCrashlytics.getInstance().log("StopScanForHrSensorRequest: FAILED, reason: $it")
                }
                .enqueue()
    }

    fun onItemClicked(position: Int) {
        // The position must index the current hrSensorList; an out-of-range value throws
        // IndexOutOfBoundsException.
        val hrSensor = hrSensorList[position]
        ConnectHrSensorRequest(hmiManager, hrSensor.macAddress, hrSensor.macAddressType)
                .timeout(CONNECT_TIMEOUT)
                .retry(0)
                .sucess {
                    Log.d(TAG, "ConnectHrSensorRequest: OK")
                    viewStateLiveData.isConnecting = false
                    connectResultLiveEvent.value = ConnectResultEvent(ConnectResult.SUCCESS, hrSensor)
                }
                .fail {
                    Log.e(TAG, "ConnectHrSensorRequest: FAILED, reason: $it")
                    FirebaseCrashlytics.getInstance().log("ConnectHrSensorRequest: FAILED, reason: $it")
                    viewStateLiveData.isConnecting = false
                    connectResultLiveEvent.value = ConnectResultEvent(ConnectResult.FAILED, hrSensor)
                }
                .enqueue()
        // Set after enqueue; the success and fail handlers both clear it again.
        viewStateLiveData.isConnecting = true
    }

    companion object {
        private const val TAG = "HrSensorListViewModel"

        private const val CONNECT_TIMEOUT: Long = 5000
    }
}
