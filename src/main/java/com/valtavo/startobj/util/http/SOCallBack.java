/*
 * Defines callback contracts for HTTP requests: success with a typed result, completion, transport
 * errors flagged as offline or not, and code errors.
 */
package com.valtavo.startobj.util.http;

public interface SOCallBack {

    interface SOCommonCallBack<ResultType> extends SOCallBack {

        void onSuccess(ResultType result);

        void onFinished();

        void onHttpError(Throwable ex, boolean isOffline);

        void onCodeError(SOCallBack.CodeErrorException codeEx);
    }

    public class CodeErrorException extends RuntimeException {
        public CodeErrorException(String message) {
            super(message);
        }
    }
}
