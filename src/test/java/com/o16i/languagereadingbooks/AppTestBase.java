/*
 * Clears process-wide statics after every test so that no test sees the remote config,
 * preferences, premium flag or promoted app left behind by an earlier one.
 */
package com.o16i.languagereadingbooks;

import app.base.BaseApplication;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import premium.PremiumState;
import premiumhelper.PremiumHelper;

/**
 * Robolectric makes a new App for each test, but statics outlive it: each test starts from a new
 * SDK object, no premium and no promoted app, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void resetProcessState() {
        // Nulling the instance makes the next getInstance call build a new SDK object with empty
        // config and no recorded ad requests.
        PremiumHelper.instance = null;
        PremiumState.setPremiumForTest(false);
        BaseApplication.adsState.simultaneApp = null;
    }
}
