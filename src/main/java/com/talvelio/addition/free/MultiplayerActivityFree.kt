/*
 * Adds an interstitial to the multiplayer screen of the free build. It is created in onCreate, and
 * restart() either shows it or requests a load before the base restart runs. IronSource gets the
 * pause and resume events.
 */
package com.talvelio.addition.free

import android.os.Bundle
import com.talvelio.addition.MultiplayerActivity
import com.ironsource.mediationsdk.IronSource

class MultiplayerActivityFree : MultiplayerActivity() {

    private var mAdmobInterstitial: AdmobInterstitial? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAdmobInterstitial = AdmobInterstitial(this, getString(R.string.ADMOB_MULTIPLAYER_ID))
    }

    /**
     * Unlike the other free screens, this one checks isLoaded first. A restart with no loaded ad
     * only starts loading, so a later restart can show it. super.restart() runs in both cases,
     * after the ad call.
     */
    override fun restart() {
        if (mAdmobInterstitial != null) {
            if (mAdmobInterstitial!!.isLoaded()) {
                mAdmobInterstitial!!.showAd()
            } else {
                mAdmobInterstitial!!.loadAd()
            }
        }
        super.restart()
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
