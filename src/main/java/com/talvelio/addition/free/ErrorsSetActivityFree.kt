package com.talvelio.addition.free

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.talvelio.addition.ErrorsSetActivity
import com.ironsource.mediationsdk.IronSource

class ErrorsSetActivityFree : ErrorsSetActivity() {

    private var mAdmobInterstitial: AdmobInterstitial? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAdmobInterstitial = AdmobInterstitial(this, getString(R.string.ADMOB_ERRORS_ID))
    }

    /**
     * Opens the free training screen. The ad is shown once this screen has finished, and is
     * skipped while onCreate has not yet created it.
     */
    override fun startLearn(v: View) {
        sound.play(ErrorsSetActivity.SID.TAP.ordinal)
        sound.play(ErrorsSetActivity.SID.SLIDE_FORWARD.ordinal)
        startActivity(Intent(this, TrainErrorsActivityFree::class.java))
        finish()
        if (mAdmobInterstitial != null) {
            mAdmobInterstitial?.showAd()
        }
    }

    /**
     * IronSource hears of pause and resume only after the base activity has handled them.
     */
    public override fun onPause() {
        super.onPause()
        IronSource.onPause(this)
    }

    public override fun onResume() {
        super.onResume()
        IronSource.onResume(this)
    }
}
