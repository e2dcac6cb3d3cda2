package app.util2

import s1.o_2

/**
 * A null C() counts as not alive, the same as finishing.
 */
fun o_2.isActivityAlive(): Boolean = C()?.isFinishing == false
