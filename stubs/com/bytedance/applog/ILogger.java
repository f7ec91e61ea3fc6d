// Stand-in for the ByteDance AppLog SDK's ILogger, which no registry serves.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
