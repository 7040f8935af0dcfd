/*
 * Tracks a status for each action of each protocol and reports every change through
 * CISApplication.nativeImpl.Send_UnitTestEmitAction, under the name category/protocol/action.
 * InitAction records Inited and AwakeAction moves Inited to Pending. KillAction moves Pending back
 * to Inited, TriggerAction moves Pending to Touched, and InitAndAwakeAction goes straight to
 * Pending from absent or Inited. Triggers that arrive before Init are cached and replayed by Init
 * as Touched. All state is static, and the dictionary the other methods use when
 * CISApplication.s_devTool is set is created only by Init, so Init must run before them.
 */
package com.gallaria.cisframework;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class CISUnitTest {
    /**
     * Triggers received before Init, in arrival order. Null until the first delayed trigger, and
     * reset to null by Init.
     */
    private static ArrayList<CachedAction> cachedActions;
    /**
     * Protocol to action to last emitted status. Used to reject duplicate registrations and to
     * check which transitions are allowed.
     */
    private static HashMap<String, HashMap<String, Defines.CISNativeUnitTestStatus>> sentUnitTestsStubDict;
    /**
     * Set only at the end of Init. TriggerAction reads it to choose between emitting now and
     * caching.
     */
    private static boolean inited = false;

    private static final String TAG = "CISUnitTest";

    public static void Init()
    {
        // A second call returns here, so the dictionary is not reset and cached actions are not
        // replayed twice.
        if (inited) { return; }

        sentUnitTestsStubDict = new HashMap<>();
        // Replay emits each cached action as Touched with its stored error and records Touched,
        // without checking any earlier status. The cache can only hold entries added by
        // TriggerAction while s_devTool was set.
        if (cachedActions != null)
            for(CachedAction action : cachedActions) {
                Defines.CISNativeUnitTestStatus status = Defines.CISNativeUnitTestStatus.Touched;
                APIResult<Defines.CISNativeUnitTestStatus> result = APIResult.Success(status);
                result.error = action.error;
                CISApplication.nativeImpl.Send_UnitTestEmitAction(BuildActionName(action.action, action.protocol, action.category), result);
                if (sentUnitTestsStubDict.get(action.protocol) == null) {
                    sentUnitTestsStubDict.put(action.protocol, new HashMap<String, Defines.CISNativeUnitTestStatus>());
                }
                sentUnitTestsStubDict.get(action.protocol).put(action.action, Defines.CISNativeUnitTestStatus.Touched);
            }

        // Dropping the cache together with setting inited sends later triggers straight to the
        // dictionary.
        cachedActions = null;
        inited = true;
    }

    public static void InitAction(String action, String protocol, String category)
    {
        if (CISApplication.s_devTool) {
            // The per-protocol map is created on first use.
            if (sentUnitTestsStubDict.get(protocol) == null) {
                sentUnitTestsStubDict.put(protocol, new HashMap<String, Defines.CISNativeUnitTestStatus>());
            }

            // Only the first registration emits Inited. A repeat is logged and leaves the existing
            // status, so a Pending action stays Pending.
            if (sentUnitTestsStubDict.get(protocol).get(action) == null) {
                Defines.CISNativeUnitTestStatus status = Defines.CISNativeUnitTestStatus.Inited;
                CISApplication.nativeImpl.Send_UnitTestEmitAction(BuildActionName(action, protocol, category), APIResult.Success(status));
                sentUnitTestsStubDict.get(protocol).put(action, status);
            } else {
                Log.e(TAG, String.format("protocol: %s, action %s already exist. return.", protocol, action));
            }
        }
    }

    public static void InitAndAwakeAction(String action, String protocol, String category)
    {
        if (CISApplication.s_devTool) {
            if (sentUnitTestsStubDict.get(protocol) == null) {
                sentUnitTestsStubDict.put(protocol, new HashMap<String, Defines.CISNativeUnitTestStatus>());
            }

            // Proceeds only when the action is absent or Inited. Pending or Touched actions are
            // logged and left unchanged.
            if (sentUnitTestsStubDict.get(protocol).get(action) != null &&
                    sentUnitTestsStubDict.get(protocol).get(action) != Defines.CISNativeUnitTestStatus.Inited)
            {
                Log.e(TAG, String.format("protocol: %s, action %s already exist. return.", protocol, action));
            }
            else {
                Defines.CISNativeUnitTestStatus status = Defines.CISNativeUnitTestStatus.Pending;
                CISApplication.nativeImpl.Send_UnitTestEmitAction(BuildActionName(action, protocol, category), APIResult.Success(status));
                sentUnitTestsStubDict.get(protocol).put(action, status);
            }
        }
    }

    public static void AwakeAction(String action, String protocol, String category)
    {
        if (CISApplication.s_devTool) {
            // Only the move from Inited to Pending is made. An unknown protocol or action, or any
            // other status, is ignored without a log.
            if (sentUnitTestsStubDict.get(protocol) != null
                    && sentUnitTestsStubDict.get(protocol).get(action) == Defines.CISNativeUnitTestStatus.Inited) {
                Defines.CISNativeUnitTestStatus status = Defines.CISNativeUnitTestStatus.Pending;
                CISApplication.nativeImpl.Send_UnitTestEmitAction(BuildActionName(action, protocol, category), APIResult.Success(status));
                sentUnitTestsStubDict.get(protocol).put(action, status);
            }
        }
    }

    public static void KillAction(String action, String protocol, String category) {
        if (CISApplication.s_devTool) {
            if (sentUnitTestsStubDict.get(protocol) == null) {
                // Only an unknown protocol is logged. A known protocol whose action is missing or
                // not Pending is silently ignored.
                CISApplication.LogE(TAG, String.format("Awake Unregiest Action: %s, protocol: %s, category %s", action, protocol, category));
            } else {
                // Moving back to Inited lets AwakeAction make the action Pending again later.
                if (sentUnitTestsStubDict.get(protocol).get(action) == Defines.CISNativeUnitTestStatus.Pending) {
                    Defines.CISNativeUnitTestStatus status = Defines.CISNativeUnitTestStatus.Inited;
                    CISApplication.nativeImpl.Send_UnitTestEmitAction(BuildActionName(action, protocol, category), APIResult.Success(status));
                    sentUnitTestsStubDict.get(protocol).put(action, status);
                }
            }
        }
    }

    public static void TriggerAction(String action, String protocol, String category)
    {
        // Triggers without an error.
        TriggerAction(action, protocol, category, null);
    }

    public static void TriggerAction(String action, String protocol, String category, APIError err)
    {
        if (CISApplication.s_devTool)
        {
            // The result is used only for a registered action. The cached path stores err and
            // rebuilds the result during Init.
            APIResult<Defines.CISNativeUnitTestStatus> result = APIResult.Success(Defines.CISNativeUnitTestStatus.Touched);
            result.error = err;
            if (inited) {
                if (sentUnitTestsStubDict.get(protocol) == null) {
                    CISApplication.LogE(TAG, String.format("Trigger Unregiest Action: %s, protocol: %s, category %s", action, protocol, category));
                } else {
                    // Only Pending actions are emitted. A Touched action is never cleared by
                    // KillAction and is refused by InitAndAwakeAction, so it stays Touched and
                    // later triggers do nothing.
                    if (sentUnitTestsStubDict.get(protocol).get(action) == Defines.CISNativeUnitTestStatus.Pending) {
                        CISApplication.nativeImpl.Send_UnitTestEmitAction(BuildActionName(action, protocol, category), result);
                        sentUnitTestsStubDict.get(protocol).put(action, Defines.CISNativeUnitTestStatus.Touched);
                    }
                }
            } else {
                // 尚未初始化，将行为存入缓存中
                DelayTriggerAction(action, protocol, category, err);
            }
        }
    }

    private static void DelayTriggerAction(String action, String protocol, String category, APIError err)
    {
        // The list is created on first use. Duplicate triggers are all kept and replayed in order.
        if (cachedActions == null)
        {
            cachedActions = new ArrayList<>();
        }
        CachedAction cached = new CachedAction(action, protocol, category, err);
        cachedActions.add(cached);
    }

    private static String BuildActionName(String action, String protocol, String category)
    {
        // For example, action "Login", protocol "p" and category "c" give "c/p/Login".
        return String.format("%s/%s/%s", category, protocol, action);
    }

    /**
     * Holds the arguments of a trigger made before Init until Init replays it.
     */
    private static class CachedAction
    {
        public String action;
        public String protocol;
        public String category;
        public APIError error;

        public CachedAction(String action, String protocol, String category, APIError error)
        {
            this.action = action;
            this.protocol = protocol;
            this.category = category;
            this.error = error;
        }
    }
}
