/*
 * Checked exception signalling that the content fetched from a URL was empty.
 */
package com.valtavo.startobj.util.http;

public class SOContentEmptyException extends Exception {

    public SOContentEmptyException(String xUrl) {
        super(xUrl + ",内容为空！");
    }
}
