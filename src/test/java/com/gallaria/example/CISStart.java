/*
 * Runs as a standalone program. main hands the class to JUnitCore so that Robolectric can build
 * its sandbox, and the single test boots the activity and reads commands until standard input
 * ends. Messages for C# pass through the native method installed before startup, so they land on
 * standard output.
 */
package com.gallaria.example;

import android.os.Looper;

import com.gallaria.cisframework.CISActivity;
import com.gallaria.cisframework.CISApiDispatcher;
import com.gallaria.cisframework.CISApplication;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does (Robolectric creates CISApplication from the manifest and starts
 * CISActivity), then plays the C# side: each message sent to C# is printed, and standard input takes
 * one command a line: send JSON, call JSON, query CATEGORY.
 */
@RunWith(RobolectricTestRunner.class)
public class CISStart {
    /**
     * The exit status is 0 only if the test passed, and each failure's stack trace is printed to
     * standard error first.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(CISStart.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Android log output goes to standard error, so it stays apart from the lines printed on
        // standard output.
        ShadowLog.stream = System.err;
        // Installed before the activity is built, so messages sent during startup are printed too.
        CISApplication.SetNativeMethod((goObject, method, message) -> System.out.println("to C#: " + message));
        Robolectric.buildActivity(CISActivity.class).setup();
        // Runs the work that startup posted to the main looper before the prompt appears.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ready: send <json> | call <json> | query <category>");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // Splits only at the first run of whitespace, so JSON containing spaces stays whole; a
            // command with no argument gets an empty one.
            String[] command = line.trim().split("\\s+", 2);
            String arg = command.length > 1 ? command[1] : "";
            switch (command[0]) {
                case "send":
                    CISApiDispatcher.CISAPIProtocol_Receive(arg);
                    break;
                case "call":
                    System.out.println("reply: " + CISApiDispatcher.CISAPIProtocol_Receive_Call(arg));
                    break;
                case "query":
                    System.out.println("protocols: " + CISApiDispatcher.CISAPIProtocol_QueryProtocols(arg));
                    break;
                // A blank line splits into a single empty word and is ignored.
                case "":
                    break;
                default:
                    System.out.println("unknown command: " + command[0]);
            }
            // Drains the main looper after each command, so posted replies print before the next
            // line is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
