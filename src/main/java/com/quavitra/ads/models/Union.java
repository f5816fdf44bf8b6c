/*
 * Wraps an ad union's identifier string, taken from a UnionID constant's name or given directly;
 * toString prefixes it with "Union-".
 */
package com.quavitra.ads.models;

/**
 * 联盟平台标识
 */
public class Union extends JsonConfig {
    public String unionId;

    @Override
    public String toString() {
        return "Union-" + unionId;
    }

    public Union(UnionID unionId) {
        this.unionId = unionId.name();
    }

    public Union(String unionId) {
        this.unionId = unionId;
    }

    public String getID() {
        return unionId;
    }
}
