package app.base

import android.app.Application

/**
 * The application's base; it adds no members to Application.
 */
abstract class AbstractBase : Application()
