/*
 * Checks CISApiDispatcher through the entry points C# uses. One-way messages fan out to every
 * receiver of a protocol in registration order. Calls stop at the first non-null reply. Unknown
 * protocols and malformed JSON are logged and dropped. Categories list each protocol once.
 * Outgoing ids come from a one-shot override or else are negative. Typed getters map JSON back
 * into classes and enums. Receivers record into the shared seen list, so each test compares that
 * list with the order it expects.
 */
package com.gallaria.cisframework;

import com.gallaria.cisframework.CISApiDispatcher.CISApiMessage;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CISApiDispatcherTest {
    private CSharp cs;
    private final List<String> seen = new ArrayList<>();

    /** A receiver as a module registers one; it answers a call only when it has a reply. */
    private CISApiDispatcher.CISApiProtocol receiver(String name, boolean replies) {
        return new CISApiDispatcher.CISApiProtocol() {
            public void processMessage(String method, CISApiMessage msg) {
                // The recorded flag is true only when MsgCtx() returns this very message while
                // processMessage runs.
                seen.add(name + ":" + method + ":" + (CISApiDispatcher.MsgCtx() == msg));
            }

            public CISApiMessage processMessageCall(String method, CISApiMessage msg) {
                seen.add(name + ":" + method);
                // A reply is built on msg.Protocol with method "ret" and names its sender under
                // "by", so the test can tell which receiver answered.
                return replies ? CISApiMessage.create(msg.Protocol, "ret").putProperty("by", name) : null;
            }
        };
    }

    @Before
    public void setUp() {
        cs = CSharp.attach();
    }

    @Test
    public void dispatchHandsTheMessageToEveryReceiverWithItsContext() {
        CISApiDispatcher.RegistReceiver("test.dispatch", receiver("a", false));
        CISApiDispatcher.RegistReceiver("test.dispatch", receiver("b", false));
        cs.send("test.dispatch", "Ping", 7);
        assertEquals(List.of("a:Ping:true", "b:Ping:true"), seen);
        // Once dispatch finishes, the context is back to null.
        assertNull(CISApiDispatcher.MsgCtx());
    }

    @Test
    public void unregisteredProtocolAndBadJsonAreLoggedAndDropped() {
        CISApiDispatcher.RegistReceiver("test.known", receiver("a", true));
        cs.send("test.unknown", "Ping", 1);
        // Unparsable text, and a message with a protocol but no method, both stay away from
        // receiver a, even though its protocol is registered.
        CISApiDispatcher.CISAPIProtocol_Receive("{not json");
        CISApiDispatcher.CISAPIProtocol_Receive("{\"@PRTO\":\"test.known\"}");
        assertNull(CISApiDispatcher.CISAPIProtocol_Receive_Call("{not json"));
        // A call to an unregistered protocol answers null.
        assertNull(cs.call("test.unknown", "Ask"));
        assertTrue(seen.isEmpty());
        String log = ShadowLog.getLogs().toString();
        assertTrue(log.contains("Receive unregistered protocol: {test.unknown}"));
        assertTrue(log.contains("invalid msg"));
    }

    @Test
    public void callReturnsTheFirstReplyAndStopsThere() {
        CISApiDispatcher.RegistReceiver("test.call", receiver("silent", false));
        CISApiDispatcher.RegistReceiver("test.call", receiver("first", true));
        CISApiDispatcher.RegistReceiver("test.call", receiver("second", true));
        JsonObject reply = cs.call("test.call", "Ask");
        assertEquals("first", reply.get("by").getAsString());
        // "silent" returns null, so the search goes on; "second" never sees the call once "first"
        // has replied.
        assertEquals(List.of("silent:Ask", "first:Ask"), seen);

        CISApiDispatcher.RegistReceiver("test.noreply", receiver("silent", false));
        // A protocol whose only receiver returns null answers the call with null.
        assertNull(cs.call("test.noreply", "Ask"));
    }

    @Test
    public void queryListsEachProtocolOnceUnderItsCategory() {
        CISApiDispatcher.RegistReceiver("test.sms", receiver("a", false), new Defines.ProtocolCategory[]{Defines.ProtocolCategory.SMS});
        CISApiDispatcher.RegistReceiver("test.sms", receiver("b", false), new Defines.ProtocolCategory[]{Defines.ProtocolCategory.SMS});
        // Two registrations of the same protocol under one category give a one-element JSON array.
        // An unknown category gives "[]".
        assertEquals("[\"test.sms\"]", CISApiDispatcher.CISAPIProtocol_QueryProtocols("SMS"));
        assertEquals("[]", CISApiDispatcher.CISAPIProtocol_QueryProtocols("NoSuchCategory"));
    }

    @Test
    public void sendMessageReachesCSharpWithThePairedIdAndNativeReceiversForIdsUpToZero() {
        List<String> nativeSeen = new ArrayList<>();
        CISApiDispatcher.RegistNativeReceiver("test.native", (method, msg) -> nativeSeen.add("first:" + msg.MessageId));
        CISApiDispatcher.RegistNativeReceiver("test.native", (method, msg) -> nativeSeen.add("second:" + msg.MessageId));

        CISApiDispatcher.SetNextSendMsgId(42);
        // SetNextSendMsgId applies to the next send only: this send returns 42, and the send after
        // it gets a negative id.
        assertEquals(42, CISApiDispatcher.SendMessage("test.native", "Reply", null, null));
        long id = CISApiDispatcher.SendMessage("test.native", "Event", null, null);

        assertTrue(id < 0);
        assertEquals(42, cs.last("Reply").get(CISApiDispatcher.KEY_MID).getAsLong());
        assertEquals(id, cs.last("Event").get(CISApiDispatcher.KEY_MID).getAsLong());
        // Only the Event, with its negative id, reaches native receivers, and only the first one
        // registered for the protocol. The Reply with id 42 reaches neither.
        assertEquals(List.of("first:" + id), nativeSeen);
    }

    @Test
    public void typedGettersFailOnAMissingPropertyAndEnumsReadBackFromTheirNumbers() {
        CISApiMessage msg = CISApiMessage.parsingFromJson(CSharp.msg("p", "m", 1, "cls", java.util.Map.of("intval", 1, "enumval", 2), "bad", java.util.Map.of("enumval", 9),
                "list", List.of(java.util.Map.of("intval", 4))));
        boolean thrown = false;
        try {
            // getPropertyInt on an absent key throws NullPointerException, while getPropertyString
            // on the same key returns null.
            msg.getPropertyInt("absent");
        } catch (NullPointerException e) {
            thrown = true;
        }
        assertTrue(thrown);
        assertNull(msg.getPropertyString("absent"));
        assertSame(Defines.ProtoVerifyEnum.Two, msg.getProperty("cls", Defines.ProtoVerifyClass.class).enumval);
        // 9 matches no ProtoVerifyEnum number, so enumval reads null while the rest of the object
        // still parses.
        assertNull(msg.getProperty("bad", Defines.ProtoVerifyClass.class).enumval);
        // getPropertyArray turns the JSON list into a list of the given class.
        assertEquals(4, msg.getPropertyArray("list", Defines.ProtoVerifyStruct.class).get(0).intval);
    }
}
