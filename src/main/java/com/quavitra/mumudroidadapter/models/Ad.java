package com.quavitra.mumudroidadapter.models;

import java.io.Serializable;
import java.util.List;

/**
 * One ad row; it travels to InterstitialActivity as an intent extra.
 */
public class Ad implements Serializable {
    public String id;
    public String title;
    public String subtitle;
    public String url;
    public List<AdMaterial> materials;
    public String ad_tip;
    public String price_desc;
    public String sales_desc;
    public String open_url_by_package;
    public String render_type;

    /**
     * CPS when render_type names it (in any case), else the plain kind.
     */
    public RenderType getRenderType() {
        return RenderType.CPS.name().equalsIgnoreCase(render_type) ? RenderType.CPS : RenderType.NORMAL;
    }
}
