/*
 * Gson asks this factory once per type. It returns null for a non-enum, and for an enum without a
 * public getValue, so Gson falls back to its other adapters. For the remaining enums it builds an
 * adapter that calls getValue by reflection on each write. On each read it scans the constants for
 * a matching number. For example, reading 2 for ProtoVerifyEnum walks Zero, One, Two and returns
 * Two; reading 9 finds no match.
 */
package com.gallaria.cisframework.utility;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Enums travel to and from C# as the number of their getValue(). This factory reads such a number
 * back into its constant (null for an unknown number) and writes a constant as its number. Enums
 * without getValue() are left to Gson.
 */
public class EnumTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final Class<? super T> rawType = type.getRawType();
        if (!rawType.isEnum()) {
            return null;
        }
        final Method getValue;
        try {
            // getMethod sees only public methods, inherited ones included.
            getValue = rawType.getMethod("getValue");
        } catch (NoSuchMethodException e) {
            return null;
        }
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                out.value(valueOf(value));
            }

            @Override
            @SuppressWarnings("unchecked")
            public T read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                // nextInt throws on a string token, so an enum written by its name cannot be read
                // back by this adapter.
                int number = in.nextInt();
                for (Object constant : rawType.getEnumConstants()) {
                    if (valueOf(constant) == number) {
                        return (T) constant;
                    }
                }
                return null;
            }

            private int valueOf(Object constant) throws IOException {
                try {
                    // getValue must return a Number; a long value is cut down by intValue before
                    // it is compared or written.
                    return ((Number) getValue.invoke(constant)).intValue();
                } catch (ReflectiveOperationException e) {
                    throw new IOException(e);
                }
            }
        };
    }
}
