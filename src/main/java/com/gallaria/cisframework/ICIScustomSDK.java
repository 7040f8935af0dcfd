package com.gallaria.cisframework;

import android.app.Activity;
import android.app.Application;

/**
 * A module that the config lists: CISApplication creates it and calls onCreate, and CISActivity
 * forwards its lifecycle to it.
 */
public interface ICIScustomSDK {
    void onCreate(Application app);

    void onActivityCreated(Activity act);

    void onActivityStarted(Activity act);

    void onActivityResumed(Activity act);

    void onActivityPaused(Activity act);

    void onActivityStopped(Activity act);

    void onActivityDestroyed(Activity act);
}
