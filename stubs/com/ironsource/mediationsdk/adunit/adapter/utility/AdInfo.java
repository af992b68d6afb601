// Stand-in for the IronSource ad SDK (an ad service, not served here): what an ad callback carries.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
