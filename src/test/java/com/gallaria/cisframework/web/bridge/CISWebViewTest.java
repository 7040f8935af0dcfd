/*
 * Tests the bridge between a CISWebView page and native code inside a Robolectric activity. Init
 * registers the view itself as the CISCallNative JavaScript interface and hands each parsed page
 * message to a listener. loadUrl wraps a path into the bundled index page, and SendMessageToJS
 * evaluates a CISCallJS call on the main looper. Destroying the view removes the interface.
 */
package com.gallaria.cisframework.web.bridge;

import android.app.Activity;
import android.os.Looper;

import com.gallaria.cisframework.CISApiDispatcher;
import com.gallaria.cisframework.CSharp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CISWebViewTest {

    @Test
    public void pagesCallNativeAndNativeCallsThePage() {
        List<CISApiDispatcher.CISApiMessage> got = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CISWebView view = new CISWebView(activity);
        activity.setContentView(view);
        // got.add is the listener, so got holds the messages in the order they arrive.
        view.Init(got::add);
        assertSame(view, shadowOf(view).getJavascriptInterface("CISCallNative"));

        view.loadUrl("privacy");
        // A bare path goes in as the path query parameter of the bundled page, with debug=true
        // added.
        assertEquals("file:///android_asset/cisweb/index.html?path=privacy&debug=true", shadowOf(view).getLastLoadedUrl());

        view.CISCallNative(CSharp.msg("com.gallaria.privacy", "SetAgree", 3, "agree", true));
        assertEquals("SetAgree", got.get(0).Method);
        assertEquals(true, got.get(0).getProperty("agree", Boolean.class));
        view.CISCallNative("{broken");
        // Unparseable JSON still reaches the listener, as a null message.
        assertNull(got.get(1));

        Map<String, Object> params = new HashMap<>();
        // The text contains quotes and parentheses, so the script is only correct if the payload
        // is escaped as a JSON string that stays inside the CISCallJS argument.
        params.put("text", "\");alert(1);(\"");
        CISWebApiDispatcher.SendMessageToJS(view, "com.gallaria.privacy", "SetRes", params, 9L);
        // SendMessageToJS posts its work to the main looper, so the looper must be idled before
        // the evaluated script can be read.
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(view).getLastEvaluatedJavascript();
        // The params are serialised first, with @PRTO, @MET and @MID appended after them, and Gson
        // then quotes the whole JSON again as a string literal.
        String expected = "{\"text\":\"\\\");alert(1);(\\\"\",\"@PRTO\":\"com.gallaria.privacy\",\"@MET\":\"SetRes\",\"@MID\":9}";
        assertEquals("CISCallJS(" + new com.google.gson.Gson().toJson(expected) + ")", js);

        view.destroy();
        assertNull(shadowOf(view).getJavascriptInterface("CISCallNative"));
    }
}
