/*
 * Echoes every verification call back to the caller. Each Receive_ handler passes its decoded
 * arguments unchanged to the matching Ret_ builder of the base class, so the reply carries the
 * values that arrived. The two APIResult handlers first pass the input through APIResult.Success
 * and send that result instead of the raw value.
 */
package com.gallaria.cisframework;

import java.util.ArrayList;
import java.util.HashMap;

public class CISProtocolVerify extends CISProtocolVerifyProtocol {

    CISApiDispatcher.CISApiMessage Receive_VerifyPrimitive(int intval, boolean boolval, float floatval, double doubleval, long longval, String strval) {
        return Ret_VerifyPrimitiveRet(intval, boolval, floatval, doubleval, longval, strval);
    }

    CISApiDispatcher.CISApiMessage Receive_VerifyComplex(int[] intary, String[] strary,ArrayList<Integer> intlist ,ArrayList<String> strlist, HashMap hashtbl) {
        return Ret_VerifyComplexRet(intary, strary, intlist, strlist, hashtbl);
    }

    CISApiDispatcher.CISApiMessage Receive_VerifyDataModel(Defines.ProtoVerifyEnum enumval, Defines.ProtoVerifyStruct structval, Defines.ProtoVerifyClass classval) {
        return Ret_VerifyDataModelRet(enumval, structval, classval);
    }

    /**
     * The string arrives as "data", but Ret_VerifyAPIResultRet writes the reply under the key
     * "result".
     */
    CISApiDispatcher.CISApiMessage Receive_VerifyAPIResult(String data) {
        return Ret_VerifyAPIResultRet(APIResult.Success(data));
    }

    /**
     * Unlike the string variant, this reply keeps the key "data" for the wrapped object.
     */
    CISApiDispatcher.CISApiMessage Receive_VerifyAPIResultT(Defines.ProtoVerifyClass data) {
        return Ret_VerifyAPIResultTRet(APIResult.Success(data));
    }
}
