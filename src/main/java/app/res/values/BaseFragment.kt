package app.res.values

import androidx.fragment.app.Fragment

/**
 * Base of the app's screen fragments (content lists, web links, settings, the player).
 */
abstract class BaseFragment : Fragment()
