/*
 * Reads a JSON value that may be either a number or a string and always returns it as a String,
 * while writing is rejected with a RuntimeException.
 */
package com.obnetro.shwestream.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class GuidAdapter extends TypeAdapter<Object> {
    private final Gson gson;

    public GuidAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        throw new RuntimeException("Not implemented");
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case NUMBER:
                // Integer tokens become their decimal text, so 42 yields "42", and a fractional
                // number such as 4.5 makes nextInt throw NumberFormatException.
                return String.valueOf(in.nextInt());
            case STRING:
                return in.nextString();
            default:
                throw new RuntimeException("Expected object or string, not " + in.peek());
        }
    }
}
