/*
 * Wires the remove-ads button on the settings screen of the free build to open
 * PremiumDialogActivity. The intent carries the extra "mode" set to 1.
 */
package com.talvelio.addition.free

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.talvelio.addition.SettingsActivity

class SettingsActivityFree: SettingsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<Button>(R.id.btn_remove_ads).setOnClickListener { showPremiumDialog() }
    }

    private fun showPremiumDialog() {
        val premiumDialog = Intent(this, PremiumDialogActivity::class.java)
        premiumDialog.putExtra("mode", 1)
        startActivity(premiumDialog)
    }


}
