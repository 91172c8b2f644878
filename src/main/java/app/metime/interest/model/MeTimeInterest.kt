/*
 * Holds one interest; equality and hash use interestName only, so set lookups match by name
 * whatever selected holds.
 */
package app.metime.interest.model

import java.util.Objects

data class MeTimeInterest(
        val interestName: String,
        var selected: Boolean

) {
    override fun equals(other: Any?): Boolean {
        val bean = other as MeTimeInterest
        return interestName == bean.interestName
    }

    override fun hashCode(): Int {
        return Objects.hash(interestName)
    }
}
