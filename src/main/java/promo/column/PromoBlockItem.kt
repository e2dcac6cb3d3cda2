/*
 * Draws a promo card as a fixed-height box filled with the theme background color. An optional
 * cropped image goes on top, then, when the block has designed UI settings, a full-size tinted
 * overlay and a metadata panel at the bottom edge. blockColumn fills the panel, and its click
 * callbacks either start activities or open the URL according to the block's CTA target. The
 * private helpers turn the color and opacity settings into Compose colors and the container
 * alignment into an Alignment.
 */
package promo.column

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import locals.LocalConfigSource
import app.launcher.openUrl
import app.launcher.openWebPage
import app.offline.FilteredLayout
import app.offline.parse
import app.resources2.Dimens

import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.api.model.PromoBlockCTATarget
import com.bradatra.android.mamo.api.model.collectionUI.BlockUI
import com.bradatra.android.mamo.ui.contentlist.ContentListActivity
import com.bradatra.android.mamo.ui.viewableList.ViewableListActivity

import image.ImageLoader

@Composable
fun PromoBlockItem(
    block: BlockInterface.PromoBlock,
    modifier: Modifier = Modifier,
    highlighted: Boolean = false,
) {
    // Read during composition because the click lambdas below run later, outside composition, and
    // need it to start activities and open URLs.
    val context = LocalContext.current
    val themeColors = LocalConfigSource.current.config
    // Box stacks its children in order, so the image is drawn first, the overlay above it and the
    // panel on top.
    Box(
        modifier =
            modifier
                .height(dimensionResource(Dimens.start_page_featured_height))
                .fillMaxWidth()
                .background(Color(themeColors.appBackgroundThemeColor())),
        contentAlignment = Alignment.TopStart,
    ) {
        // With no image only the theme background color shows, and the overlay and panel still
        // draw over it.
        block.image?.let {
            Image(
                painter = ImageLoader.loadImage(it),
                contentDescription = "",
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(Dimens.start_page_featured_height)),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            )
        }
        // Without designedBlockUI the card shows no overlay and no panel, and it has no click
        // handling.
        block.designedBlockUI?.let { ui ->
            val overlayColor =
                blockLayoverColor(ui)
                    ?: Color.Transparent
            // The Spacer fills the whole box, so the overlay tints the full image; it comes before
            // the panel so the panel is not tinted.
            Spacer(
                Modifier
                    .fillMaxSize()
                    .background(overlayColor),
            )
            // The panel is 70 percent of the card width, and toAlignment places it at the bottom
            // start, end or center.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth(0.7F)
                        .wrapContentHeight()
                        .align(ui.toAlignment())
                        .background(ui.metadataContainerColor() ?: Color.Transparent),
                contentAlignment = Alignment.TopStart,
            ) {
                // The layout objects come from FilteredLayout for the current device, and the
                // highlighted flag is passed on as openInWebView.
                blockColumn(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(start = 12.dp, top = 12.dp, end = 12.dp),
                    promoBlock = block,
                    layoutObjects = FilteredLayout.getDeviceDependentLayoutObjects(ui),
                    openInWebView = highlighted,
                    onViewClick = { viewId ->
                        context.startActivity(ContentListActivity.createIntent(context, viewId, ""))
                    },
                    onCollectionClick = { collectionID ->
                        context.startActivity(
                            ViewableListActivity.createIntent(
                                context,
                                collectionId = collectionID,
                                title = block.title ?: "",
                            ),
                        )
                    },
                    onBlockClick = { url ->
                        block.ctaTargetEnum?.let {
                            // A null ctaTargetEnum makes the click do nothing. BLANK opens the URL
                            // with openUrl, SELF and WEBVIEW both use openWebPage, and any other
                            // target is ignored.
                            when (it) {
                                PromoBlockCTATarget.BLANK -> context.openUrl(url)
                                PromoBlockCTATarget.SELF -> context.openWebPage(url)
                                PromoBlockCTATarget.WEBVIEW -> context.openWebPage(url)
                                else -> {}
                            }
                        }
                    },
                )
            }
        }
    }
}

/**
 * Returns null when parse cannot build a color from the layover color and opacity. The caller
 * then uses a transparent color.
 */
private fun blockLayoverColor(blockUI: BlockUI): Color? =
    Color.parse(
        value = blockUI.blockLayoverColor,
        alphaPercent = blockUI.blockLayoverOpacity,
    )

/**
 * Works the same way as blockLayoverColor but for the panel background, and a null result makes
 * the panel transparent.
 */
private fun BlockUI.metadataContainerColor(): Color? =
    Color.parse(
        value = metadataContainerColor,
        alphaPercent = metadataContainerOpacity,
    )

/**
 * Only the exact strings "left" and "right" match, case-sensitively, so a value such as "Left"
 * falls back to BottomCenter. Every choice keeps the panel on the bottom edge.
 */
private fun BlockUI.toAlignment(): Alignment =
    when (containerAlignment) {
        "left" -> Alignment.BottomStart
        "right" -> Alignment.BottomEnd
        else -> Alignment.BottomCenter
    }
