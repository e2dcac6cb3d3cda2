/*
 * Shows the about tab of a viewable: a description that can be collapsed and expanded, rows of
 * provider and tag metadata, and a list of related content. A caller passes a model to bind or
 * showModel, which clears and rebuilds the metadata rows, fills the related list through a new
 * adapter and decides whether the collapse toggle is shown. Tapping the title switches the
 * subtitle between three ellipsized lines and full text while animating the right container's
 * height. The collapsed flag persists across calls, so only the first collapsible model applies
 * the collapsed layout.
 */
package com.bradatra.android.mamo.ui.viewable.section.tab

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.analytics2.SearchTracker
import app.analytics2.ViewableViewTracker
import app.databinding.ExtraInfoBindingBase
import app.databinding.ListSectionBinding
import app.databinding.SingleTextBinding3
import app.localization.getStringByLabel
import app.localization.getStringByResourceId
import app.res.values.StringResourceIds
import app.resources2.Dimens
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.text.setClickableText
import app.text.setVisible
import app.tvschedule.model.AboutTabModel
import app.tvschedule.model.ContentItem2
import com.google.android.flexbox.FlexboxLayout
import com.bradatra.android.mamo.api.model.ThumbnailType
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.ui.search.SearchActivity
import app.theme.ConfigProvider
import decoration.ListMargins
import relatedcontent.RelatedContentAdapter
import viewable.ViewableSection

class AboutTab(context: Context) : FrameLayout(context), ViewableSection {

    /**
     * Assigned in init before anything else runs, because applyListMargins and the click listener
     * both read it.
     */
    private val binding: ListSectionBinding

    /**
     * Holds the adapter created by the latest setRelatedContent call, or null until related
     * content has been shown.
     */
    var relatedContentAdapter: RelatedContentAdapter? = null

    /**
     * Starts true and is cleared the first time a collapsible layout is applied, so later models
     * leave the user's current expanded or collapsed state of the subtitle untouched.
     */
    private var collapsed: Boolean = true

    /**
     * Callers must pass an AboutTabModel, since the cast throws for any other ContentItem2.
     */
    override fun bind(data: ContentItem2, userId: String?) {
        showModel(data as AboutTabModel, userId)
    }

    /**
     * Adds a new decoration on every call, so it is only called once, from init, to avoid stacking
     * margins.
     */
    private fun applyListMargins() {
        with(binding.itemList.context.resources) {
            binding.itemList.addItemDecoration(
                    ListMargins(
                            isRtl = configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL,
                            margin = getDimensionPixelSize(Dimens.base_list_layout_margin)
                    )
            )
        }
    }

    init {
        // Inflated with attachToRoot true, so the layout becomes this FrameLayout's child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.viewable_tab_about, this, true)

        applyListMargins()

        // The subtitle's maxLines serves as the state: MAX_VALUE means it is expanded, so a tap
        // collapses it, and any other value means a tap expands it.
        binding.title.setOnClickListener { view ->
            if(binding.subtitle.maxLines == Integer.MAX_VALUE) {
                binding.title.text = context.getStringByResourceId(StringResourceIds.details_show_more)

                binding.subtitle.maxLines = 3
                binding.subtitle.ellipsize = TextUtils.TruncateAt.END
                binding.leftContainer.setVisible(false)

            } else {
                binding.title.text = context.getStringByResourceId(StringResourceIds.details_show_less)

                binding.subtitle.maxLines = Integer.MAX_VALUE
                binding.subtitle.ellipsize = null
                binding.leftContainer.setVisible(true)
            }

            // Built after the line limits change, so the measured target height reflects the new
            // text state.
            val animator = createHeightAnimator(binding.rightContainer);
            // Despite its name, this animator fades the title out and then reverses once back to
            // full opacity. With the set's 300 ms applied to each child, the fade takes 600 ms in
            // total and the height change takes 300 ms.
            val fadeIn = ObjectAnimator.ofFloat(binding.title, View.ALPHA, 1f, 0f)

            fadeIn.repeatMode = ValueAnimator.REVERSE
            fadeIn.repeatCount = 1

            val animators = AnimatorSet()
            animators.playTogether(animator, fadeIn)
            animators.duration = 300

            animators.start()
        }
    }

