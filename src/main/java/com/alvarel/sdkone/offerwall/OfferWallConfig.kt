/*
 * Carries the Android context given when the offer wall is set up.
 */
package com.alvarel.sdkone.offerwall

import android.content.Context

class OfferWallConfig(val context: Context)
