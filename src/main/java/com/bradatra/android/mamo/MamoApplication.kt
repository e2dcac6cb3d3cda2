/*
 * Initializes app-wide services when the process starts, and the order matters. It stores the
 * application context, disables SDK debug logging, configures feature toggles and tracking, and
 * runs an optional tab configurator. It then starts Koin, routes SDK string lookups through the
 * app's localization, and starts Nielsen only for matching app names.
 */
package com.bradatra.android.mamo

import android.content.Context
import app.base.AbstractBase
import app.core.FeatureToggles
import app.data.TrackingManager
import app.localization.getStringByResourceId
import app.localization.module as localizationModule
import app.nielsen.NielsenSdkManager
import app.resources2.appModule
import app.resources2.StringIds
import app.resources2.TabConfig
import com.bradatra.android.mamo.common.localization.module
import bradatra.sdk.LocalizedStringProvider
import bradatra.sdk.Logger
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class MamoApplication : AbstractBase() {

    companion object {

        /**
         * Assigned in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
    }

    override fun onCreate() {
        super.onCreate()

        appContext = applicationContext

        Logger.setDebugEnabled(false)
        FeatureToggles.configure(this)
        TrackingManager.initialize(this)

        TabConfig.configurator?.invoke(this)

        // Koin must be running before synchronize, because inject resolves NielsenSdkManager from
        // these modules.
        startKoin {
            androidContext(this@MamoApplication)
            modules(
                listOf(
                    appModule,
                    module,
                    localizationModule
                )
            )
        }

        // The context passed by the SDK is ignored, and every lookup uses this application.
        LocalizedStringProvider.setProvider(object : LocalizedStringProvider {
            override fun getString(context: Context, stringId: Int): String {
                return this@MamoApplication.getStringByResourceId(stringId)
            }
        })

        val appName = getString(StringIds.app_name)
        // The match ignores case and accepts "sappa" anywhere in the name.
        if (appName.contains("sappa", true)) {
            synchronize()
        }
    }

    fun synchronize() {
        // inject is lazy, so the manager is resolved from Koin when initSdk is called.
        val nielsenSdkManager: NielsenSdkManager by inject()
        nielsenSdkManager.initSdk()
    }

}
