/*
 * At startup this loads the config asset into a static JSON object and reads its flags. It then
 * starts the framework's parts in a fixed order and creates, by reflection, each module class
 * listed under "SDKs", calling its onCreate with the application. The static members hold the
 * config, the flags, the bridge to C# and the instance, so receivers and modules can reach them
 * without a reference. getApplication and getSharedPrefernce need onCreate to have run, because
 * s_app is null until then. Before onCreate, the config getters find an empty object and return
 * null.
 */
package com.gallaria.cisframework;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.gallaria.cisframework.receiver.BatteryInfoReceiver;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: reads the config asset, starts the framework's own parts and creates the modules
 * that the config lists. Its static members are what the framework and the modules share.
 */
public class CISApplication extends Application {
    private static final String TAG = "CISApplication";
    private static final String CONFIG_ASSET = "cis_config.json";

    /**
     * The bridge to C#. The host sets it; until then messages to C# are dropped.
     */
    public interface INativeMethod {
        void SendMessage(String goObject, String method, String message);
    }

    public static CISNativeImpl nativeImpl;
    public static boolean s_devTool = false;

    private static CISApplication s_app;
    /**
     * Starts as an empty object, so the getters return null rather than throwing when the asset is
     * missing or can't be parsed.
     */
    private static JsonObject s_config = new JsonObject();
    private static boolean s_sdkDbg = false;
    private static boolean s_logVerb = false;
    private static boolean s_isPaid = false;
    private static INativeMethod s_nativeMethod;
    private static final ISdkInspector s_sdkInspector = new ISdkInspector.VoidImplementation();
    /**
     * Package-private so CISActivity can iterate it. A module whose constructor throws is never
     * added. A module whose onCreate throws is already in the list, so it stays there and still
     * gets activity callbacks.
     */
    final List<ICIScustomSDK> customSDKs = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        s_app = this;
        // try-with-resources closes the reader. Any failure is logged and leaves s_config as it
        // was: a missing asset, malformed JSON, or a top-level value that is not an object.
        try (InputStreamReader reader = new InputStreamReader(getAssets().open(CONFIG_ASSET), StandardCharsets.UTF_8)) {
            s_config = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            LogE(TAG, e);
        }
        // asString gives "true" for both the JSON string "true" and the boolean true, so either
        // value turns a flag on. "TRUE" or 1 leave it off.
        s_sdkDbg = "true".equals(GetConfigData("SDKDebug"));
        s_logVerb = "true".equals(GetConfigData("LogVerbose"));
        s_devTool = "true".equals(GetConfigData("DevTool"));
        s_isPaid = "true".equals(GetConfigData("IsPaid"));

        // nativeImpl is assigned before the receivers and the network manager start. Modules are
        // created last, after every framework part is in place.
        nativeImpl = new CISNativeImpl();
        CISApiDispatcher.RegistReceiver(CISProtocolVerify.PROTOCOL, new CISProtocolVerify());
        new CISNetworkManager(this);
        // The result of registerReceiver is ignored, and the receiver instance is not kept.
        registerReceiver(new BatteryInfoReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (s_devTool) {
            CISUnitTest.Init();
        }

        if (s_config.has("SDKs")) {
            // Entries load in array order, which is also the order CISActivity calls them. Each
            // entry needs a fully qualified class name and a no-arg constructor, and the class
            // must implement ICIScustomSDK. If one entry fails, it is logged and the remaining
            // entries still load.
            for (JsonElement className : s_config.getAsJsonArray("SDKs")) {
                try {
                    ICIScustomSDK sdk = (ICIScustomSDK) Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
                    customSDKs.add(sdk);
                    sdk.onCreate(this);
                } catch (Exception e) {
                    // className is a JsonElement, so the logged name keeps its JSON quotes.
                    LogE(TAG, "Create module " + className + " failed: " + e);
                }
            }
        }
    }

    public static Application getApplication() {
        return s_app;
    }

    /**
     * Fetches the preferences on each call; the file name is the package name plus ".cis".
     */
    public static SharedPreferences getSharedPrefernce() {
        return s_app.getSharedPreferences(s_app.getPackageName() + ".cis", Context.MODE_PRIVATE);
    }

    /**
     * A top-level value of the config as text, or null when absent.
     */
    public static String GetConfigData(String key) {
        return asString(s_config.get(key));
    }

    /**
     * A value of one section (a module's class name) of the config as text, or null when absent.
     */
    public static String GetConfigData(String section, String key) {
        // A section is read as absent when it is missing or is not a JSON object.
        JsonElement sectionData = s_config.get(section);
        if (sectionData == null || !sectionData.isJsonObject()) {
            return null;
        }
        return asString(sectionData.getAsJsonObject().get(key));
    }

    private static String asString(JsonElement value) {
        // JSON null counts as absent. A number or boolean comes back as its text; for example, 3
        // gives "3".
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public static boolean getSDKDbg() {
        return s_sdkDbg;
    }

    public static boolean getLogVerb() {
        return s_logVerb;
    }

    public static boolean getIsPaid() {
        return s_isPaid;
    }

    public static INativeMethod GetNativeMethod() {
        return s_nativeMethod;
    }

    public static void SetNativeMethod(INativeMethod nativeMethod) {
        s_nativeMethod = nativeMethod;
    }

    public static void SdkInspectorCollectMessage(ISdkInspector.MessageType type, CISApiDispatcher.CISApiMessage msg) {
        // s_sdkInspector is final and is always the VoidImplementation instance created above.
        s_sdkInspector.CollectMessage(type, msg);
    }

    /**
     * Records the URL that opened the app; null when it was opened without one.
     */
    public static void HandleURLQuery(String url) {
        LogD(TAG, "HandleURLQuery: " + url);
    }

    public static void Log(String tag, String message) {
        android.util.Log.i(tag, message);
    }

    public static void LogD(String tag, String message) {
        // Debug lines appear only when the config set SDKDebug; Log and LogE always write.
        if (s_sdkDbg) {
            android.util.Log.d(tag, message);
        }
    }

    public static void LogE(String tag, String message) {
        android.util.Log.e(tag, message);
    }

    public static void LogE(String tag, Exception e) {
        android.util.Log.e(tag, e.toString(), e);
    }
}
