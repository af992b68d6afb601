// Stand-in for the IronSource ad SDK (an ad service, not served here): why a load or show failed.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
