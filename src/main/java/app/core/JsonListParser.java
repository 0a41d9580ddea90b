/*
 * Reads a whole character stream into a string, and turns a JSON array into a list of objects
 * parsed one element at a time.
 */
package app.core;

import app.sdk.storage.model.result.PaymentResult;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;

public final class JsonListParser {
    /**
     * Reads in chunks of up to 1024 chars until read returns -1. The reader is left open.
     */
    public static String readAll(InputStreamReader reader) throws IOException {
        char[] buffer = new char[1024];
        StringBuilder builder = new StringBuilder();

        int read;
        while((read = reader.read(buffer, 0, 1024)) >= 0) {
            builder.append(buffer, 0, read);
        }

        return builder.toString();
    }

    /**
     * Clears and reuses the given list, or creates one if it is null. Each element's JSON text is
     * parsed by a fresh instance of type, so type must be a PaymentResult subclass with a no-arg
     * constructor. Null parse results are skipped. Any exception stops the loop and returns
     * whatever was collected up to that point.
     */
    public static <T> ArrayList<T> parseJsonList(JSONArray array, ArrayList<T> list, Class<T> type) {
        try {
            if (list == null) {
                list = new ArrayList<>();
            } else {
                list.clear();
            }

            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    PaymentResult result = (PaymentResult) type.newInstance();
                    T obj = type.cast(result.parse(array.getJSONObject(i).toString()));
                    if (obj != null) {
                        list.add(obj);
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return list;
    }
}
