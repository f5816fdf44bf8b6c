package com.quavitra.ads.models;

/**
 * What a report tells the ad server about a source.
 */
public enum ReportType {
    display,
    click
}
