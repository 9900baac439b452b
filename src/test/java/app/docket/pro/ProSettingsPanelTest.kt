/*
 * Tests ProSettingsPanel on its own through a compose rule. Each test gets a fresh
 * EntitlementStore, and one licensing server process is shared by the whole class. The panel's
 * onMessage callback fills messages, so a test can check what was reported. The cases cover the
 * unlock button without store checkout, a malformed license key, a refused check-in once the trial
 * has run out, and a purchase delivered through BillingManager.
 */
package app.docket.pro

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.DeclareComponentActivity
import billing.BillingManager
import com.galnebex.docs.resetSingletons
import billing.EntitlementStore
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The Pro sheet: purchase, key entry and the lease check-in against the stand-in (stubs/licensing). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1000dp") // a phone tall enough for the whole panel, which doesn't scroll
class ProSettingsPanelTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Order 0 makes ComponentActivity known to the package manager before createComposeRule
     * launches it.
     */
    @get:Rule(order = 0)
    val host = DeclareComponentActivity()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    private val messages = mutableListOf<String>()
    /**
     * Assigned in setUp after resetSingletons, so each test holds the store built on its own fresh
     * storage.
     */
    private lateinit var entitlements: EntitlementStore

    @Before
    fun setUp() {
        // The store is a singleton; each test gets fresh app storage, so a fresh store.
        resetSingletons()
        entitlements = EntitlementStore.get(context)
    }

    /**
     * The panel is given the test's store, and onMessage records into messages instead of showing
     * anything.
     */
    private fun showPanel() = compose.setContent { ProSettingsPanel(entitlements, onDismiss = {}, onMessage = { messages += it }) }

    @Test
    fun getProWithoutPlayAnswersWithThePlayBuildMessageAndOpensKeyEntry() {
        showPanel()
        compose.onNodeWithText("One-time unlock. No subscription.").assertIsDisplayed()
        compose.onNodeWithText("Get DOCKET Pro").performClick()
        compose.onNodeWithText("Google Play checkout is in the Play build. Use a license key here.").assertIsDisplayed()
        compose.onNodeWithText("License key").assertIsDisplayed()
        compose.onNodeWithText("Hide").assertIsDisplayed()
    }

    @Test
    fun malformedKeyIsRefusedUnderTheField() {
        showPanel()
        compose.onNodeWithText("Enter key").performClick()
        // A truncated key, which must be refused locally before it reaches the licensing server.
        compose.onNodeWithText("License key").performTextInput("DKT1.eyJ2IjoxfQ")
        compose.onNodeWithText("Activate").performClick()
        compose.onNodeWithText("That key could not be verified. Check for missing characters.").assertIsDisplayed()
        assertFalse(entitlements.isPro.value)
        // The refusal appears under the field, not through onMessage, so nothing is recorded.
        assertEquals(emptyList<String>(), messages)
    }

    @Test
    fun checkInRefusedByTheLicenceServerLeavesProOff() {
        // A key activated 46 days ago: its trial is over and no lease was ever granted.
        entitlements.prefs.edit()
            .putBoolean("pro_unlocked", true)
            .putString("pro_source", "license")
            .putString("pro_license_key", "DKT1.a.b")
            .putLong("pro_activated_at", EntitlementStore.nowSeconds() - 46L * 24 * 60 * 60)
            .commit()
        showPanel()
        val checkIn = "POST /api/app/checkin refused"
        // The server is shared by the class, so earlier tests may already have logged refusals.
        // They are counted first as a baseline.
        val refused = licensing.output.count { it == checkIn }

        assertFalse(runBlocking { entitlements.refresh() })

        // awaitCount must report exactly one refusal more than the baseline, so this refresh
        // caused exactly one new refused check-in.
        assertEquals(refused + 1, licensing.awaitCount(checkIn, refused + 1))
        assertFalse(entitlements.isPro.value)
        // The panel shows that verification is pending and offers the unlock button again.
        compose.onNodeWithText("Online Pro verification is pending.").assertIsDisplayed()
        compose.onNodeWithText("Get DOCKET Pro").assertIsDisplayed()
    }

    @Test
    fun purchaseReportedByPlayTurnsProOn() {
        showPanel()
        // This JSON is the purchase record handed to Purchase. It reports purchaseState 1 and is
        // already acknowledged.
        val purchase = Purchase(
            """{"orderId":"GPA.1","purchaseState":1,"purchaseToken":"token","acknowledged":true}""",
            "signature",
        )
        // runOnIdle delivers the billing callback on the UI thread once compose is idle, the way
        // the billing client would report it.
        compose.runOnIdle {
            BillingManager(context).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(),
                mutableListOf(purchase),
            )
        }
        compose.onNodeWithText("Pro unlocked").assertIsDisplayed()
        compose.onNodeWithText("Close").assertIsDisplayed()
    }

    companion object {
        /**
         * One server for the whole class, started before the first test and closed after the last.
         */
        private lateinit var licensing: StandInServer

        @BeforeClass @JvmStatic
        fun startLicensing() {
            licensing = StandInServer("stubs/licensing/LicensingServer.java")
        }

        @AfterClass @JvmStatic
        fun stopLicensing() = licensing.close()
    }
}
