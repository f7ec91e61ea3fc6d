package com.valtavo.msdk.custom.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject with a lenient string getter for optional keys.
 */
public class XPJSONObject extends JSONObject {

    public XPJSONObject(String json) throws JSONException {
        super(json);
    }

    /**
     * The value as a string, or "" when the key is absent.
     */
    public String getStringDef(String key) {
        return optString(key, "");
    }
}
