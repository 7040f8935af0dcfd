/*
 * Builds the "ret" reply carrying an SDK configuration value under the caller-given protocol,
 * leaving out "value" when it is null.
 */
package com.gallaria.cisframework.protocol;

import com.gallaria.cisframework.CISApiDispatcher;

public class SDKCoreProtocol {
    public static CISApiDispatcher.CISApiMessage Ret_GetSDKConfigRet(String value, String protocol) {
        CISApiDispatcher.CISApiMessage message = CISApiDispatcher.CISApiMessage.create(protocol, "ret");
        if (value != null) {
            message.putProperty("value", value);
        }
        return message;
    }
}
