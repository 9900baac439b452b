package app.document2

/** A screen on the root's back stack; `navigate` compares entries by value. */
sealed interface Destination

data object LibraryDestination : Destination
data object SettingsDestination : Destination
data object CollectionsDestination : Destination
data object FavoritesDestination : Destination
data object FoldersDestination : Destination
data class DetailsDestination(val documentId: String) : Destination

/** [startInEditor] opens the PDF straight in the page editor. */
data class PdfDestination(val documentId: String, val startInEditor: Boolean) : Destination
data class TextDestination(val documentId: String) : Destination
data class DocumentDestination(val documentId: String) : Destination
