/*
 * Lists error states in a RecyclerView, and each one stays for about ten seconds unless it is
 * reported again. A repeating main-thread timer counts every entry down once per second, removes
 * expired entries and tells the listener the new count. addError resets or appends entries, and
 * deinit must be called to stop the timer.
 */
package com.mirizo.ebikeapp.ui.recordtrip

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.ItemErrorCodeBinding
import com.mirizo.hmilib.errorState.ErrorState

class ErrorStateAdapter(
    val context: Context,
    private val errorStateClickListener: ErrorStateClickListener
)
    : RecyclerView.Adapter<ErrorStateAdapter.ViewHolder>() {

    /**
     * Each entry's lifeTime counts the one-second ticks it has left.
     */
    private val errors: ArrayList<ErrorWithLifeTime> = arrayListOf()
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Removes at most one expired entry per tick. If two entries reach 0 together, one goes now
     * and the other, at -1, goes on the next tick. The listener hears only of removals, not
     * additions.
     */
    private val runnable = object: Runnable {
        override fun run() {
            errors.forEach {
                it.lifeTime = it.lifeTime - 1
            }
            val errorToDelete = errors.firstOrNull { it.lifeTime <= 0 }
            if (errorToDelete != null) {
                errors.remove(errorToDelete)
                notifyDataSetChanged()
                errorStateClickListener.onErrorListRefreshed(errors.size)
            }
            // Reschedules itself, so the loop runs until deinit removes it.
            handler.postDelayed(this, 1000);
        }
    }

    init {
        handler.post(runnable)
    }

    fun deinit() {
        handler.removeCallbacks(runnable)
    }

    fun addError(errorState: ErrorState) {
        // Entries match on both errorCode and errorLevel. For example, an entry at lifeTime 3 that
        // is reported again goes back to 10 without a list refresh, since nothing visible changes.
        val error = errors.firstOrNull { it.errorState.errorCode == errorState.errorCode && it.errorState.errorLevel == errorState.errorLevel }
        if (error != null) {
            error.lifeTime = 10
        } else  {
            errors.add(ErrorWithLifeTime(errorState, 10))
            notifyDataSetChanged()
        }
    }

    fun clear() {
        errors.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemErrorCodeBinding.inflate(LayoutInflater.from(context), parent, false)
        val holder = ViewHolder(context, binding)
        binding.moreInfo.setOnClickListener {
            // adapterPosition can be -1 or out of date after a removal, hence the range check.
            val position = holder.adapterPosition
            if (position in errors.indices) errorStateClickListener.onErrorStateClick(errors[position].errorState)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return errors.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(errors[position].errorState)
    }

    class ViewHolder(val context: Context, val binding: ItemErrorCodeBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ErrorState) {
            binding.errorName.text = context.getString(R.string.error_state_error_code, item.errorCode)
            // Only levels 1 to 4 set a color; other levels keep whatever color the reused view
            // already has.
            when(item.errorLevel) {
                1 -> {
                    binding.errorName.setTextColor(ContextCompat.getColor(context, R.color.error_level_1))
                }
                2 -> {
                    binding.errorName.setTextColor(ContextCompat.getColor(context, R.color.error_level_2))
                }
                3 -> {
                    binding.errorName.setTextColor(ContextCompat.getColor(context, R.color.error_level_3))
                }
                4 -> {
                    binding.errorName.setTextColor(ContextCompat.getColor(context, R.color.error_level_4))
                }
            }
            binding.moreInfo.setTextColor(ContextCompat.getColor(context, R.color.sigmaRed))
        }
    }

    interface ErrorStateClickListener {
        fun onErrorStateClick(errorState: ErrorState)
        fun onErrorListRefreshed(count: Int)
    }

    data class ErrorWithLifeTime(val errorState: ErrorState, var lifeTime: Int)
}
