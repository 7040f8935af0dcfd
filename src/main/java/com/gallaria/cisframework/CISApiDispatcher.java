/*
 * Routes JSON messages between this native layer and a C# layer, as its log lines name the two
 * directions. Outgoing messages are built as CISApiMessage, serialized from their Data object and
 * handed to the native bridge by SendMessage. Those with an id at or below zero are also offered
 * to receivers registered with RegistNativeReceiver. Incoming JSON enters through
 * CISAPIProtocol_Receive or CISAPIProtocol_Receive_Call, is parsed back into a CISApiMessage and
 * dispatched by protocol name to receivers added with RegistReceiver, which can also record
 * categories for CISAPIProtocol_QueryProtocols. Registries, the id counter and the current-message
 * context are all static and shared.
 */
package com.gallaria.cisframework;

import android.util.Log;

import com.gallaria.cisframework.utility.EnumTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CISApiDispatcher {
    public static final String TAG = "CISAPI";
    /**
     * Plain Gson used to build Data trees, to serialize messages, and by the Type-based
     * getProperty and getPropertyArray.
     */
    private static Gson gson = new Gson();
    /**
     * Separate Gson with EnumTypeAdapterFactory registered; only the Class-based getProperty reads
     * through it.
     */
    private static Gson gsonForIntToEnum = new GsonBuilder().registerTypeAdapterFactory(new EnumTypeAdapterFactory()).create();
    private static JsonParser jsonParser = new JsonParser();
    /**
     * Set by SetNextSendMsgId for the next SendMessage only. The value is consumed once, then reset
     * to null.
     */
    private static Long s_nextSendMsgId = null;

    public static <T> Type GetTypeToken() {
        return (new TypeToken<T>() {
        }).getType();
    }

    /**
     * 在dispatchMessage回调里获取，该回调结束后会自动清空。
     */
    public static CISApiMessage MsgCtx() {
        return s_msg;
    }

    /**
     * Non-null only while DispatchMessage or DispatchMessageCall runs its receivers, and reset to
     * null afterwards.
     */
    private static CISApiMessage s_msg;


    /**
     * Reserved keys written into every built message's Data, so the JSON carries protocol, message
     * id and method next to the payload. parsingFromJson requires all three.
     */
    public static final String KEY_PROTOCOL = "@PRTO";
    public static final String KEY_MID = "@MID";
    public static final String KEY_METHOD = "@MET";


    /**
     * One message. Its routing fields are mirrored into the Data JSON object, and Data is the only
     * thing convertToJson serializes.
     */
    public static class CISApiMessage {
        public String Protocol;
        public String Method;
        public long MessageId; // <= 0 时发送的消息还会交给本地注册的内部接收者处理
        private JsonObject Data;  // property 属性值

        public int SessionId; // 作为一个保留属性留着 目前并未使用


        public static CISApiMessage create(String protocol, String method, Map<String, Object> data, Long msgId) {
            CISApiMessage ret = new CISApiMessage();
            if (msgId == null) msgId = GetMsgId();
            ret.Protocol = protocol;
            ret.Method = method;
            ret.MessageId = msgId;

            if (data == null) ret.Data = new JsonObject();
            else ret.Data = (JsonObject) gson.toJsonTree(data);

            ret.putProperty(KEY_PROTOCOL, protocol);
            ret.putProperty(KEY_METHOD, method);
            ret.putProperty(KEY_MID, msgId);
            return ret;
        }

        /**
         * Same as the map overload, with an empty payload and an id always drawn from GetMsgId.
         */
        public static CISApiMessage create(String protocol, String method) {
            CISApiMessage ret = new CISApiMessage();
            ret.Protocol = protocol;
            ret.Method = method;
            ret.MessageId = GetMsgId();
            JsonObject data = new JsonObject();
            ret.Data = data;

            data.addProperty(KEY_PROTOCOL, protocol);
            data.addProperty(KEY_METHOD, method);
            data.addProperty(KEY_MID, ret.MessageId);
            return ret;
        }

        /**
         * Logs the missing key and a stack trace, then throws null, which raises a
         * NullPointerException. As a result, the primitive getters never reach their getAs call
         * with a null element.
         */
        private void ThrowMessageMismatchException(String propertyName) {
            CISApplication.LogE(TAG, "Message {" + Protocol + "} with key: " + propertyName + " is null. Contact Morgan");
            CISApplication.LogE(TAG, Log.getStackTraceString(new Throwable()));
            throw null;
        }

        public void SetMsgId(long msgId) {
            this.MessageId = msgId;
            this.putProperty(KEY_MID, msgId);
        }

        /**
         * A missing key gives null; otherwise the plain Gson converts the element to the given
         * Type, such as a TypeToken-built list type.
         */
        public <T> T getProperty(String propertyName, Type t) {
            JsonElement jsonElement = this.Data.get(propertyName);
            if (jsonElement == null) return null;
            return gson.fromJson(jsonElement, t);
        }

        /**
         * Same contract as the Type overload, but converted by the Gson instance that has
         * EnumTypeAdapterFactory.
         */
        public <T> T getProperty(String propertyName, Class<T> c) {
            JsonElement jsonElement = this.Data.get(propertyName);
            if (jsonElement == null) return null;
            return gsonForIntToEnum.fromJson(jsonElement, c);
        }

        /**
         * A missing key gives null; a present element is read with getAsString, so the number 5
         * comes back as "5".
         */
        public String getPropertyString(String propertyName) {
            JsonElement jsonElement = this.Data.get(propertyName);
            if (jsonElement == null) return null;
            return jsonElement.getAsString();
        }

        /**
         * The primitive getters have no default value. A missing key ends in the
         * NullPointerException from ThrowMessageMismatchException rather than returning false or
         * 0.
         */
        public boolean getPropertyBool(String propertyname) {
            JsonElement jsonElement = this.Data.get(propertyname);
            if (jsonElement == null) {
                ThrowMessageMismatchException(propertyname);
            }
            return jsonElement.getAsBoolean();
        }

        public float getPropertyFloat(String propertyname) {
            JsonElement jsonElement = this.Data.get(propertyname);
            if (jsonElement == null) {
                ThrowMessageMismatchException(propertyname);
            }
            return jsonElement.getAsFloat();
        }

        public int getPropertyInt(String propertyname) {
            JsonElement jsonElement = this.Data.get(propertyname);
            if (jsonElement == null) {
                ThrowMessageMismatchException(propertyname);
            }
            return jsonElement.getAsInt();
        }

        public byte getPropertyByte(String propertyName) {
            JsonElement jsonElement = this.Data.get(propertyName);
            if (jsonElement == null) {
                ThrowMessageMismatchException(propertyName);
            }
            return jsonElement.getAsByte();
        }

        public double getPropertyDouble(String propertyName) {
            JsonElement jsonElement = this.Data.get(propertyName);
            if (jsonElement == null) {
                ThrowMessageMismatchException(propertyName);
            }
            return jsonElement.getAsDouble();
        }

        public long getPropertyLong(String propertyName) {
            JsonElement jsonElement = this.Data.get(propertyName);
            if (jsonElement == null) {
                ThrowMessageMismatchException(propertyName);
            }
            return jsonElement.getAsLong();
        }

        /**
         * Builds the List<T> type at run time from the element class, so getPropertyArray("ids",
         * Long.class) yields a List<Long>; a missing key gives null.
         */
        public <T> List<T> getPropertyArray(String propertyname, Class<T> propertytype) {
            Type valueType = TypeToken.getParameterized(List.class, propertytype).getType();
            JsonElement jsonElement = this.Data.get(propertyname);
            if (jsonElement == null) return null;
            return gson.fromJson(jsonElement, valueType);
        }


        /**
         * Returns this for chaining. A null value is stored as a JSON null, so the key stays
         * present in the output. Strings, Integers, Booleans and Longs go in as JSON primitives;
         * anything else, such as a Double or a Map, is converted with Gson.
         */
        public CISApiMessage putProperty(String propertyname, Object data) {
            if (data == null) {
                this.Data.add(propertyname, null);
                return this;
            }

            if (data instanceof String) this.Data.addProperty(propertyname, (String) data);
            else if (data instanceof Integer) this.Data.addProperty(propertyname, (Number) data);
            else if (data instanceof Boolean) this.Data.addProperty(propertyname, (Boolean) data);
            else if (data instanceof Long) this.Data.addProperty(propertyname, (Number) data);
            else this.Data.add(propertyname, gson.toJsonTree(data));
            return this;
        }


        public static CISApiMessage parsingFromJson(String json) {
            try {
                JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();

                CISApiMessage ret = new CISApiMessage();
                ret.MessageId = jsonObject.get(KEY_MID).getAsLong();
                ret.Method = jsonObject.get(KEY_METHOD).getAsString();
                ret.Protocol = jsonObject.get(KEY_PROTOCOL).getAsString();
                ret.Data = jsonObject;
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public String convertToJson() {
            return CISApiDispatcher.gson.toJson(this.Data);
        }

        /**
         * Recursively turns an org.json object into a HashMap, converting nested objects to maps
         * and nested arrays to lists through toList.
         */
        private static Map<String, Object> toMap(JSONObject object) throws JSONException {
            Map<String, Object> map = new HashMap<String, Object>();
            Iterator keysItr = object.keys();
            while (keysItr.hasNext()) {
                String key = (String) keysItr.next();
                Object value = object.get(key);

                if (value instanceof JSONArray) {
                    value = toList((JSONArray) value);
                } else if (value instanceof JSONObject) {
                    value = toMap((JSONObject) value);
                }
                map.put(key, value);
            }
            return map;
        }

        /**
         * Array counterpart of toMap; it keeps element order and converts nested values the same
         * way.
         */
        private static List<Object> toList(JSONArray array) throws JSONException {
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                if (value instanceof JSONArray) {
                    value = toList((JSONArray) value);
                } else if (value instanceof JSONObject) {
                    value = toMap((JSONObject) value);
                }
                list.add(value);
            }
            return list;
        }
    }

    /**
     * Stores an id for the next SendMessage only. SendMessage overwrites that message's id with it
     * and then clears it.
     */
    public static void SetNextSendMsgId(long msgid) {
        s_nextSendMsgId = msgid;
    }

    public static long SendMessage(String protocol, String method, Map<String, Object> data, Long msgid) {
        return SendMessage(CISApiMessage.create(protocol, method, data, msgid));
    }

    /**
     * Works in this order: apply any pending id, serialize, log and record the message for the
     * inspector, then pass the JSON to the native bridge addressed to CIS.API.APIDispatcher's
     * OnReceiveMsg. The return value is the final id. For example, after SetNextSendMsgId(42) it
     * is 42, even if create had drawn -3.
     */
    public static long SendMessage(CISApiMessage msg) {
        if (s_nextSendMsgId != null) {
            msg.SetMsgId(s_nextSendMsgId);
            s_nextSendMsgId = null;
        }
        String CSMsg = msg.convertToJson();
        CISApplication.LogD("CISProtocol", "Native => C#: " + CSMsg);
        CISApplication.SdkInspectorCollectMessage(ISdkInspector.MessageType.NativeToCSharpCommon, msg);
        NativeSendMessage("CIS.API.APIDispatcher", "OnReceiveMsg", CSMsg);

        // msgid <= 0：同时交给本地内部接收者，直到有接收者处理为止
        if (msg.MessageId <= 0 && s_internalReceiverDic.containsKey(msg.Protocol)) {
            // Receivers are tried in registration order, and the loop stops at the first one that
            // returns true. A positive id, such as one set through SetNextSendMsgId, skips them
            // all.
            List<IInternalReceiver> protocolReceivers = s_internalReceiverDic.get(msg.Protocol);
            if (protocolReceivers != null) {
                for (IInternalReceiver curReceiver : protocolReceivers) {
                    CISApplication.LogD("CISProtocol", "Native => Native: " + CSMsg);
                    if (curReceiver.processMessage(msg.Method, msg)) {
                        break;
                    }
                }
            }
        }
        return msg.MessageId;
    }

    /**
     * Without a native method object the message is dropped with no log.
     */
    public static void NativeSendMessage(String goObject, String method, String message) {
        if (CISApplication.GetNativeMethod() != null) {
            CISApplication.GetNativeMethod().SendMessage(goObject, method, message);
        }
    }

    /**
     * Maps protocol names to receivers for incoming messages, and category strings to protocol
     * names for CISAPIProtocol_QueryProtocols.
     */
    private static Map<String, List<CISApiProtocol>> s_receiverDic = new HashMap<>();
    private static Map<String, List<String>> s_protocolCategories = new HashMap<>();

    public static void RegistReceiver(String protocol,
                                      CISApiProtocol receiver) {
        RegistReceiver(protocol, receiver, null);
    }

    /**
     * A null or empty protocol, or a null receiver, is ignored. A receiver already in the list
     * (compared by equals) returns early, before the category step, so categories passed with a
     * repeat registration are not recorded. Each category's enum string maps to a list of protocol
     * names without repeats.
     */
    public static void RegistReceiver(String protocol,
                                      CISApiProtocol receiver,
                                      Defines.ProtocolCategory[] categories) {
        if (protocol == null || protocol.equals("")) {
            return;
        }
        if (receiver == null) {
            return;
        }

        List<CISApiProtocol> protocolReceivers;
        if (s_receiverDic.containsKey(protocol)) {
            protocolReceivers = s_receiverDic.get(protocol);
        } else {
            protocolReceivers = new ArrayList<>();
            s_receiverDic.put(protocol, protocolReceivers);
        }
        if (protocolReceivers.contains(receiver)) {
            return;
        }
        CISApplication.Log("CIS", "APIProtocol :" + protocol + " regist:" + receiver);
        protocolReceivers.add(receiver);

        if (categories != null && categories.length > 0) {
            List<String> protocols;
            for (Defines.ProtocolCategory category : categories) {
                String categoryStr = category.toString();
                if (s_protocolCategories.containsKey(categoryStr)) {
                    protocols = s_protocolCategories.get(categoryStr);
                } else {
                    protocols = new ArrayList<>();
                    s_protocolCategories.put(categoryStr, protocols);
                }
                if (!protocols.contains(protocol)) {
                    protocols.add(protocol);
                }
            }
        }
    }

    private static Map<String, List<IInternalReceiver>> s_internalReceiverDic = new HashMap<>();

    /**
     * Unlike RegistReceiver, this appends without a duplicate check and records no categories.
     * SendMessage consults these lists only for ids at or below zero.
     */
    public static void RegistNativeReceiver(String protocol, IInternalReceiver receiver) {
        if (protocol == null || protocol.isEmpty()) {
            return;
        }

        if (receiver == null) {
            return;
        }

        if (s_internalReceiverDic == null) {
            return;
        }

        List<IInternalReceiver> protocolReceivers = null;
        if (s_internalReceiverDic.containsKey(protocol)) {
            protocolReceivers = s_internalReceiverDic.get(protocol);
        }
        if (protocolReceivers != null) {
            protocolReceivers.add(receiver);
        } else {
            protocolReceivers = new ArrayList<>();
            protocolReceivers.add(receiver);
            s_internalReceiverDic.put(protocol, protocolReceivers);
        }
    }

    /**
     * processMessage handles one-way messages, and every registered receiver gets them.
     * processMessageCall answers a call, and the first non-null reply is returned to the caller.
     */
    public interface CISApiProtocol {
        void processMessage(String method, CISApiMessage msg);

        CISApiMessage processMessageCall(String method, CISApiMessage msg);
    }

    /**
     * Returning true marks the message handled and stops SendMessage from offering it to later
     * receivers.
     */
    public interface IInternalReceiver {
        boolean processMessage(String method, CISApiMessage msg);
    }

    /**
     * Starts at 0 and only decreases, so generated ids run -1, -2, -3 and are never positive.
     */
    private static long msgid = 0;

    private static long GetMsgId() {
        msgid -= 1;
        return msgid;
    }

    /**
     * Handles one-way incoming JSON: it parses the message, logs and records it only in debug
     * mode, then calls every receiver of the protocol in registration order, with s_msg set for
     * the duration so handlers can use MsgCtx. Unparseable JSON and unregistered protocols are
     * logged and dropped.
     */
    private static void DispatchMessage(String jsonString) {
        if (jsonString == null || jsonString.equals("")) {
            return;
        }

        CISApiMessage msg = CISApiMessage.parsingFromJson(jsonString);
        if (msg == null) {
            CISApplication.LogE(TAG, "DispatchMessage: invalid msg josn");
            return;
        }

        if (CISApplication.getSDKDbg()) {
            CISApplication.LogD("CISProtocol", "C# => Native: " + jsonString);
            CISApplication.SdkInspectorCollectMessage(ISdkInspector.MessageType.CSharpToNativeCommon, msg);
        }

        String protocol = msg.Protocol;
        if (protocol == null) {
            return;
        } else {
            if (!s_receiverDic.containsKey(protocol)) {
                CISApplication.LogE("CISProtocol", "Receive unregistered protocol: {" + protocol + "}");
                return;
            }

            List<CISApiProtocol> protocolReceivers = s_receiverDic.get(protocol);
            s_msg = msg;
            for (CISApiProtocol curReceiver : protocolReceivers) {
                curReceiver.processMessage(msg.Method, msg);
            }
            s_msg = null;
        }
    }

    //return: json string
    private static String DispatchMessageCall(String jsonString) {
        // Receivers are asked in registration order, and the first non-null reply is serialized
        // and returned; later receivers are not asked. Unparseable input, an unregistered protocol
        // or no reply returns null, and only the parse failure is logged.
        if (jsonString == null || jsonString.equals("")) {
            return null;
        }

        CISApiMessage msg = CISApiMessage.parsingFromJson(jsonString);
        if (msg == null) {
            CISApplication.LogE(TAG, "DispatchMessage: invalid msg json");
            return null;
        }

        if (CISApplication.getSDKDbg()) {
            CISApplication.LogD("CISProtocol", "C# => Native Call: " + jsonString);
            CISApplication.SdkInspectorCollectMessage(ISdkInspector.MessageType.CSharpToNativeCommon, msg);
        }

        String protocol = msg.Protocol;
        if (protocol == null) {
            return null;
        } else {
            if (!s_receiverDic.containsKey(protocol)) {
                return null;
            }

            List<CISApiProtocol> protocolReceivers = s_receiverDic.get(protocol);
            s_msg = msg;
            for (CISApiProtocol curReceiver : protocolReceivers) {
                CISApiMessage retMsg = curReceiver.processMessageCall(msg.Method, msg);
                if (retMsg != null) {
                    String retMsgStr = retMsg.convertToJson();
                    if (CISApplication.getSDKDbg()) {
                        CISApplication.LogD("CISProtocol", "Native => C# Call: " + retMsgStr);
                        CISApplication.SdkInspectorCollectMessage(ISdkInspector.MessageType.NativeToCSharpCommon, retMsg);
                    }

                    // Cleared on both return paths, so MsgCtx does not expose this message after
                    // the call.
                    s_msg = null;
                    return retMsgStr;
                }
            }
            s_msg = null;
            return null;
        }
    }

    /**
     * Public entry for one-way incoming JSON; null or empty input is ignored before parsing.
     */
    public static void CISAPIProtocol_Receive(String jsonString) {
        if (jsonString == null || jsonString.equals("")) {
            return;
        }

        DispatchMessage(jsonString);
    }

    // 获取指定分类下所有协议名称，返回 JSON 数组字符串
    public static String CISAPIProtocol_QueryProtocols(String categoryStr) {
        // The key is a ProtocolCategory's toString form, as stored by RegistReceiver. For example,
        // two protocols registered under one category give a two-element JSON array of their names
        // in registration order.
        if (s_protocolCategories.containsKey(categoryStr)) {
            List<String> protocols = s_protocolCategories.get(categoryStr);
            return (new JSONArray(protocols)).toString();
        } else {
            return "[]";
        }
    }

    /**
     * Public entry for calls; it returns the reply JSON, or null when no receiver replies.
     */
    public static String CISAPIProtocol_Receive_Call(String jsonString) {
        if (jsonString == null || jsonString.equals("")) {
            return null;
        }
        return DispatchMessageCall(jsonString);
    }

}
