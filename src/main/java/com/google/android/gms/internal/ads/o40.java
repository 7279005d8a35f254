/*
 * Holds the activity and, when run, passes it to the static PlayerActivity.togglePlayback, so the
 * call can be queued as a Runnable instead of being made at once.
 */
package com.google.android.gms.internal.ads;

import com.o16i.languagereadingbooks.library.ui.PlayerActivity;

/**
 * Tries PlayerActivity.togglePlayback again after a failed attempt.
 */
public final class o40 implements Runnable {
    public final PlayerActivity activity;
    // The second argument is the call site's selector; this runnable has only one job.
    public o40(PlayerActivity activity, int selector) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlayerActivity.togglePlayback(activity);
    }
}
