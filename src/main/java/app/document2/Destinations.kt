package app.document2

/** A screen on the root's back stack; `navigate` compares entries by value. */
sealed interface Destination

data object LibraryDestination : Destination
data object SettingsDestination : Destination
data object CollectionsDestination : Destination
data object FavoritesDestination : Destination
data object FoldersDestination : Destination
data class DetailsDestination(val documentId: String) : Destination

/** The first commit's keys (PdfSession.kt, EditorId.kt, DocumentId.kt) under the root's names. */
typealias DocumentIdentity = Destination
typealias PdfDestination = PdfSession
typealias TextDestination = EditorId
typealias DocumentDestination = DocumentId
