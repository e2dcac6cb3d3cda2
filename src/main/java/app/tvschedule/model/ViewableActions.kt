package app.tvschedule.model

/**
 * The row of action buttons, in the order they are shown.
 */
data class ViewableActions(val actions: List<Action>) : ViewableRow()
