package com.quavitra.mumudroidadapter.models;

/**
 * The ad server's answer: its code (200 is success) and, after init, the user id in arg1.
 */
public class BaseResp {
    public int code;
    public String arg1;
}
