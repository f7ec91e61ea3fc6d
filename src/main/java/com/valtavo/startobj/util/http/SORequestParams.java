package com.valtavo.startobj.util.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A request URL with its query parameters.
 */
public class SORequestParams {

    private final String mUrl;
    private final HashMap<String, String> mParams;

    public SORequestParams(String url, HashMap<String, String> params) {
        this.mUrl = url;
        this.mParams = params;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * "k=v&k=v" with keys and values URL-encoded as UTF-8, without a leading '?'. A null value is
     * sent empty.
     */
    public String getParamsStr() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
