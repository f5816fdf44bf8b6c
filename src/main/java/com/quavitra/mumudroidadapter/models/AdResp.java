package com.quavitra.mumudroidadapter.models;

import java.util.List;

/**
 * The ad rows the ad server answers for a unit.
 */
public class AdResp extends BaseResp {
    public List<Ad> rows;
}
