/*
 * Passes a context straight to the consent library's ConsentInformation accessor.
 */
package com.talvelio.addition.free;

import android.content.Context;

import com.google.ads.consent.ConsentInformation;

class ConsentInformationBuilder {
    static ConsentInformation getInstance(Context context) {
        return ConsentInformation.getInstance(context);
    }
}
