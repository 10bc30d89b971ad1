/*
 * Splits a phone field's digits into area code and number for PhoneNumber, tagged with the given
 * type.
 */
package app.util

import app.account.model.PhoneNumber

object PhoneUtils {

    /**
     * Builds the PhoneNumber of a masked phone field: "(11) 98765-4321" gives area code "11" and
     * number "987654321". The country code is always +55, as in buildPhoneContact of the payroll
     * loan screen.
     */
    @JvmStatic
    fun getPhone(phone: String?, type: String): PhoneNumber {
        val digits = MaskUtils.digitsOnly(phone ?: "")
        val phoneNumber = PhoneNumber()
        phoneNumber.setCountryCode("+55")
        // take and drop accept short strings: "1" gives area code "1" and an empty number, and
        // null input leaves both empty.
        phoneNumber.areaCode = digits.take(2)
        phoneNumber.number = digits.drop(2)
        phoneNumber.type = type
        return phoneNumber
    }
}
