package app.ui

import android.animation.FloatEvaluator

/**
 * This evaluator can interpolate between two float arrays of same length. Its interpolate() function
 * returns an array of floats interpolated between its start and end values.
 */
class FloatArrayEvaluator(var startValues: FloatArray, var endValues: FloatArray) : FloatEvaluator() {
  private val currentValues = FloatArray(startValues.size)

  /**
   * Writes into one shared array and returns it, so the caller sees it change on the next call.
   * endValues must be at least as long as startValues.
   */
  fun interpolate(fraction: Float): FloatArray {
    for (i in currentValues.indices) {
      currentValues[i] = super.evaluate(fraction, startValues[i], endValues[i])
    }
    return currentValues
  }
}
