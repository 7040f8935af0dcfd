/*
 * A pass-through activity that records the URL it was opened with, hands it to the framework,
 * starts the app's launcher activity and then finishes itself.
 */
package com.gallaria.cisframework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class CISEntryActivity extends Activity {
    public static String lastURL;
    public static ArrayList<String> urls = new ArrayList<>();


    public void Log(String message) {
        CISApplication.LogD("CISNativeAndroid", message);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // getDataString can return null. In that case null is added to urls and stored in lastURL,
        // and the native forward below is skipped.
        urls.add(intent.getDataString());
        CISApplication.HandleURLQuery(lastURL = intent.getDataString());


        String packageName = getApplicationContext().getPackageName();
        Intent startIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
        // The launcher activity's class name comes from the package manager's launch intent and is
        // started explicitly. If the class can't be loaded, only the stack trace is printed.
        String activityPath = startIntent.getComponent().getClassName();
        Class<?> activityClass = null;

        try {
            activityClass = Class.forName(activityPath);
            Intent launchIntent = new Intent(CISEntryActivity.this, activityClass);
            startActivity(launchIntent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }


        if (lastURL != null && CISApplication.nativeImpl != null) {
            CISApplication.nativeImpl.Send_OnURLQuery(lastURL);
        }
        // Runs on every path, so this entry screen closes whether or not the launcher activity
        // started.
        finish();
    }
}
