/*
 * Wraps ExitAds.loadExitAd as a suspend function that takes a CoroutineScope, so it can be
 * launched as a coroutine body; the scope argument is never used.
 */
package app.ads

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/**
 * The block AdCloseAnimatorListener starts once the activity is resumed: loads the next exit ad.
 */
class ExitAdCoroutine(
    private val controller: ExitAds,
    private val activity: Activity,
    private val adLoaded: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        controller.loadExitAd(activity, adLoaded)
    }
}
