package app.pdf3

/** The kinds of AcroForm field that [app.common.PdfFormReader] reads. */
enum class FormFieldType { TEXT, CHECKBOX, RADIO, CHOICE }
