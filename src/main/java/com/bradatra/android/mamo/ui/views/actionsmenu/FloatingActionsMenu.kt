/*
 * Floating action button that opens a popup of action items. The fab comes either from the
 * fab_icon attribute, as a RotatingDrawable over an accent-tinted background, or from initFab. A
 * click anchors the popup to the fab and, after layout, toggles the shared MenuAnimator. The popup
 * joins popupHolderLayout after that layout's next global layout pass. An ACTION_DOWN seen by
 * interceptingLayout outside the popup's items collapses an open menu.
 */
package com.bradatra.android.mamo.ui.views.actionsmenu

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import animation.TickListener
import com.bradatra.android.mamo.ui.views.RotatingDrawable
import com.bradatra.android.mamo.ui.views.TouchInterceptingLayout
import app.text.doOnGlobalLayout
import app.text.getChildViews
import app.text.getDimensionPixels
import app.text.isTouchInside
import app.text.tintLayerDrawable
import menu.MenuAnimator
import app.menu.MenuItem2
import app.resources2.Dimens
import com.bradatra.android.mamo.R.drawable as DrawableIds
import app.resources2.StyleableIds
import app.resources2.ViewIds
import app.theme.ConfigProvider

/**
 * The fab background is automatically tinted with the configured accent color.
 */
class FloatingActionsMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The popup reads fabSize, itemSize and animator back through this view, so size changes apply
     * on its next measure and layout.
     */
    private val popup = FloatingActionsMenuPopup(context, this)
    var fabSize = getDimensionPixels(Dimens.fab_size_normal)
    var itemSize = getDimensionPixels(Dimens.fab_size_mini)
    val animator = MenuAnimator(popup)

    lateinit var menuButton: View
        private set

    var interceptingLayout: TouchInterceptingLayout? = null
        set(value) {
            field = value
            value?.onInterceptTouchCallback = { event ->
                handleTouchOutside(event)
            }
        }
    var popupHolderLayout: ViewGroup? = null
        set(value) {
            field = value
            value?.doOnGlobalLayout {
                value.addView(popup)
            }
        }

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, StyleableIds.FloatingActionsMenu, 0, 0)
        // getResourceId gives -1 when the attribute is absent. In that case no fab is built here,
        // and initFab has to supply one.
        if (typedArray.getResourceId(StyleableIds.FloatingActionsMenu_fab_icon, -1) != -1) {
            val fabIcon = VectorDrawableCompat.create(
                resources,
                typedArray.getResourceId(StyleableIds.FloatingActionsMenu_fab_icon, -1),
                context.theme
            )
            fabIcon?.let {
                createFabWithIcon(fabIcon)
            }
        }
        typedArray.recycle()
    }

    fun addItem(item: MenuItem2) {
        popup.addItemView(item)
    }

    fun collapse() {
        animator.collapse()
    }

    private fun handleTouchOutside(event: MotionEvent): Boolean {
        // Only the down event decides. Returning true makes the layout intercept the gesture, so a
        // tap outside the items closes the menu instead of reaching the views below. Taps on an
        // item, or taps while the menu is closed, pass through.
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (!animator.isExpanded) {
                return false
            }
            for (child in popup.getChildViews()) {
                if (event.isTouchInside(child)) {
                    return false
                }
            }
            collapse()
            return true
        }
        return false
    }

    private fun createFabWithIcon(icon: Drawable) {
        val fabIconButton = ImageButton(context)
        fabIconButton.background = fabIconButton.context.tintLayerDrawable(
            drawableRes = DrawableIds.fab_bg,
            layerId = ViewIds.fabForeground,
            color = ConfigProvider.getColorScheme(fabIconButton.context).accentThemeColor()
        )
        val rotatingDrawable = RotatingDrawable(icon)
        fabIconButton.setImageDrawable(rotatingDrawable)
        animator.bindFab(rotatingDrawable)
        setFab(fabIconButton)
    }

    fun initFab(view: View) {
        // bindFab takes the view as a TickListener, so any other view is rejected.
        if (view !is TickListener) {
            throw IllegalStateException(
                "Can't init fab, need to pass View which implements " + TickListener::class.java.simpleName
            )
        }
        animator.bindFab(view)
        setFab(view)
    }

    fun toggleMenu() {
        // The toggle runs only after the repositioned popup has been laid out.
        popup.anchorTo(menuButton) {
            animator.toggle()
        }
    }

    private fun setFab(view: View) {
        // A second fab, from the attribute plus initFab or from two initFab calls, throws here.
        check(!::menuButton.isInitialized) { "Menu button is already initialized" }
        menuButton = view
        menuButton.setOnClickListener {
            toggleMenu()
        }
        addView(menuButton, LayoutParams(fabSize, fabSize))
    }
}
