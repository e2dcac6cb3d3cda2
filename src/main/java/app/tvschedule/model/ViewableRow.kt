package app.tvschedule.model

/**
 * Base class for all kind of rows.
 */
sealed class ViewableRow : ContentItem2 {
    /**
     * Excluded from serialization; every row reports the same ROW item type.
     */
    @Transient
    override val type = ContentItem2.ItemType.ROW
}
