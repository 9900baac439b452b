/*
 * Encrypts a PDF with PDFBox: the loaded source gets a standard protection policy built from both
 * passwords and is written to the output, and use closes the document even when saving throws.
 */
package app.document

import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.ProtectionPolicy
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import java.io.File

/** Writes [source] to [output] encrypted with the two passwords (ActionRunner.kt kind 3). */
fun protectPdf(source: File, ownerPassword: String, userPassword: String, output: File) {
    PDDocument.load(source).use { document ->
        val permission = AccessPermission()
        val policy: ProtectionPolicy = StandardProtectionPolicy(ownerPassword, userPassword, permission)
        // A 256-bit key length makes PDFBox encrypt with AES-256.
        policy.setEncryptionKeyLength(256)
        document.protect(policy)
        document.save(output)
    }
}
