/*
 * Reports whether the device's active network uses Wi-Fi, mobile data or neither, as an Int. It
 * uses the capabilities API on Android M and later, and the older network-info API before that.
 */
package com.talvelio.addition

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class NetworkState {
    fun getConnectionType(context: Context): Int {
        var result = 0 // Returns connection type. 0: none; 1: mobile data; 2: wifi
        // A null service or no active network also leaves result at 0.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (cm != null) {
                val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                if (capabilities != null) {
                    // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular
                    // transports yields 2.
                    result = if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        2
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        1
                    } else {
                        0
                    }
                }
            }
        } else {
            if (cm != null) {
                val activeNetwork = cm.activeNetworkInfo
                if (activeNetwork != null) {
                    // Any other legacy network type leaves result at 0, the same as having no
                    // network.
                    if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
                        result = 2
                    } else if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE) {
                        result = 1
                    }
                }
            }
        }
        return result
    }
}
