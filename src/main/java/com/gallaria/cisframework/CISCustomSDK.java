package com.gallaria.cisframework;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * A module that overrides only what it needs; it also hears the game activity's new intents.
 */
public abstract class CISCustomSDK implements ICIScustomSDK {
    @Override
    public void onCreate(Application app) {
    }

    @Override
    public void onActivityCreated(Activity act) {
    }

    @Override
    public void onActivityStarted(Activity act) {
    }

    @Override
    public void onActivityResumed(Activity act) {
    }

    @Override
    public void onActivityPaused(Activity act) {
    }

    @Override
    public void onActivityStopped(Activity act) {
    }

    @Override
    public void onActivityDestroyed(Activity act) {
    }

    public void onActivityNewIntent(Activity act, Intent intent) {
    }
}
