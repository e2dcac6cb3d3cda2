/*
 * Screen state for the content list: Init before any load, then Success holding loading type,
 * blocks and long-view availability.
 */
package app.ui.broadcast

import com.bradatra.android.mamo.api.model.BlockInterface

sealed class ContentListUiState {
    data object Init : ContentListUiState()

    data class Success(
        val loadingType: LoadingType = LoadingType.NONE,
        val blockInterfaces: List<BlockInterface> = emptyList(),
        val isLongViewAvailable: Boolean = false
    ) : ContentListUiState()
}
