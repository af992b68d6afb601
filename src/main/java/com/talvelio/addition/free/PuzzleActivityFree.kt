/*
 * Adds an interstitial ad to the puzzle screen. onCreate creates the ad for the puzzle unit, and
 * exit shows it after the base exit has run. onPause and onResume pass this activity's state on to
 * IronSource.
 */
package com.talvelio.addition.free

import android.os.Bundle
import com.talvelio.addition.PuzzleActivity
import com.ironsource.mediationsdk.IronSource

class PuzzleActivityFree : PuzzleActivity() {

    private var mAdmobInterstitial: AdmobInterstitial? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAdmobInterstitial = AdmobInterstitial(this, getString(R.string.ADMOB_PUZZLE_ID))
    }

    override fun exit() {
        super.exit()
        if (mAdmobInterstitial != null) {
            mAdmobInterstitial?.showAd()
        }
    }

    public override fun onPause() {
        super.onPause()
        IronSource.onPause(this)
    }

    public override fun onResume() {
        super.onResume()
        IronSource.onResume(this)
    }
}
