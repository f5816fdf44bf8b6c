package com.quavitra.mumudroidadapter.api;

import com.quavitra.mumudroidadapter.models.BaseResp;

/**
 * Answer of one ad server call: the parsed response, or the reason it could not be had.
 */
public interface Callback {
    void onResponse(BaseResp resp);

    void onError(String error);
}
