/*
 * Stand-in, not part of the app: the device id (OAID) service, which is not available here.
 */
package com.github.gzuliyujiang.oaid;

public interface IOAID {
    boolean supported();

    void doGet(IGetter getter);
}
