/*
 * ViewGroup that stacks item rows upward above the fab, aligned to its right edge, and places
 * itself over the fab's screen position. It reads sizes and expanded state from the owning
 * FloatingActionsMenu on every access. onMeasure sums the children's heights with offsets.
 * onLayout places children bottom-up and sets their alpha, translation and clickability from the
 * expanded state. anchorTo moves the view, forces a layout and then runs the caller's action.
 */
package com.bradatra.android.mamo.ui.views.actionsmenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.text.TextUtilsCompat
import app.databinding.FloatingActionItemBinding
import app.text.doOnGlobalLayout
import app.text.getChildViews
import app.text.getDimensionPixels
import app.text.getScreenLocation
import app.localization.getStringByResourceId
import menu.MenuAnimator
import app.menu.MenuItem2
import app.resources2.Dimens
import java.util.Locale

class FloatingActionsMenuPopup(context: Context, val floatingActionsMenu: FloatingActionsMenu) :
    ViewGroup(context) {
    private val offset = getDimensionPixels(Dimens.fab_offset)

    private val animator: MenuAnimator
        get() = floatingActionsMenu.animator

    private val fabSize: Int
        get() = floatingActionsMenu.fabSize

    private val itemSize: Int
        get() = floatingActionsMenu.itemSize

    fun addItemView(item: MenuItem2) {
        val binding = FloatingActionItemBinding.inflateItem(
            LayoutInflater.from(context),
            this,
            true
        )

        val itemView = binding.root
        binding.label.setText(itemView.context.getStringByResourceId(item.titleRes))

        val itemContainer =
            binding.container
        (item.view.getParent() as? ViewGroup)?.removeView(item.view)
        itemContainer.addView(item.view, FrameLayout.LayoutParams(itemSize, itemSize))
        itemView.setOnClickListener {
            item.onClick()
        }
    }

    fun anchorTo(menuButton: View, doAfter: () -> Unit) {
        // Get the menu buttons current location
        val locationOnScreen = menuButton.getScreenLocation()
        val fabX = locationOnScreen.first
        val fabY = locationOnScreen.second

        // Get the parents location
        val parentLocationOnScreen = parent?.let { p ->
            if (p is ViewGroup) {
                p.getScreenLocation()
            } else null
        } ?: (0 to 0)
        val parentX = parentLocationOnScreen.first
        val parentY = parentLocationOnScreen.second

        val previousLayoutParams = layoutParams
        // Position the popup where the button should be
        when (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())) {
            View.LAYOUT_DIRECTION_RTL -> {
                x = (fabX - parentX).toFloat()
            }
            else -> {
                // The right edge lands at fabX + fabSize - (fabSize - itemSize) / 2. For example,
                // with fab 56 and item 40 that is fabX + 48, so a right-aligned 40-wide child sits
                // centred over the fab.
                x = fabX - this.measuredWidth - parentX + (fabSize - (fabSize - itemSize) / 2f)
            }
        }
        // This aligns the popup's bottom with the fab's bottom.
        y = fabY.toFloat() - this.measuredHeight - parentY + fabSize
        // Force onLayout to be called by setting the layout params again
        layoutParams = previousLayoutParams

        doOnGlobalLayout {
            // Position already set when we get here
            doAfter()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val toolbarSize = fabSize
        // Stacking starts one fab height plus offset above the bottom. For example, with height
        // 300, fab 56 and offset 16, the first child's bottom is at 228. A 40-high child then sits
        // at 188 to 228, and the next one ends at 132.
        var y = measuredHeight - toolbarSize - offset
        this.getChildViews().forEach { child ->

            // Do childView layout
            val x = measuredWidth - child.measuredWidth
            val childTop = y - child.measuredHeight
            child.layout(x, childTop, x + child.measuredWidth, childTop + child.measuredHeight)
            y -= child.measuredHeight + offset

            // Do childView Alpha
            child.alpha = if (animator.isExpanded) 1f else 0f

            // Do childView Translation
            if (!animator.isExpanded) {
                // When collapsed, each child shifts down so its bottom meets the popup's bottom.
                // The 228-bottom child above moves down 72.
                child.translationY = measuredHeight * 1f - (childTop * 1f + child.measuredHeight)
            } else {
                child.translationY = 0f
            }

            // Do childView Click handler apply
            child.isClickable = animator.isExpanded
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.measureChildren(widthMeasureSpec, heightMeasureSpec)

        var menuHeight = 0
        var maxChildWidth = 0

        for (child in getChildViews()) {
            if (child.visibility != View.GONE) {
                maxChildWidth = Math.max(maxChildWidth, child.measuredWidth)
                menuHeight += child.measuredHeight + offset
            }
        }

        // Integer arithmetic pads the height by a fifth, so 200 becomes 240.
        menuHeight = menuHeight * 12 / 10

        setMeasuredDimension(maxChildWidth, fabSize + menuHeight)
    }
}
