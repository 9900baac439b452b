/*
 * Gives the blocking and suspend page and text page types a deprecated page property. The property
 * wraps their pageIndex in a new LegacyPageWrapper on each read, so older callers keep compiling.
 */
package io.garrania.pdfiumandroid

import io.garrania.pdfiumandroid.suspend.PdfPageKt
import io.garrania.pdfiumandroid.suspend.PdfTextPageKt

@Deprecated("Use pageIndex instead")
@Suppress("unused")
val PdfPage.page: LegacyPageWrapper
    get() = LegacyPageWrapper(pageIndex)

@Deprecated("Use pageIndex instead")
@Suppress("unused")
val PdfTextPage.page: LegacyPageWrapper
    get() = LegacyPageWrapper(pageIndex)

@Deprecated("Use pageIndex instead")
@Suppress("unused")
val PdfPageKt.page: LegacyPageWrapper
    get() = LegacyPageWrapper(pageIndex)

@Deprecated("Use pageIndex instead")
@Suppress("unused")
val PdfTextPageKt.page: LegacyPageWrapper
    get() = LegacyPageWrapper(pageIndex)
