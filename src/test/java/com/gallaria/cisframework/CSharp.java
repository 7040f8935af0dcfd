package com.gallaria.cisframework;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the C# side in tests: it is the native-method bridge that receives what is sent to C#, and
 * it sends messages and calls as C# does.
 */
public final class CSharp {
    private static final Gson gson = new Gson();
    public final List<JsonObject> received = new ArrayList<>();

    public static CSharp attach() {
        CSharp cs = new CSharp();
        CISApplication.SetNativeMethod((goObject, method, message) -> cs.received.add(JsonParser.parseString(message).getAsJsonObject()));
        return cs;
    }

    /** A message in the wire form: protocol, method, id, then property names and values. */
    public static String msg(String protocol, String method, long id, Object... properties) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(CISApiDispatcher.KEY_PROTOCOL, protocol);
        data.put(CISApiDispatcher.KEY_METHOD, method);
        data.put(CISApiDispatcher.KEY_MID, id);
        for (int i = 0; i < properties.length; i += 2) {
            data.put((String) properties[i], properties[i + 1]);
        }
        return gson.toJson(data);
    }

    public void send(String protocol, String method, long id, Object... properties) {
        CISApiDispatcher.CISAPIProtocol_Receive(msg(protocol, method, id, properties));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public JsonObject call(String protocol, String method, Object... properties) {
        String reply = CISApiDispatcher.CISAPIProtocol_Receive_Call(msg(protocol, method, 1, properties));
        return reply == null ? null : JsonParser.parseString(reply).getAsJsonObject();
    }

    /** The messages received under a method name, oldest first. */
    public List<JsonObject> named(String method) {
        List<JsonObject> ret = new ArrayList<>();
        for (JsonObject msg : received) {
            if (method.equals(msg.get(CISApiDispatcher.KEY_METHOD).getAsString())) {
                ret.add(msg);
            }
        }
        return ret;
    }

    public JsonObject last(String method) {
        List<JsonObject> msgs = named(method);
        return msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
    }
}
