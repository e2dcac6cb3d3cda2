/*
 * Adds an inline extension on c_2 that ignores its receiver and returns f_2.m().
 */
package app.extensions

import app.extensions.c_2
import app.extensions.f_2

inline fun c_2.getDefaultInstance(): f_2 =  f_2.m()
