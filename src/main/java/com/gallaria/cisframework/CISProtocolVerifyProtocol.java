/*
 * Dispatches named calls of the verify protocol to abstract Receive_ handlers and builds their
 * "ret" replies. processMessageCall turns the action name into an index, reads each argument from
 * the incoming message by property name and type, and returns the subclass handler's message.
 * processMessage handles calls that need no reply, but its switch has no cases, so every name is
 * ignored there. Each Ret_ builder creates a message under PROTOCOL with action "ret" and adds one
 * property per argument, skipping most object arguments when they are null.
 */
package com.gallaria.cisframework;

import android.util.Log;

import com.gallaria.cisframework.CISApiDispatcher.CISApiMessage;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

abstract class CISProtocolVerifyProtocol implements CISApiDispatcher.CISApiProtocol {
    public static String PROTOCOL = "com.gallaria.protocol.verify";

    /**
     * Exceptions are logged under the message's Protocol and swallowed, so callers never see them.
     */
    public final void processMessage(String __e, CISApiMessage __msg) {
        try {
            switch (__e) {
                default: return;
            }
        } catch (Exception __ex) {
            Log.e(__msg.Protocol, "ProcessMsg - " + __e + "\n " + __ex);
            __ex.printStackTrace();
        }
    }

    public final CISApiMessage processMessageCall(String __e, CISApiMessage __msg) {
        // Stays -1 for an unknown name, so no branch below matches and the method falls through to
        // return null.
        int __iswitch = -1;
        try {
            switch (__e) {
                // The string switch only picks an index. The if-chain below does the decoding, so
                // a new call needs both a case here and a branch there.
                case "VerifyPrimitive": __iswitch = 0;break; case "VerifyComplex": __iswitch = 1;break; case "VerifyDataModel": __iswitch = 2;break; case "VerifyAPIResult": __iswitch = 3;break; case "VerifyAPIResultT": __iswitch = 4;break; default: break;
            }
            if (__iswitch == 0){
 return Receive_VerifyPrimitive(__msg.getPropertyInt("intval"), __msg.getPropertyBool("boolval"),__msg.getPropertyFloat("floatval"), __msg.getPropertyDouble("doubleval"),__msg.getPropertyLong("longval"), __msg.getPropertyString("strval")); }else if (__iswitch == 1){
 // The lists pass a TypeToken type so the element type survives erasure when deserialized. The map
 // is read as a raw HashMap.class, so no key or value types are requested.
 return Receive_VerifyComplex(__msg.getProperty("intary", int[].class),__msg.getProperty("strary", String[].class),__msg.getProperty("intlist", new TypeToken<ArrayList<Integer>>(){}.getType()), __msg.getProperty("strlist", new TypeToken<ArrayList<String>>(){}.getType()), __msg.getProperty("hashtbl", HashMap.class)); }else if (__iswitch == 2){
 // The enum travels as an int and is rebuilt with fromInteger. Ret_VerifyDataModelRet writes it
 // back with getValue(), so the two mappings must agree.
 return Receive_VerifyDataModel(Defines.ProtoVerifyEnum.fromInteger(__msg.getPropertyInt("enumval")),__msg.getProperty("structval", Defines.ProtoVerifyStruct.class), __msg.getProperty("classval", Defines.ProtoVerifyClass.class)); }else if (__iswitch == 3){
 return Receive_VerifyAPIResult(__msg.getPropertyString("data")); }else if (__iswitch == 4){
 // Both APIResult calls read the same key "data": here it is decoded as ProtoVerifyClass, in the
 // branch above as a plain string.
 return Receive_VerifyAPIResultT(__msg.getProperty("data", Defines.ProtoVerifyClass.class)); }
        } catch (Exception __ex) {Log.e(__msg.Protocol, "ProcessMsg - " + __e + "\n " + __ex);__ex.printStackTrace();}
        // Null is returned both for an unknown action name and after any exception during decoding
        // or handling.
        return null;
    }

    //region Ret & Receive
    public CISApiMessage Ret_VerifyPrimitiveRet(int intval, boolean boolval, float floatval, double doubleval, long longval, String strval) { CISApiMessage __msg = CISApiMessage.create(PROTOCOL, "ret"); __msg.putProperty("intval", intval); __msg.putProperty("boolval", boolval); __msg.putProperty("floatval", floatval); __msg.putProperty("doubleval", doubleval); __msg.putProperty("longval", longval);if (strval != null) __msg.putProperty("strval", strval); return __msg;} abstract CISApiMessage Receive_VerifyPrimitive(int intval, boolean boolval, float floatval, double doubleval, long longval, String strval);
/**
 * Every argument is an object, so each is written only when non-null. A reader of the reply must
 * treat a missing key as null.
 */
public CISApiMessage Ret_VerifyComplexRet(int[] intary, String[] strary,ArrayList<Integer> intlist ,ArrayList<String> strlist, HashMap hashtbl) { CISApiMessage __msg = CISApiMessage.create(PROTOCOL, "ret");if (intary != null) __msg.putProperty("intary", intary); if (strary != null) __msg.putProperty("strary", strary); if (intlist != null) __msg.putProperty("intlist", intlist); if (strlist != null) __msg.putProperty("strlist", strlist); if (hashtbl != null) __msg.putProperty("hashtbl", hashtbl); return __msg;} abstract CISApiMessage Receive_VerifyComplex(int[] intary, String[] strary,ArrayList<Integer> intlist ,ArrayList<String> strlist, HashMap hashtbl);
/**
 * enumval is dereferenced without a check, so it must not be null. The two object fields are
 * optional like the others.
 */
public CISApiMessage Ret_VerifyDataModelRet(Defines.ProtoVerifyEnum enumval, Defines.ProtoVerifyStruct structval, Defines.ProtoVerifyClass classval) { CISApiMessage __msg = CISApiMessage.create(PROTOCOL, "ret"); __msg.putProperty("enumval", enumval.getValue());if (structval != null) __msg.putProperty("structval", structval); if (classval != null) __msg.putProperty("classval", classval); return __msg;} abstract CISApiMessage Receive_VerifyDataModel(Defines.ProtoVerifyEnum enumval, Defines.ProtoVerifyStruct structval, Defines.ProtoVerifyClass classval);
/**
 * The result goes under the key "result" and is omitted entirely when null.
 */
public CISApiMessage Ret_VerifyAPIResultRet(APIResult result) { CISApiMessage __msg = CISApiMessage.create(PROTOCOL, "ret"); if (result != null) __msg.putProperty("result", result); return __msg;} abstract CISApiMessage Receive_VerifyAPIResult(String data);
/**
 * Unlike the other builders, "data" is put without a null check.
 */
public CISApiMessage Ret_VerifyAPIResultTRet(APIResult<Defines.ProtoVerifyClass> data) { CISApiMessage __msg = CISApiMessage.create(PROTOCOL, "ret"); __msg.putProperty("data", data); return __msg;} abstract CISApiMessage Receive_VerifyAPIResultT(Defines.ProtoVerifyClass data);
    //endregion

    //region Utils
    public void Log(String err) { Log.d("CISProtocolVerify", err); }
    //endregion
}
