/*
 * Drives the templates screen through MainActivity with Robolectric and Compose test APIs, seeding
 * stores directly where setup would be slow through the UI. Each test resets the app singletons
 * and TemplateStore, launches the activity through openTemplates with or without Pro, then taps
 * through the screen and checks both the visible text and what DocumentStore and TemplateStore
 * hold afterwards. The guided estimate tests share fillEstimate, which walks the wizard up to its
 * review step.
 */
package app.templates

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.DocumentStore
import app.data.FieldKind
import app.data.Rect2
import app.data.SignField
import app.data.SignPlan
import app.data.SettingsStore
import app.data.TemplateStore
import app.data.save
import app.pdf3.makePdf
import app.pdf3.pageTexts
import billing.EntitlementStore
import com.galnebex.docs.MainActivity
import com.galnebex.docs.resetSingletons
import java.io.File
import app.runOnMainLooper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The templates screen from the library drawer: saved templates and the guided documents. */
@RunWith(RobolectricTestRunner::class)
class TemplatesTest {
    /**
     * An empty rule launches nothing itself; openTemplates starts the activity through
     * ActivityScenario and the rule finds its composition.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun setUp() {
        // resetSingletons does not touch TemplateStore, so its cached instance is dropped here as
        // well, giving each test stores built against fresh app directories.
        resetSingletons()
        TemplateStore.instance = null
    }

    @After
    fun tearDown() {
        // Null when a test failed before launching.
        scenario?.close()
    }

    /** Starts the app past the welcome, Pro when [pro] (set here, as only tests may), on the templates screen. */
    private fun openTemplates(pro: Boolean) {
        // Onboarding is marked done before launch so the activity opens on the library instead of
        // the welcome.
        SettingsStore.getInstance(context).completeOnboarding()
        // Set before launch so the screen composes with Pro already unlocked.
        if (pro) EntitlementStore.get(context).proUnlocked.value = true
        scenario = ActivityScenario.launch(Intent(context, MainActivity::class.java))
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText("Templates").performClick()
    }

    /** A template "Lease" saved from a library PDF whose plan has one text field "Tenant". */
    private fun savedTemplate() = runOnMainLooper {
        val store = DocumentStore.get(context)
        // importPdf returns null on failure; !! makes that fail the test here.
        val doc = store.importPdf(makePdf(File(context.cacheDir, "lease.pdf"), 1), "lease.pdf")!!
        store.saveSignPlan(doc.id, SignPlan(fields = listOf(SignField(page = 0, kind = FieldKind.TEXT, rect = Rect2(0.1f, 0.1f, 0.5f, 0.2f), label = "Tenant"))))
        // Saving takes a copy of the document's PDF into the template, whose pdfPath later tests
        // compare and expect deleted.
        TemplateStore.get(context).save("Lease", doc, 1)!!
    }

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Scrolls the labelled node into view first, since wizard fields further down are not on
     * screen.
     */
    private fun field(label: String): SemanticsNodeInteraction = compose.onNodeWithText(label).performScrollTo()

    @Test
    fun aSavedTemplateIsListedFilledAndLandsInTheLibraryWithTheValue() {
        val template = savedTemplate()
        openTemplates(pro = true)
        // The subtitle counts the plan's single field.
        compose.onNodeWithText("1 field \u00b7 tap to fill").assertIsDisplayed()
        compose.onNodeWithText("Lease").performClick()
        compose.onNodeWithText("Fill: Lease").assertIsDisplayed()
        compose.onNodeWithText("Page 1").assertIsDisplayed()
        compose.onNodeWithText("Tenant").performTextInput("Ann Lee")
        compose.onNodeWithText("Create document").performClick()
        // The reader showing a one-page document means the new document was created and opened.
        waitFor("Page 1 of 1")
        val store = DocumentStore.get(context)
        // The new document takes the template name plus ".pdf".
        val doc = store.documents.value.single { it.name == "Lease.pdf" }
        assertEquals("Ann Lee", store.loadSignPlan(doc.id).fields.single().value)
        // The typed value lives in the sign plan only; the document's PDF is byte-for-byte the
        // template's copy.
        assertTrue(File(doc.path).readBytes().contentEquals(File(template.pdfPath).readBytes()))
    }

    @Test
    fun aTemplateIsDeletedWithItsCopyAndWithoutProTheScreenSaysWhatProGives() {
        val template = savedTemplate()
        openTemplates(pro = false)
        compose.onNodeWithContentDescription("Delete template").performClick()
        compose.onNodeWithText("Delete template?").assertIsDisplayed()
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText("No templates yet").assertIsDisplayed()
        compose.onNodeWithText("Creating and using templates is a Pro feature.").assertIsDisplayed()
        // Deleting a template does not require Pro, and it removes both the list entry and the
        // stored PDF copy.
        assertTrue((TemplateStore.get(context).state.value as List<*>).isEmpty())
        assertFalse(File(template.pdfPath).exists())
        // Unpaid, the guided documents lead to the Pro sheet instead.
        compose.onNodeWithText("Start a guided template").performClick()
        waitFor("DOCKET Pro")
        // The wizard's choices never appeared, confirming the tap went to the Pro sheet.
        assertTrue(compose.onAllNodesWithText("Estimate / quote").fetchSemanticsNodes().isEmpty())
    }

    /** Picks the estimate in the wizard and fills every field but those in [skip]. */
    private fun fillEstimate(skip: Set<String> = emptySet()) {
        // Only Pro users reach this line, so the screen must show the included-with-Pro text.
        compose.onNodeWithText("Templates are included with Pro.").assertIsDisplayed()
        compose.onNodeWithText("Start a guided template").performClick()
        compose.onNodeWithText("Estimate / quote").performScrollTo().performClick()
        compose.onNodeWithText("Your business").assertIsDisplayed()
        mapOf(
            "Business name" to "Oak Builders", "Business address" to "1 Main St", "Client name" to "Jane Client",
            "Client address" to "2 Elm St", "Project" to "Deck", "Price" to "$3,100", "Payment terms" to "Half now",
            "Scope / included work" to "New deck", "Valid until" to "30 days", "Exclusions / assumptions" to "Permits",
        ).filterKeys { it !in skip }.forEach { (label, value) -> field(label).performTextInput(value) }
        compose.onNodeWithText("Review").performScrollTo().performClick()
    }

    @Test
    fun aGuidedEstimateLandsInTheLibraryAsAPdfWithTheClientAndPrice() {
        openTemplates(pro = true)
        fillEstimate()
        compose.onNodeWithText("Check the details before generating the PDF.").performScrollTo().assertIsDisplayed()
        compose.onNodeWithText("Generate").performScrollTo().performClick()
        // Only "Page 1 of" is matched, since the generated page count is not fixed here.
        waitFor("Page 1 of")
        val doc = DocumentStore.get(context).documents.value.single()
        // The generated document is named after the client.
        assertEquals("Jane Client.pdf", doc.name)
        val text = pageTexts(File(doc.path)).joinToString("\n")
        // The message argument prints the extracted text if the check fails.
        assertTrue(text, "Jane Client" in text && "$3,100" in text && "Oak Builders" in text)
    }

    @Test
    fun aRequiredFieldLeftEmptyIsNamedAndNothingIsGenerated() {
        openTemplates(pro = true)
        fillEstimate(skip = setOf("Client name", "Price"))
        // The missing required fields are named together, joined by commas.
        compose.onNodeWithText("Fill: Client name, Price").performScrollTo().assertIsDisplayed()
        // Validation stops before anything is written to the library.
        assertTrue(DocumentStore.get(context).documents.value.isEmpty())
    }
}
