package com.talvelio.addition

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.talvelio.addition.databinding.ActivityCurrentErrorsBinding

/**
 * End of a learn round: the round's mistakes from the extra "current_errors" (entries joined by
 * ';', absent when there were none) and the stars the round earned.
 */
class CurrentErrorsActivity: AppCompatActivity() {

    private lateinit var binding: ActivityCurrentErrorsBinding
    var sound: SoundHelper? = null
    /**
     * Order must match SID: each SID ordinal is the index SoundHelper uses into this array.
     */
    var sIds = arrayOf(R.raw.tap_standart, R.raw.stage_passed, R.raw.slide_back)


    enum class SID { TAP, STAGE, SLIDE_BACK }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCurrentErrorsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.activityCurrentErrorsBtnExit.setOnClickListener {
            sound?.play(SID.TAP.ordinal)
            sound?.play(SID.SLIDE_BACK.ordinal)
            finish()
        }

        // The string ends with ';', so the empty last piece is dropped.
        val errors = intent.getStringExtra("current_errors")
            ?.split(";")?.filter { it.isNotEmpty() } ?: emptyList()

        // The same count LearnActivity.exit saves for the level: 5 less the mistakes, at least 1.
        binding.activityCurrentErrorsStarsWidget.setStarsNumber(5 - minOf(errors.size, 4))

        // Text size as in ErrorsSetActivity: half of one fifth of the usable width.
        val displayMetrics = DisplayMetricsHelper().getMetrics(this)
        val margin = resources.getDimensionPixelSize(R.dimen.size_5)
        val size = (displayMetrics.widthPixels - margin * 2) / 5 / 2
        val blue = ContextCompat.getColor(this, R.color.blue)
        for (error in errors) {
            val tv = TextView(this)
            tv.text = error
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
            tv.setTextColor(blue)
            tv.gravity = Gravity.CENTER
            binding.currentErrorsLayout.addView(tv)
        }

        sound = SoundHelper(this, sIds)
        sound?.play(SID.STAGE.ordinal)
    }

    override fun onDestroy() {
        sound?.release()
        super.onDestroy()
    }
}
