/*
 * Tests the in-app purchase router. Messages for a registered SDK id reach its core Receive_
 * methods, and the refresh, config and anti-addiction extensions when the SDK implements them.
 * Request and transaction maps arrive as typed objects, and each Send_ result reaches C# under
 * com.gallaria.iap. Extension messages for an SDK lacking the extension, and messages for an
 * unregistered id, are dropped.
 */
package com.gallaria.cisframework.protocol;

import com.gallaria.cisframework.APIResult;
import com.gallaria.cisframework.CSharp;
import com.gallaria.cisframework.Recorder;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IAPProtocolTest {

    @Test
    public void iapMessagesReachTheSdkAndItsExtensionsAndItsResultsReachCSharp() {
        CSharp cs = CSharp.attach();
        Recorder sdk = new Recorder();
        // The proxy implements the core interface and all three extensions, so every message here
        // has a target.
        IAPProtocol.RegisterProtocol("test.iap", sdk.as(IAPProtocol.IIAPProtocol.class, IAPProtocol.IRefreshRequestProtocol.class,
                IAPProtocol.ISDKConfigProtocol.class, IAPProtocol.IAntiAddictionIAPExtProtocol.class));
        String p = "test.iap";
        cs.send(p, "SDKInit_IAP", 1, "category", 2, "data", Map.of());
        cs.send(p, "PurchaseProduct", 2, "request", Map.of("sku", "gem", "price", 6.0));
        cs.send(p, "RestorePurchase", 3);
        // The ptype number is decoded into an IAPProviderType value, which is checked below.
        cs.send(p, "ConfirmPurchase", 4, "transaction", Map.of("transactionID", "t1", "ptype", 17));
        cs.send(p, "RefreshProducts", 5, "products", List.of("gem"));
        cs.send(p, "SetSDKConfig", 6, "config", Map.of("k", "v"));
        cs.send(p, "AntiAddictionIAPCheck", 7, "amount", 600);
        cs.send(p, "AntiAddictionIAPConfirm", 8, "amount", 600);
        assertEquals(List.of("Receive_SDKInit", "Receive_PurchaseProduct", "Receive_RestorePurchase", "Receive_ConfirmPurchase",
                "Receive_RefreshProducts", "Receive_SetSDKConfig", "Receive_AntiAddictionIAPCheck", "Receive_AntiAddictionIAPConfirm"), sdk.calls);
        // The request map is turned into a PurchaseRequest object before it reaches the SDK.
        assertEquals("gem", ((IAPProtocol.PurchaseRequest) sdk.args.get(1).get(0)).sku);
        IAPProtocol.TransactionInfo transaction = (IAPProtocol.TransactionInfo) sdk.args.get(3).get(0);
        assertEquals("t1", transaction.transactionID);
        assertSame(IAPProtocol.IAPProviderType.VIVO, transaction.ptype);
        assertEquals(List.of("gem"), sdk.args.get(4).get(0));
        // Index 7 is AntiAddictionIAPConfirm; the amount is passed as an int.
        assertEquals(600, sdk.args.get(7).get(0));
        assertEquals("Receive_GetSDKId", cs.call(p, "GetSDKId", "category", 2).get("by").getAsString());
        assertEquals("Receive_GetSDKConfig", cs.call(p, "GetSDKConfig", "key", "k").get("by").getAsString());

        IAPProtocol.Send_SDKInitResult("id", true, null);
        IAPProtocol.Send_OnPurchaseResult(APIResult.Success(transaction));
        // The restore list is wrapped as restoreList.data in the message.
        IAPProtocol.Send_OnRestoreResult(APIResult.Success(new ArrayList<>(List.of(transaction))));
        IAPProtocol.Send_OnRefreshResult(APIResult.Success(new ArrayList<>()));
        // Error results are sent under the same protocol as successes.
        IAPProtocol.Send_AntiAddictionIAPMessage(APIResult.Error(9010, "limit"));
        for (String method : new String[]{"SDKInitResult", "OnPurchaseResult", "OnRestoreResult", "OnRefreshResult", "AntiAddictionIAPMessage"}) {
            assertEquals(method, "com.gallaria.iap", cs.last(method).get("@PRTO").getAsString());
        }
        // The purchase result sits under "res", with the transaction in its data.
        JsonObject purchase = cs.last("OnPurchaseResult").getAsJsonObject("res");
        assertEquals("t1", purchase.getAsJsonObject("data").get("transactionID").getAsString());
        assertEquals("t1", cs.last("OnRestoreResult").getAsJsonObject("restoreList").getAsJsonArray("data").get(0).getAsJsonObject().get("transactionID").getAsString());
    }

    @Test
    public void extensionsReachOnlyAnSdkThatImplementsThem() {
        CSharp cs = CSharp.attach();
        Recorder core = new Recorder();
        IAPProtocol.RegisterProtocol("test.iap.core", core.as(IAPProtocol.IIAPProtocol.class));
        cs.send("test.iap.core", "RefreshProducts", 1, "products", List.of("gem"));
        cs.send("test.iap.core", "AntiAddictionIAPCheck", 2, "amount", 1);
        // GetSDKConfig on an SDK without the config extension gives a null reply.
        assertNull(cs.call("test.iap.core", "GetSDKConfig", "key", "k"));
        assertTrue(core.calls.isEmpty());
        // A message for an unregistered id reaches no SDK.
        cs.send("test.nobody", "PurchaseProduct", 3);
        assertTrue(core.calls.isEmpty());
    }
}
