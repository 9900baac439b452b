package sharing

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/** Shares library files with other apps through the app's FileProvider (authority packageName + ".files"). */
object FileSharing {
    /** Opens the system share sheet for [file]; a null or blank [mime] shares as any type. */
    fun share(context: Context, file: File, mime: String?) {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".files", file)
        val intent = Intent(Intent.ACTION_SEND)
            .setType(mime?.ifBlank { null } ?: "*/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, "Share"))
    }
}
