/*
 * Adds an interstitial ad to the connect screen of the free build. onCreate builds it from a
 * string resource id, and exit() asks it to show only after the base exit has run. The pause and
 * resume callbacks are forwarded to IronSource after the base handling.
 */
package com.talvelio.addition.free

import android.os.Bundle
import com.talvelio.addition.ConnectActivity
import com.ironsource.mediationsdk.IronSource

class ConnectActivityFree : ConnectActivity() {

    /**
     * Stays null until onCreate assigns it.
     */
    private var mAdmobInterstitial: AdmobInterstitial? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAdmobInterstitial = AdmobInterstitial(this, getString(R.string.ADMOB_CONNECT_ID))
    }

    override fun exit() {        //выход в меню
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
