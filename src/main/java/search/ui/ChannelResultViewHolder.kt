package search.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bradatra.android.mamo.api.model.ViewableInterface
import app.databinding.TitleBindingBase
import app.text.loadImage
import app.text.setVisible
import app.theme.ConfigProvider
import app.theme.ThemeMode

/**
 * Holder for a channel result, showing its logo and optionally its title.
 */
class ChannelResultViewHolder(
    binding: TitleBindingBase,
    private val onItemClick: ((ViewableInterface) -> Unit)?,
) : RecyclerView.ViewHolder(binding.root) {

    val titleView: TextView = binding.subtitleView
    val logoView: ImageView = binding.titleLayout.logo

    fun bind(viewable: ViewableInterface, hideTitle: Boolean) {
        val context = logoView.context
        // Throws if given anything other than a channel.
        val channel = viewable as ViewableInterface.Channel

        when {
            // Picks the logo variant that matches the current theme and falls back to the default
            // logo when that variant is null or blank.
            ConfigProvider.getColorScheme(context).themeMode == ThemeMode.DARK -> {
                val logoDark = channel.logoDark
                val logo = when {
                    logoDark.isNullOrBlank() -> channel.logoDefault
                    else -> logoDark
                }
                logoView.loadImage(logo, false)
            }
            else -> {
                val logoLight = channel.logoLight
                val logo = when {
                    logoLight.isNullOrBlank() -> channel.logoDefault
                    else -> logoLight
                }
                logoView.loadImage(logo, false)
            }
        }
        titleView.text = viewable.title
        titleView.setVisible(!hideTitle)
        itemView.setOnClickListener { onItemClick?.invoke(viewable) }
    }
}
