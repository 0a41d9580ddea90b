/*
 * JSONObject variant whose optString treats a missing key, JSON null or the text "null" in any
 * letter case as absent. Its toString pretty-prints with a four-space indent.
 */
package app.json;

import app.core.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SafeJsonObject extends JSONObject {
    private final int indent = 4;

    public SafeJsonObject() {
    }

    public SafeJsonObject(String json) throws JSONException {
        super(json);
    }

    public final String optString(String key, String defaultValue) {
        String value = StringUtils.toStringOrNull(this.opt(key));
        return value != null && !value.equalsIgnoreCase("null") ? value : defaultValue;
    }

    /**
     * Falls back to an empty object's text if indented serialization throws.
     */
    public final String toString() {
        try {
            return this.toString(this.indent);
        } catch (JSONException e) {
            return "{}";
        }
    }
}
