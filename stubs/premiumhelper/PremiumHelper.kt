package premiumhelper

import admanager.AdManager
import android.app.Activity
import android.app.Application
import app.ads.ExitAds
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import config.Configuration
import de.f_2
import logging.TimberLoggerProperty
import monetization.Preferences
import premium.PremiumState
import rating.RateHelper
import services.RemoteConfigSource
import java.util.Hashtable

/**
 * Stand-in for the monetization SDK object (de.h_2, monetization.MonetizationHelper,
 * services.AppServices; a9.a_2.k() is its configuration). BaseApplication.setupPremiumHelper
 * creates the one instance.
 */
class PremiumHelper(application: Application, appConfiguration: PremiumHelperConfiguration) {
    @JvmField val preferences = Preferences(application)
    @JvmField val remoteConfig = RemoteConfigSource()
    @JvmField val configuration = Configuration(appConfiguration, remoteConfig)
    @JvmField val rateHelper = RateHelper(configuration, preferences)
    @JvmField val adManager = AdManager(configuration)
    @JvmField val exitHandler = ExitAds(adManager, application)
    // Offers by sku
    @JvmField val offers = Hashtable<String, f_2>()
    // How often the app reported starting another app's activity
    @JvmField var externalActivityStarts = 0
    val logger by TimberLoggerProperty<PremiumHelper>("PremiumHelper")

    fun isPremium() = PremiumState.hasPremium()

    // No ad is shown; the ad manager records the request. The callback and flags are not used here.
    fun showInterstitialAd(activity: Activity, callback: Any?, a: Boolean, b: Boolean) {
        adManager.showInterstitialAd(activity)
    }

    fun onExternalActivityStarted() {
        externalActivityStarts++
    }

    companion object {
        @Volatile
        @JvmField
        var instance: PremiumHelper? = null

        fun getInstance(): PremiumHelper = instance!!
    }
}
