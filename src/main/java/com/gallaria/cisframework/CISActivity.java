/*
 * Forwards each lifecycle step of the game activity to every module in CISApplication's list, in
 * list order. On the way in (create, start, resume) the platform's super call runs first and then
 * the modules. On the way out (pause, stop, destroy) the modules run first, so they still see the
 * activity before the platform takes it down. New intents reach only modules that extend
 * CISCustomSDK, because ICIScustomSDK has no callback for them.
 */
package com.gallaria.cisframework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.List;

/**
 * The game's activity. It forwards its lifecycle to the modules; the engine's view is not part of
 * this project, so it shows an empty view in its place.
 */
public class CISActivity extends Activity {

    /**
     * Reads the live list on every call. The cast works only when the manifest names
     * CISApplication as the application class.
     */
    private List<ICIScustomSDK> modules() {
        return ((CISApplication) getApplication()).customSDKs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        for (ICIScustomSDK sdk : modules()) {
            sdk.onActivityCreated(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ICIScustomSDK sdk : modules()) {
            sdk.onActivityStarted(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ICIScustomSDK sdk : modules()) {
            sdk.onActivityResumed(this);
        }
    }

    @Override
    protected void onPause() {
        for (ICIScustomSDK sdk : modules()) {
            sdk.onActivityPaused(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (ICIScustomSDK sdk : modules()) {
            sdk.onActivityStopped(this);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (ICIScustomSDK sdk : modules()) {
            sdk.onActivityDestroyed(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (ICIScustomSDK sdk : modules()) {
            if (sdk instanceof CISCustomSDK) {
                ((CISCustomSDK) sdk).onActivityNewIntent(this, intent);
            }
        }
    }
}
