package com.quavitra.mumudroidadapter.models;

/**
 * How an ad row is drawn: plain, or CPS with price and sales labels.
 */
public enum RenderType {
    NORMAL,
    CPS
}
