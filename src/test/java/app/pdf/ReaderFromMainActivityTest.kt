/*
 * Robolectric tests that launch MainActivity with a VIEW intent for a PDF and exercise the
 * reader's signing workspace and page tools. The open helper builds the PDF in memory, hands it
 * over through sharedFile and completes onboarding. It then launches the activity and waits for
 * the page counter, entering the password first when one is set. Signing tests open the workspace
 * dialog, tap fractions of its page to place fields and manage recipients through their sheet.
 * They then read the saved sign plan back from DocumentStore. NAME_ASCENDING runs the
 * protected-PDF test, whose name starts with 'the', after the others.
 */
package app.pdf

import android.app.Application
import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.DocumentStore
import app.data.SettingsStore
import com.galnebex.docs.MainActivity
import com.galnebex.docs.resetSingletons
import com.galnebex.docs.sharedFile
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The reader's signing workspace and page tools, on a PDF handed to MainActivity by a VIEW intent. */
// The protected PDF's test runs last: a test after it has at times found Compose never idle.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class ReaderFromMainActivityTest {
    /**
     * An empty rule: ActivityScenario starts the activity, and the rule finds its composition.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set by open; tearDown skips it when a test never launched the activity.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun setUp() = resetSingletons()

    @After
    fun tearDown() {
        scenario?.close()
    }

    private fun waitForText(text: String) = compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** A test ends with its busy dialog gone, so no spinner outlives the activity. */
    private fun waitForNoText(text: String) = compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

    /** Opens a [pages]-page PDF (protected by [password], if given) in the reader. */
    private fun open(pages: Int, password: String? = null) {
        // The PDF is built in memory from blank pages, with protection added before it is saved.
        val pdf = ByteArrayOutputStream().also { out ->
            PDDocument().use { doc ->
                repeat(pages) { doc.addPage(PDPage()) }
                if (password != null) doc.protect(StandardProtectionPolicy("owner", password, AccessPermission()))
                doc.save(out)
            }
        }.toByteArray()
        val uri = sharedFile("report.pdf", pdf)
        // Marks onboarding complete before the launch.
        SettingsStore.getInstance(context).completeOnboarding()
        // The read-grant flag goes with the URI from sharedFile.
        scenario = ActivityScenario.launch(Intent(Intent.ACTION_VIEW, uri, context, MainActivity::class.java).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        if (password != null) {
            waitForText("Protected PDF")
            // The field is found by its Password label.
            compose.onNodeWithText("Password").performTextInput(password)
            compose.onNodeWithText("Open").performClick()
        }
        waitForText("Page 1 of $pages")
    }

    private fun menu(item: String) {
        compose.onNodeWithContentDescription("More").performClick()
        // Scrolls to the item before clicking, in case the menu extends past the visible area.
        compose.onNodeWithText(item).performScrollTo().performClick()
    }

    private fun openSignScreen() {
        // The menu's own More item leads to the list holding the signing entry.
        menu("More")
        waitForText("Prepare for signature\u2026")
        compose.onNodeWithText("Prepare for signature\u2026").performClick()
        // The workspace is ready once the page node inside its dialog exists.
        compose.waitUntil(10_000) { compose.onAllNodes(signPage).fetchSemanticsNodes().isNotEmpty() }
    }

    /** The page of the signing workspace, which lies in its own dialog over the reader's page. */
    private val signPage = hasContentDescription("Page 1") and hasAnyAncestor(isDialog())

    /**
     * x and y are fractions of the page node's size: 0.3 and 0.2 tap 30% across and 20% down.
     */
    private fun tapPage(x: Float, y: Float) = compose.onNode(signPage).performTouchInput { click(Offset(width * x, height * y)) }

    /**
     * A placed field has its label and a click action but is not selectable, which excludes
     * selectable nodes with the same label.
     */
    private fun placedField(label: String) = hasText(label) and hasClickAction() and !isSelectable()

    private fun addRecipient(name: String, email: String) {
        compose.onNodeWithContentDescription("Recipients").performClick()
        compose.onNodeWithText("Name").performTextInput(name)
        // The email box is left untouched when email is empty.
        if (email.isNotEmpty()) compose.onNodeWithText("Email (optional for local signing)").performTextInput(email)
        compose.onNodeWithText("Add recipient").performClick()
        compose.onNodeWithText("Done").performClick()
    }

    /**
     * single() fails if the store holds no document or more than one.
     */
    private fun plan() = DocumentStore.get(context).let { it.loadSignPlan(it.documents.value.single().id) }

    @Test
    fun recipientsAddedInOrderOwnTheFieldsOfTheSignedCopysPlan() {
        open(1)
        openSignScreen()
        // Before any recipient exists, the workspace shows this hint.
        compose.onNodeWithText("Add a recipient so every field has an owner.").assertExists()
        addRecipient("Ann", "ann@example.com")
        // Chooses the Date field type before tapping, so the placed fields carry the Date label.
        compose.onNodeWithText("Date").performClick()
        tapPage(0.3f, 0.2f)
        addRecipient("Bo", "")
        tapPage(0.6f, 0.7f)
        // A third field goes to Bo too, and is handed to Ann from its sheet.
        tapPage(0.3f, 0.45f)
        // Index 2 picks the third placed Date field, whose sheet lists the recipients to hand it
        // to.
        compose.onAllNodes(placedField("Date"))[2].performClick()
        compose.onNodeWithText("Ann").performClick()
        compose.onNodeWithText("Signed copy").performClick()
        // The flag is filled inside onActivity and returned through a local var.
        compose.waitUntil(10_000) { scenario!!.let { s -> var started = false; s.onActivity { started = shadowOf(it).peekNextStartedActivityForResult() != null }; started } }
        // The suggested name for the signed copy adds ' (signed)' before the extension.
        scenario!!.onActivity { assertEquals("report (signed).pdf", shadowOf(it).nextStartedActivityForResult.intent.getStringExtra(Intent.EXTRA_TITLE)) }
        // Waits for the busy text to go, so no dialog outlives the test.
        waitForNoText("Preparing\u2026")

        val plan = plan()
        assertEquals(listOf("Ann" to "ann@example.com", "Bo" to ""), plan.recipients.map { it.name to it.email })
        val (ann, bo) = plan.recipients.map { it.id }
        // Field owners follow placement: first recipient, second, then first again after the
        // reassignment. All fields are reported filled.
        assertEquals(listOf(ann, bo, ann), plan.fields.map { it.recipientId })
        assertTrue(plan.fields.all { it.isFilled })
    }

    @Test
    fun recipientsAreReorderedAndARemovedOnesFieldsStayButNoLongerRequired() {
        open(1)
        openSignScreen()
        addRecipient("Ann", "")
        tapPage(0.5f, 0.3f)
        compose.onNodeWithContentDescription("Recipients").performClick()
        // Names only, no emails; the sheet stays open between additions.
        for (name in listOf("Bo", "Cy")) {
            compose.onNodeWithText("Name").performTextInput(name)
            compose.onNodeWithText("Add recipient").performClick()
        }
        // Index 2 is the last row added. Moving it up swaps it with the second, giving orders 0, 1
        // and 2 for the first, third and second names.
        compose.onAllNodesWithContentDescription("Move up")[2].performClick()
        assertEquals(listOf("Ann" to 0, "Cy" to 1, "Bo" to 2), plan().recipients.map { it.name to it.order })
        // Removing the first recipient leaves the field it owned in the plan, now with required
        // false.
        compose.onAllNodesWithContentDescription("Remove recipient")[0].performClick()
        assertEquals(listOf("Cy", "Bo"), plan().recipients.sortedBy { it.order }.map { it.name })
        assertFalse(plan().fields.single().required)
    }

    @Test
    fun aFieldDraggedWhilePlacingIsSavedAtItsNewPlace() {
        open(1)
        openSignScreen()
        tapPage(0.5f, 0.3f)
        val before = plan().fields.single()
        // With no recipient yet, the field gets one, so it has an owner.
        assertEquals(listOf("Me"), plan().recipients.map { it.name })
        assertEquals(plan().recipients.single().id, before.recipientId)
        // Drags the field down by three times its node's height over 400 ms.
        compose.onNode(placedField("Signature")).performTouchInput { swipe(center, center + Offset(0f, height * 3f), 400) }
        compose.waitForIdle()
        val after = plan().fields.single()
        // Only the vertical place changes: left stays within 0.001, top moves down by more than
        // 0.05 and the height is unchanged.
        assertEquals(before.rect.left, after.rect.left, 0.001f)
        assertTrue(after.rect.top > before.rect.top + 0.05f)
        assertEquals(before.rect.bottom - before.rect.top, after.rect.bottom - after.rect.top, 0.001f)
    }

    @Test
    fun theEditsOfAProtectedPdfLandWithItsPasswordOrShowWhyNot() {
        open(2, password = "secret")
        // The path of the only stored document, read with the password below.
        val file = File(DocumentStore.get(context).documents.value.single().path)
        // The rotation engine opens files without a password: its failure is shown.
        menu("Page tools")
        compose.onNodeWithText("Rotate all pages \u2192").performClick()
        // Waits for an on-screen message containing 'Cannot decrypt PDF'.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Cannot decrypt PDF", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // The failed rotation left the first page at 0 degrees.
        assertEquals(0, PDDocument.load(file, "secret").use { it.getPage(0).rotation })

        menu("Page tools")
        compose.onNodeWithText("Insert blank page\u2026").performClick()
        // Insert with the dialog's defaults adds one page to the two.
        compose.onNodeWithText("Insert").performClick()
        waitForText("Page 1 of 3")
        waitForNoText("Inserting page\u2026")
        // The file now has 3 pages and is still encrypted, since it opens only with the password.
        PDDocument.load(file, "secret").use {
            assertEquals(3, it.numberOfPages)
            assertTrue(it.isEncrypted)
        }
    }
}
