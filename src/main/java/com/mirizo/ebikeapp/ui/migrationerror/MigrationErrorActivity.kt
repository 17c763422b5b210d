/*
 * Hosts MigrationErrorFragment inside fragmentContainer.
 */
package com.mirizo.ebikeapp.ui.migrationerror

import android.os.Bundle
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.ui.base.BaseActivity

class MigrationErrorActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_migration_error)

        // On recreation the fragment manager restores the fragment that was already added, so it
        // is added only on the first creation to avoid a duplicate.
        if(savedInstanceState == null) {
            showMigrationErrorFragment()
        }
    }

    private fun showMigrationErrorFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, MigrationErrorFragment.newInstance(), "MigrationErrorFragment")
            .commit()
    }
}
