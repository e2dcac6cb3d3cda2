/*
 * Lets the detail list tell its items apart by one of three fixed types.
 */
package app.tvschedule.model

/**
 * An item of the viewable detail list; its type tells the header apart from the rows below it.
 */
interface ContentItem2 {
    val type: ItemType

    enum class ItemType {
        HEADER,
        POSTER,
        ROW
    }
}
