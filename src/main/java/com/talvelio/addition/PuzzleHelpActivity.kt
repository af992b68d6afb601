/*
 * Shows a puzzle help screen whose hint comes from the launching intent's "hint" extra and stays
 * hidden until its button is pressed. Background music loops while the screen is resumed and
 * pauses with it. All players are released in onDestroy.
 */
package com.talvelio.addition

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.talvelio.addition.databinding.ActivityPuzzleHelpBinding

class PuzzleHelpActivity: AppCompatActivity() {

    private lateinit var binding: ActivityPuzzleHelpBinding
    var sound: SoundHelper? = null
    var hint: String? = ""
    var sIds = arrayOf(R.raw.theme_1, R.raw.tap_standart, R.raw.tap_element_hint, R.raw.slide_back)


    /**
     * Ordinals index sIds, so MUSIC at 0 plays theme_1 and SLIDE_BACK at 3 plays slide_back; keep
     * both lists in step.
     */
    enum class SID { MUSIC, TAP, HINT, SLIDE_BACK }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPuzzleHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.puzzleHelpExit.setOnClickListener {
            sound?.play(SID.TAP.ordinal)
            sound?.play(SID.SLIDE_BACK.ordinal)
            finish()
        }
        binding.puzzleHelpHint.visibility = View.GONE
        // A missing extra gives null, which leaves the hint text empty.
        hint = intent.getStringExtra("hint")
        binding.puzzleHelpHint.text = hint
        binding.puzzleHelpHintBtn.setOnClickListener {
            sound?.play(SID.HINT.ordinal)
            showHint()
        }
        sound = SoundHelper(this, sIds)
    }

    override fun onResume() {
        super.onResume()
        sound?.playMusic(SID.MUSIC.ordinal)
    }

    override fun onPause() {
        super.onPause()
        sound?.pauseMusic(SID.MUSIC.ordinal)
    }

    override fun onDestroy() {
        sound?.release()
        super.onDestroy()
    }

    private fun showHint() {
        binding.puzzleHelpHint.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the button's space reserved, and the button cannot be
        // pressed twice.
        binding.puzzleHelpHintBtn.visibility = View.INVISIBLE
    }
}
