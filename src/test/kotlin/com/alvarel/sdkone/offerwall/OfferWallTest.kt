/*
 * Runs the offer wall lifecycle under Robolectric. The test checks the initializing state, and the
 * initialized state after the main looper runs. It checks the dialog text shows the updated
 * balance, and that the init and close callbacks run in order. Finally it checks that both state
 * flags are cleared after destroy.
 */
package com.alvarel.sdkone.offerwall

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OfferWallTest {
    @Test
    fun offerWallLifecycle() {
        val activity = Robolectric.setupActivity(Activity::class.java)
        val calls = mutableListOf<String>()
        // The trailing lambda is the init listener, and it records "init" when called.
        OfferWall.init(OfferWallConfig(activity)) { calls += "init" }
        assertTrue(OfferWall.isSDKInitializing)
        // Running the main looper runs the queued init task, and only then does the state become
        // initialized.
        ShadowLooper.idleMainLooper()
        assertTrue(OfferWall.isSDKInitialized)
        OfferWall.updateCurrentWalletBalance(12.5)
        OfferWall.launch(activity) { calls += "closed" }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Offer Wall", shadowOf(dialog).title)
        assertEquals("Wallet balance: 12.5", shadowOf(dialog).message)
        dialog.dismiss()
        // The dismiss callback reaches the listener only after the looper runs, so "closed" is
        // added to the list here.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("init", "closed"), calls)
        OfferWall.destroy()
        assertTrue(!OfferWall.isSDKInitialized && !OfferWall.isSDKInitializing)
    }
}
