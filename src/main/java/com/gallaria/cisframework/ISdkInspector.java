/*
 * Defines the inspector contract the framework uses to activate, show on an activity, collect
 * dispatched messages tagged by direction and category, and close. VoidImplementation does nothing
 * in each method and returns null from Show.
 */
package com.gallaria.cisframework;

import android.app.Activity;

public interface ISdkInspector {
    void Activate();

    Boolean Show(Activity activity);

    void CollectMessage(MessageType type, CISApiDispatcher.CISApiMessage msg);

    void Close();

    class VoidImplementation implements ISdkInspector {

        @Override
        public void Activate() {
        }

        @Override
        public Boolean Show(Activity activity) {
            return null;
        }

        @Override
        public void CollectMessage(MessageType type, CISApiDispatcher.CISApiMessage msg) {
        }

        @Override
        public void Close() {
        }
    }

    public enum MessageType {
        NativeSelfCommon,
        NativeSelfExtra,
        NativeToCSharpCommon,
        NativeToCSharpExtra,
        CSharpToNativeCommon,
        CSharpToNativeExtra
    }
}
