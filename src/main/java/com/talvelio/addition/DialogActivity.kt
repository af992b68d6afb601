/*
 * Shows the rate dialog and records the answer. onCreate wires every child of stars_layout to rate
 * and the thumb-down button to a close. Both paths call stopRatePrompt first, so the prompt is
 * turned off even when the store page never opens. The SoundHelper is made at the end of onCreate
 * and released in onDestroy.
 */
package com.talvelio.addition

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.talvelio.addition.databinding.ActivityDialogBinding

/**
 * The rate dialog. A star opens the store page; thumb-down closes the dialog. Either answer stores
 * a negative "rateCount", which turns MainActivity's rate prompt off.
 */
class DialogActivity: AppCompatActivity() {

    private lateinit var binding: ActivityDialogBinding
    var sound: SoundHelper? = null
    var sIds = arrayOf(R.raw.tap_standart, R.raw.slide_back)


    enum class SID { TAP, SLIDE_BACK }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Every star in stars_layout rates the same way.
        for (i in 0 until binding.starsLayout.childCount) {
            binding.starsLayout.getChildAt(i).setOnClickListener { rate() }
        }
        binding.btnThumbDown.setOnClickListener {
            sound?.play(SID.TAP.ordinal)
            sound?.play(SID.SLIDE_BACK.ordinal)
            stopRatePrompt()
            finish()
        }
        sound = SoundHelper(this, sIds)
    }

    override fun onDestroy() {
        sound?.release()
        super.onDestroy()
    }

    private fun rate() {
        sound?.play(SID.TAP.ordinal)
        stopRatePrompt()
        // Any connection type but 0 opens the store. Otherwise only the toast shows, and the
        // dialog stays open with the prompt already off.
        if (NetworkState().getConnectionType(this) != 0) {
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            try {
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                return
            }
            finish()
        } else Toast.makeText(applicationContext, getString(R.string.connect_to_internet), Toast.LENGTH_SHORT).show()
    }

    /**
     * The -1 replaces whatever count was stored. apply saves it without waiting for the write.
     */
    private fun stopRatePrompt() {
        getSharedPreferences(MainActivity.RATE_PREF, MODE_PRIVATE).edit()
            .putInt("rateCount", -1)
            .apply()
    }
}
