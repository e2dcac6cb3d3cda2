/*
 * Declares the Koin graph that wires the shared DataManager into the start page repository and the
 * list, viewable and branding view models. Named qualifiers link definitions by string, so the IO
 * dispatcher and tablet flag must be requested under the exact names they are declared with.
 * Singles are built once per container, while factories are rebuilt on every lookup.
 */
package app.resources2

import android.content.Context
import app.data.TrackingManager
import bradatra.sdk.DeviceInfo.isTablet
import app.mylist.MyListViewModel
import app.network.NetworkStatusLiveData
import app.nielsen.NielsenSdkManager
import app.startpage.BlockFilter
import app.startpage.FeaturedPosterChecker
import app.startpage.StartPageRepository
import app.theme.AndroidDeviceInfo
import app.theme.ConfigProvider
import app.theme.LocalizedLabels
import app.ui.broadcast.ContentListViewModel
import app.viewable.ViewableViewViewModel
import branding.BrandingViewModel
import com.bradatra.android.mamo.api.DataManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

// Koin definitions for the data layer, start page, player and related view models.
val appModule = module {
    // One instance per container, taken from TrackingManager, so every consumer below shares the
    // same DataManager.
    single<DataManager> {
        TrackingManager.dataManagerInstance
    }

    factory {
        StartPageRepository(get<DataManager>(), get<BlockFilter>())
    }

    factory {
        BlockFilter()
    }

    // Callers must pass the page token and then the single-page flag as parameters, because this
    // destructuring is positional.
    viewModel { (pageToken: String, showSinglePageContent: Boolean) ->
        val repo = get<StartPageRepository>()
        val checker = get<FeaturedPosterChecker>()
        val dispatcher = get<CoroutineDispatcher>(named("IO-DISPATCHER"))

        ContentListViewModel(repo, checker, pageToken, showSinglePageContent, dispatcher)
    }

    viewModel {
        MyListViewModel(get<DataManager>())
    }

    viewModel {
        ViewableViewViewModel(
            androidApplication(),
            get<DataManager>(),
            ConfigProvider.getColorScheme(get<Context>())
        )
    }

    viewModel {
        BrandingViewModel(get<DataManager>(), ConfigProvider.getColorScheme(get<Context>()))
    }

    single {
        NielsenSdkManager(androidApplication())
    }

    single<LocalizedLabels> {
        AndroidDeviceInfo()
    }

    // This is a factory, so the tablet check runs again each time a FeaturedPosterChecker is
    // built.
    factory(named("IS_TABLET")) {
        isTablet(get<Context>())
    }

    factory<CoroutineDispatcher>(named("IO-DISPATCHER")) { Dispatchers.IO }

    factory {
        FeaturedPosterChecker(get<Boolean>(named("IS_TABLET")))
    }

    single {
        NetworkStatusLiveData(androidApplication())
    }
}