    /**
     * Measures the view at most its current width with unbounded height to find its natural
     * height, then animates from the current height to that height. For example, a view at 120 px
     * that measures 400 px grows through 120..400 and then goes back to WRAP_CONTENT so later
     * content changes can resize it.
     */
    private fun createHeightAnimator(view: View): ValueAnimator {
        view.measure(
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val valueAnimator: ValueAnimator = ValueAnimator.ofInt(view.height, view.measuredHeight)
        val layoutParams = view.layoutParams

        valueAnimator.addUpdateListener { animator ->
            layoutParams.height = animator.animatedValue as Int
            view.requestLayout()
        }
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                view.requestLayout()
            }
        })

        // Pins the height to a fixed pixel value before starting, so the first animation frame
        // does not jump away from WRAP_CONTENT.
        layoutParams.height = view.height

        return valueAnimator
    }

    fun showModel(model: AboutTabModel, userId: String?) {
        // Rows are appended to the container on each call, so it is cleared first to keep a rebind
        // from duplicating them.
        binding.leftContainer.removeAllViews()

        // Description
        binding.subtitle.setClickableText(model.description)

        // Provider
        model.providedBy?.let { providedBy ->
            providedBy.brand?.let { brand ->
                addInfoRow(context.getStringByResourceId(StringResourceIds.details_provided_by), binding.leftContainer, brand)
            }
        }

        // Tags
        model.tags?.let { tags ->
            tags.forEach { tag ->
                val title = tag.title ?: context.getStringByLabel(tag.translationKey!!)
                // Tags with null or empty values produce no row at all.
                if (!tag.values.isNullOrEmpty()) {
                    // Searchable tags become clickable chips. Other tags become one joined line,
                    // for example values Drama and Comedy give "Drama, Comedy".
                    if(tag.searchable!!) {
                        addTagRow(title, binding.leftContainer, tag.values!!, "tag")
                    } else {
                        addInfoRow(title, binding.leftContainer, tag.values!!.joinToString(", "))
                    }

                }
            }
        }

        // Related
        var isCollapsible = false
        // An empty related list is treated like null, so neither the list nor the toggle is set up
        // for it.
        model.related?.let {
            var list: List<ViewableInterface>? = it
            when{
                list!!.isEmpty() -> list = null
            }

            list?.let { relatedContent ->
                setRelatedContent(relatedContent)
                // Collapsing needs both non-empty related content and the collapsible metadata
                // feature to be configured.
                if (ConfigProvider.getFeatures(context)?.viewableView?.collapsibleMetadata != null) {
                    isCollapsible = true
                    if (collapsed) {
                        collapsed = false
                        binding.title.setVisible(true)
                        binding.leftContainer.setVisible(false)
                        binding.subtitle.maxLines = 3
                    }
                }
            }
        }

        // Without collapsing, the toggle is hidden and all metadata and full text stay visible,
        // undoing any earlier collapsed state.
        if (!isCollapsible) {
            binding.title.setVisible(false)
            binding.leftContainer.setVisible(true)
            binding.subtitle.maxLines = Integer.MAX_VALUE
        }
    }

    /**
     * Each call inflates a row and attaches it to the container, so rows appear in call order.
     */
    private fun inflateInfoRow(heading: String, container: ViewGroup): ExtraInfoBindingBase {
        val binding: ExtraInfoBindingBase = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.viewable_view_about_tab_extra_info, container, true)

        binding.extraInfoTitle.text = heading

        return binding
    }

    private fun addInfoRow(heading: String, container: ViewGroup, text: String): ExtraInfoBindingBase {
        val extraInfoBinding = inflateInfoRow(heading, container)

        extraInfoBinding.extraInfoSubtitle.text = text
        extraInfoBinding.extraInfoSubtitle.visibility = View.VISIBLE
        // A plain text row hides the tag holder, while addTagRow hides the subtitle instead.
        extraInfoBinding.extraInfoHolder.visibility = View.GONE

        return extraInfoBinding
    }

    private fun addTagRow(heading: String, container: ViewGroup, tags: List<String>, searchType: String): ExtraInfoBindingBase {
        val extraInfoBinding = inflateInfoRow(heading, container)

        populateTags(extraInfoBinding.extraInfoTitle, extraInfoBinding.extraInfoHolder, tags, searchType)
        extraInfoBinding.extraInfoSubtitle.setVisible(false)

        return extraInfoBinding
    }

    private fun populateTags(headerTv: TextView, flexbox: FlexboxLayout, taglist: List<String>, searchType: String) {
        flexbox.visibility = View.VISIBLE
        // Empty strings are dropped, so they never produce blank chips.
        val tags = taglist.filter { s -> s.isNotEmpty() }
        tags.forEach { tag ->
            val tagView = DataBindingUtil.inflate<SingleTextBinding3>(LayoutInflater.from(flexbox.context), LayoutIds.view_clickable_cast, flexbox, false).root as TextView
            tagView.text = tag
            val appName = tagView.context.getString(StringIds.app_name)

            // The chip color is the accent color when the app name matches one fixed name ignoring
            // case, and the primary color otherwise.
            val color = if(appName.equals("Velvetreel", ignoreCase = true)){
                ConfigProvider.getColorScheme(tagView.context).accentThemeColor()
            } else{
                ConfigProvider.getColorScheme(tagView.context).primaryColor()
            }
            tagView.setTextColor(color)
            tagView.setOnClickListener {
                // The header text is read at click time, so tracking uses whatever heading the row
                // shows then.
                ViewableViewTracker.trackTagClick(headerTv.text.toString())
                SearchTracker.trackTagSearch(searchType, headerTv.text.toString())
                tagView.context.startActivity(SearchActivity.createIntent(tagView.context, tag))
            }

            flexbox.addView(tagView)
        }
    }

    private fun setRelatedContent(related: List<ViewableInterface>) {
        // Falls back to poster thumbnails when no related thumbnails feature is configured
        val thumbnailType = ConfigProvider.getFeatures(context)?.relatedThumbnails?.let {
            ThumbnailType.getThumbnailByType(it.thumbnailType)
        } ?: ThumbnailType.POSTER

        relatedContentAdapter =
                RelatedContentAdapter(related, thumbnailType).apply {
                    // Replaces any previous adapter on the list, and the new one is kept in
                    // relatedContentAdapter.
                    binding.itemList.adapter = this
                }
        binding.itemList.setVisible(true)
        binding.header.title.setVisible(true)
        relatedContentAdapter?.startRefreshTimer()
    }

}
