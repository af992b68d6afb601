/*
 * Makes the levels screen open the free learning activity instead of the base one. The chosen
 * number, operation and index travel as extras under those same keys. The activity is started for
 * a result with request code 777.
 */
package com.talvelio.addition.free

import android.content.Intent
import com.talvelio.addition.LevelsActivity

class LevelsActivityFree: LevelsActivity() {

    override fun startLearn(number: Int, operation: Int, index: Int) {
        val levels = Intent(this, LearnActivityFree::class.java)
        levels.putExtra("number", number)
        levels.putExtra("operation", operation)
        levels.putExtra("index", index)
        startActivityForResult(levels, 777)
    }
}
