/*
 * Builds an AppLovin MAX native ad view for the exit screen by binding each ad asset to its view
 * id in the exit native layout. It only creates the view and loads no ad into it.
 */
package app.ads

import android.content.Context
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.o16i.languagereadingbooks.chinese.R

suspend fun ExitAds.appLovinNativeAdView(context: Context): MaxNativeAdView {
    val binder = MaxNativeAdViewBinder.Builder(R.layout.max_exit_ad_native_layout)
        .setTitleTextViewId(R.id.title_text_view)
        .setBodyTextViewId(R.id.body_text_view)
        .setAdvertiserTextViewId(R.id.advertiser_textView)
        .setIconImageViewId(R.id.icon_image_view)
        .setMediaContentViewGroupId(R.id.media_view_container)
        .setOptionsContentViewGroupId(R.id.ad_options_view)
        .setCallToActionButtonId(R.id.cta_button)
        .build()

    // Constructs views, so ExitAds calls this on the main dispatcher.
    return MaxNativeAdView(binder, context)
}
