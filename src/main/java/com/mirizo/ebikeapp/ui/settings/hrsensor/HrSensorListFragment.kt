/*
 * Shows the heart-rate sensors found by a scan in a pull-to-refresh list and lets the user pick
 * one to connect to. The fragment passes lifecycle and UI events to HrSensorListViewModel: it
 * scans on start, stops on stop, rescans on refresh and sends the clicked row position. It renders
 * three LiveData streams: the sensor list into the adapter, the view state into the refresh
 * spinner and a connecting dialog, and connect results into navigation or an error dialog. The
 * observers are bound to viewLifecycleOwner, so they stop before onDestroyView clears binding.
 */
package com.mirizo.ebikeapp.ui.settings.hrsensor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirizo.ebikeapp.EBikeApplication
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentHrSensorListBinding
import com.mirizo.ebikeapp.databinding.ItemHrSensorBinding
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.ebikeapp.ui.utils.ProgressDialog

class HrSensorListFragment : BaseFragment() {

    private lateinit var viewModel: HrSensorListViewModel

    private lateinit var listener: NavigationListener

    private var binding: FragmentHrSensorListBinding? = null
    private lateinit var adapter: HrSensorAdapter
    /**
     * Created lazily by showConnecting and reused across show and hide cycles. It is dismissed and
     * dropped in onDestroyView so it does not outlive the view.
     */
    private var connectDialog: AlertDialog? = null

    private val hrSensorsObserver = Observer<List<HrSensorListViewModel.HrSensor>> { hrSensors ->
        adapter.items = hrSensors
        // The whole list is replaced without diffing, so every visible row rebinds on each
        // emission.
        adapter.notifyDataSetChanged()
    }

    private val viewStateObserver = Observer<HrSensorListViewModel.ViewState> { viewState ->
        binding?.swipeRefreshLayout?.isRefreshing = viewState.isRefreshing
        showConnecting(viewState.isConnecting)
    }

    /**
     * SUCCESS hands control to the host through NavigationListener with this fragment's TAG.
     * FAILED shows an error dialog, and any other result is ignored.
     */
    private val connectResultEventObserver = Observer<HrSensorListViewModel.ConnectResultEvent> { event ->
        when (event.result) {
            HrSensorListViewModel.ConnectResult.SUCCESS -> {
                listener.onNavigateNext(TAG)
            }
            HrSensorListViewModel.ConnectResult.FAILED -> {
                showConnectFailedDialog()
            }
            else -> { }
        }
    }

    override fun getTitleResId(): Int? {
        return R.string.title_hr_sensor
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host activity must implement NavigationListener. If it does not, the cast
            // failure is rethrown with a message naming the context.
            listener = context as NavigationListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement NavigationListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory passes the application's hmiManager into the view model, which assumes the
        // activity's application is EBikeApplication. Because the view model is scoped to this
        // fragment, it survives configuration changes.
        viewModel = ViewModelProvider(this, HrSensorListViewModelFactory((activity?.application as EBikeApplication).hmiManager)).get(HrSensorListViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHrSensorListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        connectDialog?.dismiss()
        connectDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is built with each view. Its click listener is set before any holder
        // exists because holders read the listener only in their constructor.
        adapter = HrSensorAdapter().apply { onItemClickListener = this@HrSensorListFragment.onItemClickListener }

        binding?.recyclerView?.setHasFixedSize(true)
        binding?.recyclerView?.emptyView = binding?.emptyTextView
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter

        binding?.swipeRefreshLayout?.setColorSchemeResources(R.color.colorSecondary)
        // Pull-to-refresh restarts the scan. The spinner stops only when the view state reports
        // isRefreshing as false.
        binding?.swipeRefreshLayout?.setOnRefreshListener { viewModel.startScan() }

        viewModel.getHrSensors().observe(viewLifecycleOwner, hrSensorsObserver)
        viewModel.getViewState().observe(viewLifecycleOwner, viewStateObserver)
        viewModel.getConnectResultEvent().observe(viewLifecycleOwner, connectResultEventObserver)
    }

    /**
     * Rows without a holder tag are ignored. Clicks are also ignored while RecyclerView reports
     * NO_POSITION, which happens if the row is being removed.
     */
    private val onItemClickListener = View.OnClickListener { view ->
        (view.tag as? HrSensorViewHolder)?.let { viewHolder ->
            val position = viewHolder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                viewModel.onItemClicked(position)
            }
        }
    }

    private fun showConnecting(show: Boolean) {
        if (show) {
            if (connectDialog == null) {
                connectDialog = ProgressDialog(requireContext(), R.string.hr_sensor_list_connecting)
            }
            // This can run on every view-state emission with isConnecting true. Reusing the single
            // instance keeps duplicate dialogs from stacking.
            connectDialog!!.show()
        } else {
            // Hiding keeps the instance, so the next connect attempt reuses it.
            connectDialog?.dismiss()
        }
    }

    private fun showConnectFailedDialog() {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.hr_sensor_connect_failed_dialog_title)
            .setMessage(R.string.hr_sensor_connect_failed_dialog_message)
            .setPositiveButton(R.string.all_ok, null)
            .create()
        dialog.show()
    }

    private fun showBikeNotConnectedDialog() {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.hr_sensor_bike_not_connected_dialog_title)
            .setMessage(R.string.hr_sensor_bike_not_connected_dialog_message)
            .setPositiveButton(R.string.all_ok, null)
            .create()
        dialog.show()
    }

    override fun onStart() {
        super.onStart()
        // When the bike link is down, only the dialog is shown and no scan starts. The check
        // repeats on every start, so returning to the screen checks the link again.
        if (!(context?.applicationContext as EBikeApplication).hmiManager.isConnected) {
            showBikeNotConnectedDialog()
        } else {
            viewModel.startScan()
        }
    }

    override fun onStop() {
        // Paired with startScan in onStart, so scanning runs only while the fragment is visible.
        viewModel.stopScan()
        super.onStop()
    }

    companion object {
        const val TAG = "HrSensorListFragment"

        fun newInstance(): HrSensorListFragment {
            return HrSensorListFragment()
        }
    }

    private class HrSensorAdapter : RecyclerView.Adapter<HrSensorViewHolder>() {
        var items: List<HrSensorListViewModel.HrSensor> = listOf()
        var onItemClickListener: View.OnClickListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HrSensorViewHolder {
            val binding = ItemHrSensorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The listener is captured when the holder is created. A later change to
            // onItemClickListener reaches only holders created after it.
            return HrSensorViewHolder(binding, onItemClickListener)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: HrSensorViewHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    private class HrSensorViewHolder(
        binding: ItemHrSensorBinding,
        onClickListener: View.OnClickListener?
    ) : RecyclerView.ViewHolder(binding.root) {
        private val deviceName: TextView = binding.deviceName
        private val macAddress: TextView = binding.macAddress

        init {
            // Tagging the row with its own holder lets the shared click listener get the adapter
            // position from the clicked view.
            itemView.tag = this
            itemView.setOnClickListener(onClickListener)
        }

        fun bind(item: HrSensorListViewModel.HrSensor) {
            deviceName.text = item.name
            macAddress.text = item.macAddress
        }
    }

}
