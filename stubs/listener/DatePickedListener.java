/*
 * Stand-in for AndroidPicker's DatePickedListener (the library is not served on Maven Central):
 * told the date when the user confirms a DatePicker.
 */
package listener;

public interface DatePickedListener {

    /** month is 1-12. */
    void onDatePicked(int year, int month, int day);
}
