/* Stand-in for the AlienAds custom-event adapter (not served here): only its class is named, as a key of custom-event extras. */
package com.aliendroid.alienads.config

class AppLovinCustomEventInterstitial
