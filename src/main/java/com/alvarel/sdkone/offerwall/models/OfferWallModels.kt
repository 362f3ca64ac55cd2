/*
 * Init states and callbacks for offer wall setup and closing.
 */
package com.alvarel.sdkone.offerwall.models

enum class InitState { NOT_INITIALIZED, INITIALIZING, INITIALIZED }

fun interface OfferWallInitListener { fun onInitSuccess() }

fun interface OfferWallListener { fun onOfferWallClosed() }
