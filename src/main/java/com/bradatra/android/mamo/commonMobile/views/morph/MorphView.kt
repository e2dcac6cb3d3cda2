/*
 * A base view that measures itself square from its width, strokes an outline circle in the primary
 * colour, and then lets the current morph draw on top. Morphs enter MorphQueue only through
 * postMorph. postMorph posts a runnable that enqueues the morph only if clearMorphs has not run
 * since the post was made. currentMorph reads and writes through the queue. The outline and item
 * widths come from the MorphView attributes, with dimen defaults.
 */
package com.bradatra.android.mamo.commonMobile.views.morph

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.theme.ConfigProvider
import morph.Morph
import morph.MorphQueue
import com.bradatra.android.mamo.R

/**
 * Base view for all morphing views
 */
open class MorphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Half the measured width, used as the centre x, centre y and outer radius. For example, a
     * width of 100 gives 50.
     */
    internal var radius: Float = 0f

    /**
     * The queue manages the order of morphs
     */
    internal val morphQueue = MorphQueue()

    internal val primaryColor by lazy { ConfigProvider.getColorScheme(context).primaryColor() }
    internal val secondaryColor by lazy { ConfigProvider.getColorScheme(context).secondaryColor() }

    private val paint = Paint()

    internal val outlineWidth: Float
    internal val itemWidth: Float

    /**
     * Delegated property: gets and sets go to MorphQueue's getValue and setValue.
     */
    internal var currentMorph by morphQueue

    /**
     * Counts calls to [clearMorphs], so morphs posted before a clear are not added after it.
     */
    @Volatile
    private var morphGeneration = 0

    init {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MorphView)
        outlineWidth = typedArray.getDimension(
            R.styleable.MorphView_outlineWidth,
            resources.getDimension(R.dimen.morph_view_default_outline_width)
        )
        itemWidth = typedArray.getDimension(
            R.styleable.MorphView_itemWidth,
            resources.getDimension(R.dimen.morph_view_default_item_width)
        )
        // Recycled only after both dimensions have been read.
        typedArray.recycle()
        paint.isAntiAlias = true
        paint.color = primaryColor
        paint.strokeWidth = outlineWidth
        paint.style = Paint.Style.STROKE
    }

    fun postMorph(morph: Morph): Boolean {
        // The generation is captured at call time. For example, if it is posted at 3 and
        // clearMorphs then raises it to 4, the runnable drops the morph. The method returns post's
        // result.
        val generation = morphGeneration
        return post {
            if (generation == morphGeneration) {
                morphQueue.enqueue(morph)
            }
        }
    }

    fun clearMorphs() {
        // Runs at once and drops morphs already added; morphs still waiting in a posted
        // runnable are skipped when it runs.
        morphGeneration++
        morphQueue.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on the path, so subtracting half its width keeps it inside the
        // view. For example, radius 50 and width 4 draw at 48.
        canvas.drawCircle(
            radius,
            radius,
            radius - outlineWidth / 2,
            paint
        )
        currentMorph?.let {
            it.draw(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec for both dimensions makes the height follow the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        radius = measuredWidth / 2f
    }
}
