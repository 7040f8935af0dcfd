/*
 * Tests the action tracker, which reports each action's state to C# as UnitTestEmitAction, keyed
 * as category/protocol/action. States go Inited, Pending, Touched. Triggers that arrive before
 * Init are queued and replayed as Touched, and nothing is reported while the dev tool flag is off.
 */
package com.gallaria.cisframework;

import com.google.gson.JsonObject;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Init runs once per process, so the replay of early triggers comes first. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CISUnitTestTest {
    private static final String P = "test.proto";

    /**
     * Flattens each message to key=state for compact comparison, e.g.
     * "Core/test.proto/Login=Pending".
     */
    private static List<String> actions(CSharp cs) {
        List<String> ret = new ArrayList<>();
        for (JsonObject msg : cs.named("UnitTestEmitAction")) {
            ret.add(msg.get("action").getAsString() + "=" + msg.getAsJsonObject("result").get("data").getAsString());
        }
        return ret;
    }

    @Test
    public void a_triggersBeforeInitAreReplayedAsTouched() {
        CSharp cs = CSharp.attach();
        CISApplication.s_devTool = true;
        CISUnitTest.TriggerAction("Early", P, "Core", APIError.create(5, "late"));
        // A trigger before Init sends nothing yet; it is held for the replay.
        assertEquals(0, cs.received.size());
        CISUnitTest.Init();
        assertEquals(List.of("Core/test.proto/Early=Touched"), actions(cs));
        // The error given to the early trigger, code 5, survives the replay.
        assertEquals(5, cs.last("UnitTestEmitAction").getAsJsonObject("result").getAsJsonObject("error").get("code").getAsInt());
    }

    @Test
    public void b_actionsMoveFromInitedToPendingToTouched() {
        CSharp cs = CSharp.attach();
        CISApplication.s_devTool = true;
        CISUnitTest.Init();
        CISUnitTest.InitAction("Login", P, "Core");
        CISUnitTest.InitAction("Login", P, "Core");       // already there: kept
        CISUnitTest.TriggerAction("Login", P, "Core");    // not pending: nothing
        CISUnitTest.AwakeAction("Login", P, "Core");
        // Killing a pending action reports it as Inited again.
        CISUnitTest.KillAction("Login", P, "Core");
        CISUnitTest.AwakeAction("Login", P, "Core");
        CISUnitTest.TriggerAction("Login", P, "Core");
        CISUnitTest.KillAction("Login", P, "Core");       // touched stays touched
        // InitAndAwake reports only the Pending state, not an Inited one first.
        CISUnitTest.InitAndAwakeAction("Pay", P, "IAP");
        CISUnitTest.InitAndAwakeAction("Pay", P, "IAP");  // pending: refused
        // A trigger for an action that was never inited reports nothing.
        CISUnitTest.TriggerAction("Ghost", "test.other", "Core");
        assertEquals(List.of("Core/test.proto/Login=Inited", "Core/test.proto/Login=Pending", "Core/test.proto/Login=Inited",
                "Core/test.proto/Login=Pending", "Core/test.proto/Login=Touched", "IAP/test.proto/Pay=Pending"), actions(cs));

        // With the flag off, InitAction sends nothing, so the count stays at six.
        CISApplication.s_devTool = false;
        CISUnitTest.InitAction("Off", P, "Core");
        assertEquals(6, actions(cs).size());
    }
}
