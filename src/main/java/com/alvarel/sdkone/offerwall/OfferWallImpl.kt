/*
 * Tracks the offer wall's init state and wallet balance, and shows the wall as a dialog. The
 * initialize call sets INITIALIZING at once. It then queues a task on the main executor that
 * switches to INITIALIZED and tells the listener. So INITIALIZING stays visible until the main
 * thread runs that task.
 */
package com.alvarel.sdkone.offerwall

import android.app.Activity
import android.app.AlertDialog
import com.alvarel.sdkone.offerwall.models.InitState
import com.alvarel.sdkone.offerwall.models.OfferWallInitListener
import com.alvarel.sdkone.offerwall.models.OfferWallListener

internal class OfferWallImpl {
    private var initState = InitState.NOT_INITIALIZED
    private var walletBalance = 0.0

    fun initialize(config: OfferWallConfig, initListener: OfferWallInitListener?) {
        initState = InitState.INITIALIZING
        OfferWall.applicationContext.mainExecutor.execute {
            initState = InitState.INITIALIZED
            initListener?.onInitSuccess()
        }
    }

    /**
     * Resets only the init state. The wallet balance is left as it is.
     */
    fun destroy() {
        initState = InitState.NOT_INITIALIZED
    }

    /**
     * Reads the balance at the moment the dialog is built, so a later update doesn't change a
     * dialog that is already open.
     */
    fun launch(activity: Activity, listener: OfferWallListener?) {
        AlertDialog.Builder(activity)
            .setTitle("Offer Wall")
            .setMessage("Wallet balance: $walletBalance")
            .setOnDismissListener { listener?.onOfferWallClosed() }
            .show()
    }

    fun updateWalletBalance(balance: Double) {
        walletBalance = balance
    }

    fun initState() = initState
}
