/*
 * Stand-in, not part of the app: the answer interface of the device id (OAID) service, which is
 * not available here.
 */
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
