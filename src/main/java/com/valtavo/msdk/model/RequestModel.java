/*
 * Bundles the values for one request: a method string, an identifier, a URL, a map of string
 * parameters, a tag, a times value and a count. An instance is put together through the nested
 * Builder, whose build copies every builder field into a new RequestModel. After that, only count
 * can be changed, through setCount. The params map is assigned by reference rather than copied, so
 * later changes to it show through getParams.
 */
package com.valtavo.msdk.model;

import java.io.Serializable;
import java.util.HashMap;

public class RequestModel extends BaseModel implements Serializable {

    /**
     * These constants are meant for the method field, but setMethod accepts any string and does
     * not check it against them.
     */
    public static final String REQUEST_GET = "GET";
    public static final String REQUEST_POST = "POST";

    private String method;
    private String uuid;
    private String url;
    private HashMap<String, String> params;
    private String tag;
    /**
     * Defaults to 0 both here and in Builder, so a request built without setTimes carries 0.
     */
    private long times = 0;
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    /**
     * Public, so a Builder can also be passed in directly; calling build on it does the same
     * thing.
     */
    public RequestModel(Builder builder) {
        this.method = builder.method;
        this.uuid = builder.uuid;
        this.url = builder.url;
        this.params = builder.params;
        this.tag = builder.tag;
        this.times = builder.times;
        this.count = builder.count;
    }

    public String getMethod() {
        return method;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getTag() {
        return tag;
    }

    public long getTimes() {
        return times;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    public static class Builder {
        private String method;
        private String uuid;
        private String url;
        private HashMap<String, String> params;
        private String tag;
        private long times = 0;
        private int count;

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setParams(HashMap<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTimes(long times) {
            this.times = times;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        /**
         * Each call makes a new RequestModel from the builder's current values. One builder can
         * therefore produce several models, and all of them share the same params map.
         */
        public RequestModel build() {
            return new RequestModel(this);
        }
    }
}
