/*
 * Extends the more-apps screen with a premium button that opens the store listing of the pro
 * package. The button only launches the view intent when a connection is reported, and otherwise
 * shows a toast. After a successful launch this screen closes itself. Its label joins two resource
 * strings.
 */
package com.talvelio.addition.free

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.talvelio.addition.MoreAppsActivity
import com.talvelio.addition.NetworkState

class MoreAppsActivityFree: MoreAppsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<Button>(R.id.more_premium_button).setOnClickListener {
            // A connection type of 0 is treated as offline, and in that case the toast at the else
            // branch is shown instead.
            if (NetworkState().getConnectionType(this) != 0) {
                val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.talvelio.addition.pro")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // If no app can handle the store link, the handler returns early, so finish()
                    // is skipped and the user stays on this screen.
                    return@setOnClickListener
                }
                finish()
            } else Toast.makeText(applicationContext, getString(R.string.connect_to_internet), Toast.LENGTH_SHORT).show()
        }
        // The premium label and the no-ads text are placed on two lines.
        findViewById<TextView>(R.id.more_premium_text).text = "${getString(R.string.premium_version)}\n${getString(R.string.no_ads)}"
    }
}
