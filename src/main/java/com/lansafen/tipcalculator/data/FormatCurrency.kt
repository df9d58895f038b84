package com.lansafen.tipcalculator.data

import java.math.BigDecimal

/**
 * The bill is typed as digits only, the last two being cents: "12345" is 123.45 and "5" is 0.05.
 */
object FormatCurrency {
    /** Returns the amount with two decimals, such as "123.45"; an empty bill gives "0.00". */
    fun formatForDouble(totalCost: String): String =
        BigDecimal(totalCost.ifEmpty { "0" }).movePointLeft(2).setScale(2).toPlainString()
}
