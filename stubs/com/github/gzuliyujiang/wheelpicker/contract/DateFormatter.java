/*
 * Stand-in for AndroidPicker's date formatter (the library is not served on Maven Central): the
 * text that a DateWheelLayout shows for each year, month and day on its wheels.
 */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface DateFormatter {

    String formatYear(int year);

    String formatMonth(int month);

    String formatDay(int day);
}
