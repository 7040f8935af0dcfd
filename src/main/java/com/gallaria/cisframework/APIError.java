/*
 * Holds an error code, a message and a raw code, with factory overloads that default a missing
 * message to an empty string and a missing raw code to 0.
 */
package com.gallaria.cisframework;

public class APIError {
    public long code;
    public String message;
    public long rawcode = 0;

    public APIError(long code, String msg, long rawCode) {
        this.code = code;
        this.message = msg;
        // A null message is stored as "", so create(5) prints as {code: 5, msg: , rawcode: 0}.
        if (msg == null) {
            this.message = "";
        }
        this.rawcode = rawCode;
    }

    public static APIError create(long code) {
        return new APIError(code, null, 0);
    }

    public static APIError create(long code, String msg) {
        return new APIError(code, msg, 0);
    }

    public static APIError create(long code, String msg, long rawcode) {
        return new APIError(code, msg, rawcode);
    }

    public String toString() {
        return String.format("{code: %d, msg: %s, rawcode: %d}", code, message, rawcode);
    }
}
