/*
 * Stand-in for AndroidPicker's wheel item formatter type (the library is not served on Maven
 * Central). Nothing here calls a member of it: a DateWheelLayout formats its wheels through
 * DateFormatter.
 */
package com.github.gzuliyujiang.wheelview.contract;

public interface WheelFormatter {
}
