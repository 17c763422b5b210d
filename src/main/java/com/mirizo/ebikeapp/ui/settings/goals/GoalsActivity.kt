/*
 * Shows the goals screen: the companion's intent carries a boolean flag, and onCreate passes it to
 * a GoalsFragment that is placed in the container only on first creation. A click handler flips
 * the switch inside the clicked row.
 */
package com.mirizo.ebikeapp.ui.settings.goals

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Switch
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.ui.base.BaseActivity

class GoalsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goals)

        // On restore the fragment manager brings back the existing fragment, so adding one again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            showGoalsFragment()
        }
    }

    private fun showGoalsFragment() {
        val fragment = GoalsFragment.newInstance(
            intent.getBooleanExtra(EXTRA_ACTIVATE_GOALS, false)
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment, "GoalsFragment")
            .commit()
    }

    /**
     * Does nothing if the clicked view has no switchValue child.
     */
    fun changeSwitchOnItemClicked(v: View) {
        val s = v.findViewById<Switch?>(R.id.switchValue)
        s?.apply {
            isChecked = !isChecked
        }
    }

    companion object {
        const val EXTRA_ACTIVATE_GOALS = "activateGoals"

        fun newIntent(context: Context, activateGoals: Boolean): Intent {
            val intent = Intent(context, GoalsActivity::class.java)
            // If this extra is missing, showGoalsFragment reads false.
            intent.putExtra(EXTRA_ACTIVATE_GOALS, activateGoals)
            return intent
        }
    }
}
