/*
 * Receives each message a page sends through the bridge, already parsed from JSON.
 */
package com.gallaria.cisframework.web.bridge;

import com.gallaria.cisframework.CISApiDispatcher;

public interface ICISJSCallback {
    public void onJSCallback(CISApiDispatcher.CISApiMessage msg);
}
