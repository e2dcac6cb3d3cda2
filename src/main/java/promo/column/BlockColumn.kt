/*
 * Renders a promo block as a vertical stack of rows, one per layout object, in list order.
 * Text-type objects become styled text, and every other component type becomes a call-to-action
 * button. A button click is routed by the block's CTA value type to one of three callbacks, or
 * logged as a warning when the type or id is unusable. rowContentButton builds the button from the
 * layout object's fields and falls back to theme colours and default sizes when a field is missing
 * or fails to parse.
 */
package promo.column

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.offline.BlockContentType
import app.offline.parseColorOrNull
import app.offline.getComponentType
import app.offline.getFontFamily
import app.offline.getRenderedText
import app.offline.getTextAlign
import app.text.logWarning
import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.api.model.PromoBlockCTAType
import com.bradatra.android.mamo.api.model.collectionUI.LayoutObject
import contentlist.components.PromoTextContent
import app.theme.ConfigProvider
import ui.theme.ThemeProvider
import typography.TextStyleProvider
import java.util.Locale

/**
 * smallText shrinks button fonts to 80% and is passed on to text content. openInWebView only
 * matters for URL actions, where it writes onto the promoBlock passed in.
 */
@Composable
fun blockColumn(
    modifier: Modifier = Modifier,
    promoBlock: BlockInterface.PromoBlock,
    layoutObjects: List<LayoutObject>,
    openInWebView: Boolean,
    smallText: Boolean = true,
    onViewClick: (String) -> Unit = {},
    onCollectionClick: (String) -> Unit = {},
    onBlockClick: (String) -> Unit = {},
) {
    Column(modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // An empty layoutObjects list renders an empty column.
        for (layoutObject in layoutObjects) {
            Row(horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
                when (layoutObject.getComponentType()) {
                    // The text comes from getRenderedText on the whole promo block, not from the
                    // layout object alone.
                    BlockContentType.Text -> PromoTextContent(content = layoutObject.getRenderedText(promoBlock), layoutObject = layoutObject,small =  smallText)
                    else -> {
                        // Every non-Text component type lands here and shows the block's single
                        // ctaLabel, or an empty label when it is null.
                        rowContentButton(promoBlock.ctaLabel ?: "", layoutObject, smallText, onClick = {
                            when (promoBlock.ctaValueTypeEnum) {
                                PromoBlockCTAType.URL -> {
                                    // This assignment runs on each click, before the ctaTargetEnum
                                    // check, and stays on the caller's promoBlock instance after
                                    // the click returns.
                                    if (openInWebView) promoBlock.ctaTarget = "WEBVIEW"
                                    // The URL is forwarded only when both ctaTargetEnum and
                                    // ctaValue are non-null. Otherwise the click does nothing and
                                    // logs nothing.
                                    if (promoBlock.ctaTargetEnum !=null) {
                                        promoBlock.ctaValue?.let { onBlockClick(it) }
                                    }
                                }
                                PromoBlockCTAType.VIEW -> {
                                    promoBlock.ctaValue.let { id ->
                                        if (id.isNullOrEmpty()) {
                                            promoBlock.logWarning(
                                                "ViewID is not valid"
                                            )
                                        } else {
                                            onViewClick(id)
                                        }
                                    }
                                }
                                PromoBlockCTAType.BLOCK -> {
                                    promoBlock.ctaValue.let { id ->
                                        if (id.isNullOrEmpty()) {
                                            promoBlock.logWarning(
                                                "collectionId is not valid"
                                            )
                                        } else {
                                            onCollectionClick(id)
                                        }
                                    }
                                }
                                else -> {
                                    // This branch also covers a null ctaValueTypeEnum, which
                                    // interpolates as "null" in the warning.
                                    promoBlock.logWarning("PromoBlockCTAType ${promoBlock.ctaValueTypeEnum} is not recognised")
                                }
                            }
                        })
                    }
                }
            }
        }
    }
}
/**
 * Every style value falls back when its layout field is null. Colours also fall back when
 * parseColorOrNull returns null.
 */
@Composable
private fun rowContentButton(text: String, layoutObject: LayoutObject,smallText:Boolean,onClick: () -> Unit){
    val context = LocalContext.current
    // Font size example: a textFontSize of 20 gives 16sp with smallText and 20sp without. A null
    // size gives 16sp either way, since the scale only applies to a present value.
    val textStyle = TextStyleProvider.textStyle(ThemeProvider.typography())
        .copy(
            fontSize = layoutObject.textFontSize?.toFloat()?.times(if (smallText) .8f else 1f)?.sp
                ?: 16.sp,
            fontWeight = if (layoutObject.textBold == true) FontWeight.Bold else FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = layoutObject.getFontFamily()
        )
    // Only bottom spacing is applied, outside the button, taken from objectVerticalSpacing and
    // defaulting to 0dp.
    val paddings = PaddingValues(
        bottom = layoutObject.objectVerticalSpacing?.dp ?: 0.dp)
    val paddingButton = PaddingValues(
        start = 40.dp,
        top = 16.dp,
        end = 40.dp,
        bottom = 16.dp)

    // The disabled colours swap the enabled pair, using the font colour as the container and the
    // button colour as the content.
    Button(
        onClick = onClick,
        modifier = Modifier.padding( paddings),
        shape = RoundedCornerShape(4.dp),
        colors = ButtonColors(
            containerColor = parseColorOrNull(layoutObject.buttonColor)?:Color(ConfigProvider.getColorScheme(context).accentThemeColor()),
            contentColor = parseColorOrNull(layoutObject.textFontColor)?:Color(ConfigProvider.getColorScheme(context).secondaryTint0ThemeColor()),
            disabledContainerColor = parseColorOrNull(layoutObject.textFontColor)?:Color(ConfigProvider.getColorScheme(context).secondaryTint0ThemeColor()),
            disabledContentColor = parseColorOrNull(layoutObject.buttonColor)?:Color(ConfigProvider.getColorScheme(context).accentThemeColor()),

            ),
        contentPadding = paddingButton
    ) {
        // Locale.ROOT keeps the uppercasing independent of the device language. A null
        // textNumberLines allows unlimited lines, so the ellipsis only applies when a limit is
        // set.
        Text(
            text = if (layoutObject.textCaps== true) text.uppercase(Locale.ROOT) else text,
            modifier = Modifier.align(Alignment.CenterVertically),
            textAlign = layoutObject.getTextAlign(),
            overflow = TextOverflow.Ellipsis,
            style = textStyle,
            maxLines = layoutObject.textNumberLines?:Int.MAX_VALUE
        )
    }
}
