/*
 * Reports false when the fragment is detached or its activity is finishing.
 */
package app.util2

import androidx.fragment.app.Fragment

fun Fragment.isActivityAlive(): Boolean = getActivity()?.isFinishing == false
