/*
 * Routes video ad requests to the ad SDK protocol that loaded each placement. It keeps two maps
 * keyed by placement id: a ready flag, and the protocol name of the provider that reported the
 * load. The constructor registers this module in SDKProtocolDict and with CISApiDispatcher for the
 * AD category. Load results mark placements ready, while show and finish callbacks clear the flag
 * and ask the same provider to load again. Show and readiness queries read these maps.
 */
package com.gallaria.cisframework.module;

import com.gallaria.cisframework.APIResult;
import com.gallaria.cisframework.CISApiDispatcher;
import com.gallaria.cisframework.Defines;
import com.gallaria.cisframework.protocol.ADProtocol;

import java.util.HashMap;
import java.util.Map;

public class CISModuleAD extends ADProtocol implements ADProtocol.IADProtocol {

    private final String TAG = "CISModuleAD";
    /**
     * Ready flag per placement. Only a successful OnVideoAdLoad sets it true, and OnVideoAdShow
     * and OnVideoAdFinish reset it to false.
     */
    private Map<String, Boolean> m_AdPlacements = new HashMap<String, Boolean>();
    /**
     * Provider protocol per placement, used as the key to find its handler in SDKProtocolDict.
     */
    private Map<String, String> m_AdProtocol = new HashMap<String, String>();

    private CISApiDispatcher.CISApiMessage showAd(String pid) {
        CISApiDispatcher.CISApiMessage msg = null;
        // Forwards the request only when the placement is ready and its provider is registered,
        // and returns null otherwise.
        if (m_AdPlacements.containsKey(pid) && m_AdPlacements.get(pid) && m_AdProtocol.containsKey(pid) && SDKProtocolDict.containsKey(m_AdProtocol.get(pid))) {
            msg = SDKProtocolDict.get(m_AdProtocol.get(pid)).Receive_ShowVideoAd(pid);
        }
        return msg;
    }

    @Override
    public CISApiDispatcher.CISApiMessage Receive_ShowVideoAd(String pid) {
        CISApiDispatcher.CISApiMessage msg = null;
        if (pid == null || pid.equals("")) {
            // A null or empty pid tries placements in HashMap iteration order and stops at the
            // first provider that returns a message.
            for (String key : m_AdPlacements.keySet()) {
                msg = showAd(key);
                if (msg != null) {
                    break;
                }
            }
        } else {
            msg = showAd(pid);
        }
        if (msg == null) {
            // If nothing was shown, the result is an OperationFailed error with the extra code -3.
            msg = ADProtocol.Ret_ShowVideoAdRet(APIResult.Error(Defines.APICommonError.OperationFailed.getValue(), "video ad not found", -3));
        }
        return msg;
    }

    @Override
    public CISApiDispatcher.CISApiMessage Receive_GetSDKId(Defines.ProtocolCategory adChannel) {
        // Returns no SDK id, and the next three receivers do nothing.
        return null;
    }

    @Override
    public void Receive_InitPlacements(String[] adPlacements) {
    }

    @Override
    public void Receive_LoadVideoAd(String pid) {
    }

    @Override
    public CISApiDispatcher.CISApiMessage Receive_IsVideoAdReady(String pid) {
        boolean ready = false;
        for (String key : m_AdPlacements.keySet()) {
            // For example, with {a:false, b:true}, pid "" gives true, "a" gives false, and an
            // unknown pid gives false.
            if (m_AdPlacements.get(key) && (pid == null || pid.equals("") || key.equals(pid))) {
                ready = true;
                break;
            }
        }
        return ADProtocol.Ret_IsVideoAdReadyRet(ready);
    }

    @Override
    public void Receive_SDKInit(HashMap data, Defines.ProtocolCategory adChannel) {

    }

    public void SDKInitResult(String sdkUniqueId, boolean init, HashMap data) {

    }

    /***
     * 设置广告加载结果。用于广告显示完毕时调用。恢复加载状态，触发广告加载
     */
    public void OnVideoAdShow(CISAdResultData videoAdResult) {
        if (videoAdResult != null && m_AdPlacements.containsKey(videoAdResult.pid)) {
            // Unknown pids are ignored, and the flag is cleared even when the provider is no
            // longer registered.
            m_AdPlacements.put(videoAdResult.pid, false);
            if (SDKProtocolDict.containsKey(videoAdResult.protocol)) {
                SDKProtocolDict.get(videoAdResult.protocol).Receive_LoadVideoAd(videoAdResult.pid);
            }
        }
    }

    /***
     * 设置广告加载结果。
     */
    public void OnVideoAdLoad(APIResult<CISAdResultData> result) {
        if (result != null && result.data != null) {
            if (result.success) {
                // A failed load leaves any earlier ready flag unchanged, but the provider is
                // recorded on success and failure alike.
                m_AdPlacements.put(result.data.pid, true);
            }
            // 保存provider信息
            m_AdProtocol.put(result.data.pid, result.data.protocol);
        }
    }

    /***
     * 用于广告播放完毕时调用。恢复加载状态，触发广告加载
     */
    public void OnVideoAdFinish(APIResult<CISAdResultData> result) {
        if (result != null && result.data != null && m_AdPlacements.containsKey(result.data.pid)) {
            m_AdPlacements.put(result.data.pid, false);
            if (SDKProtocolDict.containsKey(result.data.protocol)) {
                SDKProtocolDict.get(result.data.protocol).Receive_LoadVideoAd(result.data.pid);
            }
        }
    }

    public static CISAdShowReqData CreateShowReqData(String pid, String ad_protocol) {
        CISAdShowReqData temp = new CISAdShowReqData();
        temp.pid = pid;
        temp.protocol = ad_protocol;
        return temp;
    }


    public CISModuleAD() {
        SDKProtocolDict.put(PROTOCOL, this);
        CISApiDispatcher.RegistReceiver(PROTOCOL, this, new Defines.ProtocolCategory[]{Defines.ProtocolCategory.AD});
    }
}
