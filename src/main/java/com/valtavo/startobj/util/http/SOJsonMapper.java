package com.valtavo.startobj.util.http;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Reads the server reply envelope {"errcode":0, "errmsg":"...", "data":{...}}.
 */
public class SOJsonMapper {

    /**
     * {msg, data as JSON text, errcode as text}; an empty or blank body gives an empty array. The
     * message is read from errmsg, then msg, then message. A null or missing data gives "null".
     *
     * @throws SOServertReturnErrorException with the server's message when errcode is not 0
     * @throws org.json.JSONException when the body is no envelope
     */
    public static String[] fromJson(String json) throws Exception {
        if (json == null || TextUtils.isEmpty(json.trim())) return new String[0];
        JSONObject object = new JSONObject(json);
        int code = object.getInt("errcode");
        String msg = object.has("errmsg") ? object.getString("errmsg")
                : object.has("msg") ? object.getString("msg") : object.optString("message");
        if (code != 0) throw new SOServertReturnErrorException(msg);
        return new String[]{msg, String.valueOf(object.opt("data")), String.valueOf(code)};
    }
}
