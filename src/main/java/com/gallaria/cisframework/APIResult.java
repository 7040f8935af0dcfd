/*
 * Wraps an outcome as a success flag, an optional APIError and optional data of type T, built
 * through static factories. Every Error variant sets success false, every Success variant sets it
 * true, and Create takes the flag from its caller.
 */
package com.gallaria.cisframework;

public class APIResult<T> {
    public boolean success = false;
    public APIError error;
    public T data;

    public static <T> APIResult<T> Error(long code, String message) {
        return Error(code, message, 0);
    }

    /**
     * originErr is widened into the error's long rawcode; the two-argument overload passes 0.
     */
    public static <T> APIResult<T> Error(long code, String message, int originErr) {
        APIResult<T> res = new APIResult<T>();
        res.error = APIError.create(code, message, originErr);
        res.success = false;
        return res;
    }
    public static <T> APIResult<T> Error(APIError error) {
        APIResult<T> res = new APIResult<T>();
        res.error = error;
        res.success = false;
        return res;
    }

    public static <T> APIResult<T> Error(APIError error, T data) {
        APIResult<T> res = new APIResult<T>();
        res.error = error;
        res.success = false;
        res.data = data;
        return res;
    }

    public static <T> APIResult<T> Error(long code, String message, int originErr, T data) {
        APIResult<T> res = new APIResult<T>();
        res.error = APIError.create(code, message, originErr);
        res.success = false;
        res.data = data;
        return res;
    }

    /**
     * Leaves both data and error null.
     */
    public static <T> APIResult<T> Success() {
        APIResult<T> res = new APIResult<T>();
        res.success = true;
        return res;
    }


    public static <T> APIResult<T> Success(T data) {
        APIResult<T> res = new APIResult<T>();
        res.data = data;
        res.success = true;
        return res;
    }

    public static <T> APIResult<T> Create(T data, boolean success, APIError error) {
        APIResult<T> res = new APIResult<T>();
        // The error is kept only on failure, so Create(x, true, err) returns x with a null error.
        if (!success) {
            res.error = error;
        }
        res.success = success;
        res.data = data;
        return res;
    }
}
