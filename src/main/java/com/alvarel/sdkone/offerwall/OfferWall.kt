/*
 * Acts as a process-wide entry point that forwards init, launch, destroy and balance updates to
 * one lazily created OfferWallImpl. Its two status flags come from that impl's init state. init
 * stores the config's context before delegating, so applicationContext can only be read after init
 * has run.
 */
package com.alvarel.sdkone.offerwall

import android.app.Activity
import android.content.Context
import com.alvarel.sdkone.offerwall.models.InitState
import com.alvarel.sdkone.offerwall.models.OfferWallInitListener
import com.alvarel.sdkone.offerwall.models.OfferWallListener

object OfferWall {
    @JvmStatic
    @JvmOverloads
    fun init(
        offerWallConfig: OfferWallConfig,
        initListener: OfferWallInitListener? = null,
    ) {
        applicationContext = offerWallConfig.context
        offerWallImpl.initialize(offerWallConfig, initListener)
    }

    @JvmStatic
    fun destroy() {
        offerWallImpl.destroy()
    }

    @JvmStatic
    fun launch(
        activity: Activity,
        offerWallListener: OfferWallListener?,
    ) {
        offerWallImpl.launch(activity, offerWallListener)
    }

    @JvmStatic
    fun updateCurrentWalletBalance(balance: Double) {
        offerWallImpl.updateWalletBalance(balance)
    }

    /**
     * Each flag matches exactly one state, so both are false in any other state.
     */
    @JvmStatic
    val isSDKInitialized: Boolean
        get() = (offerWallImpl.initState() == InitState.INITIALIZED)

    @JvmStatic
    val isSDKInitializing: Boolean
        get() = (offerWallImpl.initState() == InitState.INITIALIZING)

    /**
     * Created on first use by any member and kept for the object's lifetime, since destroy only
     * delegates and never replaces it.
     */
    private val offerWallImpl: OfferWallImpl by lazy {
        OfferWallImpl()
    }

    // lateinit var because application context only becomes available after OW was initialized
    internal lateinit var applicationContext: Context
}
