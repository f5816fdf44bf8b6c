package com.quavitra.mumudroidadapter.models;

import java.io.Serializable;

/**
 * One picture of an ad, with its size in pixels.
 */
public class AdMaterial implements Serializable {
    public String url;
    public int width;
    public int height;
}
