/*
 * Click listener that finishes the given Splash activity, dismissing the splash screen.
 */
package com.syvora.one23recall_trial.actions;

import android.view.View;

final class SplashFinishListener implements View.OnClickListener {

    final Splash splash;

    SplashFinishListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public final void onClick(View v) {
        this.splash.finish();
    }
}
