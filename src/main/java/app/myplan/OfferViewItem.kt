/*
 * Parcelable value holder for one offer row: a required title plus optional time-left text, price,
 * period and sku. Equality, hashing and text form are written out over all five fields, so two
 * items holding the same values compare equal and hash alike.
 */
package app.myplan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class OfferViewItem(
    val title: String,
    val timeLeft: String?,
    val price: String?,
    val period: SubscriptionPeriod?,
    val sku: String?
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferViewItem) return false

        if (title != other.title) return false
        if (timeLeft != other.timeLeft) return false
        if (price != other.price) return false
        if (period != other.period) return false
        if (sku != other.sku) return false

        return true
    }

    /**
     * Each null field adds 0 before the next multiply by 31, which keeps the hash in step with
     * equals, where two nulls count as equal.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (timeLeft?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (period?.hashCode() ?: 0)
        result = 31 * result + (sku?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OfferViewItem(title=$title, timeLeft=$timeLeft, price=$price, period=$period, sku=$sku)"
    }

}
