package com.lansafen.tipcalculator.data

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows the typed cents as money, "12345" as "$123.45"; an empty field stays empty. The cursor
 * always stands at the end, since digits are only ever added or removed there.
 */
class CurrencyTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // An empty field keeps its empty text rather than showing "$0.00".
        if (text.isEmpty()) return TransformedText(text, OffsetMapping.Identity)
        // BigDecimal throws NumberFormatException on a non-digit, so the field text must hold
        // digits only.
        val money = "$" + FormatCurrency.formatForDouble(text.text)
        return TransformedText(AnnotatedString(money), object : OffsetMapping {
            // Every offset maps to the end, for example 5 in "12345" to 7 in "$123.45".
            override fun originalToTransformed(offset: Int) = money.length
            override fun transformedToOriginal(offset: Int) = text.length
        })
    }
}
