/*
 * Checked exception carrying an error message returned by the server.
 */
package com.valtavo.startobj.util.http;

public class SOServertReturnErrorException extends Exception {

    public SOServertReturnErrorException(String message) {
        super(message);
    }

}
