/*
 * Tests the verify protocol, which answers synchronous calls by echoing its inputs in a reply
 * whose @MET is "ret". It covers primitives, arrays, lists, maps, enums, nested models and both
 * API result shapes. A missing property, an unknown enum number or an unknown method yields a null
 * reply.
 */
package com.gallaria.cisframework;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CISProtocolVerifyTest {
    private static final String P = "com.gallaria.protocol.verify";
    /**
     * JUnit makes a new instance for each test, so each test gets a freshly attached bridge.
     */
    private final CSharp cs = CSharp.attach();

    @Test
    public void everyVerifyCallEchoesWhatItGot() {
        // Properties are passed as alternating name and value pairs.
        JsonObject prim = cs.call(P, "VerifyPrimitive", "intval", 3, "boolval", true, "floatval", 1.5, "doubleval", 2.25, "longval", 1234567890123L, "strval", "hi");
        assertEquals("ret", prim.get("@MET").getAsString());
        assertEquals(3, prim.get("intval").getAsInt());
        assertTrue(prim.get("boolval").getAsBoolean());
        assertEquals(1.5, prim.get("floatval").getAsDouble(), 0);
        assertEquals(2.25, prim.get("doubleval").getAsDouble(), 0);
        assertEquals(1234567890123L, prim.get("longval").getAsLong());
        assertEquals("hi", prim.get("strval").getAsString());

        // Arrays and lists both come back as JSON arrays, and the map comes back as a JSON object.
        JsonObject complex = cs.call(P, "VerifyComplex", "intary", List.of(1, 2), "strary", List.of("a"), "intlist", List.of(3), "strlist", List.of("b", "c"), "hashtbl", Map.of("k", "v"));
        assertEquals("[1,2]", complex.get("intary").toString());
        assertEquals("[\"a\"]", complex.get("strary").toString());
        assertEquals("[3]", complex.get("intlist").toString());
        assertEquals("[\"b\",\"c\"]", complex.get("strlist").toString());
        assertEquals("{\"k\":\"v\"}", complex.get("hashtbl").toString());

        JsonObject model = cs.call(P, "VerifyDataModel", "enumval", 1, "structval", Map.of("intval", 5, "strval", "s"), "classval", Map.of("intval", 6, "strval", "c", "enumval", 2));
        assertEquals(1, model.get("enumval").getAsInt());
        assertEquals(5, model.getAsJsonObject("structval").get("intval").getAsInt());
        assertEquals("c", model.getAsJsonObject("classval").get("strval").getAsString());

        // The plain result wraps the echoed data together with a success flag under "result".
        JsonObject result = cs.call(P, "VerifyAPIResult", "data", "payload").getAsJsonObject("result");
        assertTrue(result.get("success").getAsBoolean());
        assertEquals("payload", result.get("data").getAsString());

        JsonObject resultT = cs.call(P, "VerifyAPIResultT", "data", Map.of("intval", 9, "strval", "t", "enumval", 0)).getAsJsonObject("data");
        assertTrue(resultT.get("success").getAsBoolean());
        assertEquals(9, resultT.getAsJsonObject("data").get("intval").getAsInt());
        // In the typed result the enum is echoed by its name, "Zero", while VerifyDataModel echoes
        // enumval as the number 1.
        assertEquals("Zero", resultT.getAsJsonObject("data").get("enumval").getAsString());
    }

    @Test
    public void aMissingPropertyOrAnUnknownEnumNumberGivesNoReply() {
        // VerifyPrimitive is missing five of its six properties, so no reply is produced.
        assertNull(cs.call(P, "VerifyPrimitive", "intval", 3));
        assertNull(cs.call(P, "VerifyDataModel", "enumval", 9));
        assertNull(cs.call(P, "NoSuchCall"));
        // VerifyAPIResult without data still replies; only the data key is left out.
        assertFalse(cs.call(P, "VerifyAPIResult").getAsJsonObject("result").has("data"));
    }
}
