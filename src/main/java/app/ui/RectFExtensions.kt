/*
 * Sets the rectangle to a square around the origin, side twice halfSize.
 */
package app.ui

import android.graphics.RectF

fun RectF.setCenteredSquare(halfSize: Float) {
  set(-halfSize, -halfSize, halfSize, halfSize)
}
