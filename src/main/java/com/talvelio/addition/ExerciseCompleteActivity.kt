/*
 * Shows a completion screen that plays one sound on opening and, when its button is pressed, plays
 * two more and closes. The sounds live in a SoundHelper until onDestroy releases them.
 */
package com.talvelio.addition

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.talvelio.addition.databinding.ActivityExerciseCompleteBinding

class ExerciseCompleteActivity: AppCompatActivity() {

    private lateinit var binding: ActivityExerciseCompleteBinding
    var sound: SoundHelper? = null
    var sIds = arrayOf(R.raw.tap_standart, R.raw.stage_passed, R.raw.slide_back)


    /**
     * Each constant's ordinal is the index into sIds, so both must keep the same order and length.
     */
    enum class SID { TAP, STAGE, SLIDE_BACK }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExerciseCompleteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.exerciseCompleteBtn.setOnClickListener {
            sound?.play(SID.TAP.ordinal)
            sound?.play(SID.SLIDE_BACK.ordinal)
            finish()
        }
        sound = SoundHelper(this, sIds)
        sound?.play(SID.STAGE.ordinal)
    }

    override fun onDestroy() {
        sound?.release()
        super.onDestroy()
    }
}
