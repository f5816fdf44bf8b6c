/*
 * Stand-in for AndroidPicker's OnDatePickedListener (the library is not served on Maven Central):
 * told the date when the user confirms a DatePicker.
 */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {

    /** month is 1-12. */
    void onDatePicked(int year, int month, int day);
}
