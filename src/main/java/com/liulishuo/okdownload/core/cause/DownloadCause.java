/*
 * Named states of a download, from preparing through retry, connected, running and paused to
 * completed or failed.
 */
package com.liulishuo.okdownload.core.cause;

public enum DownloadCause {
    PREPARE,
    RETRY,
    CONNECTED,
    RUNNING,
    PAUSED,
    COMPLETED,
    FAILED
}
