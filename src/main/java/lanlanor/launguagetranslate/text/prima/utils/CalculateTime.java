/*
 * Turns a past Date into a short relative label, such as "5 minutes ago", "Yesterday at 08:00" or
 * "03 March at 14:20", by comparing it with the current clock time read on each call. A single
 * instance with no other fields is created lazily by the synchronized getInstance. formatDate
 * narrows from same month, to same day, to the day before, and otherwise falls back to a
 * day-and-month or full date stamp. getMonthName supplies the English month names for those
 * stamps, and both dates are read in the default time zone.
 */
package lanlanor.launguagetranslate.text.prima.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalculateTime {
    private static CalculateTime sCalculateTimeInstance = null;

    private CalculateTime() {
    }

    public static synchronized CalculateTime getInstance() {
        if (sCalculateTimeInstance == null) {
            sCalculateTimeInstance = new CalculateTime();
        }
        return sCalculateTimeInstance;
    }

    /**
     * The "MM-yyyy" strings turn the same-month-and-year test into one string equality check. An
     * input in a later month or year than now takes the date-stamp branches.
     */
    public String formatDate(Date input) {
        Date date = new Date();

        SimpleDateFormat df = new SimpleDateFormat("MM-yyyy");

        String stringInput = df.format(input);
        String stringNow = df.format(date);

        StringBuffer sb = new StringBuffer();

        Calendar calendarInput = Calendar.getInstance();
        calendarInput.setTime(input);

        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(date);

        final int inputYear = calendarInput.get(Calendar.YEAR);
        final int nowYear = calendarNow.get(Calendar.YEAR);

        final int inputMonth = calendarInput.get(Calendar.MONTH);

        final int inputDay = calendarInput.get(Calendar.DAY_OF_MONTH);
        final int nowDay = calendarNow.get(Calendar.DAY_OF_MONTH);

        final int inputHour = calendarInput.get(Calendar.HOUR_OF_DAY);
        final int nowHour = calendarNow.get(Calendar.HOUR_OF_DAY);

        final int inputMin = calendarInput.get(Calendar.MINUTE);
        final int nowMin = calendarNow.get(Calendar.MINUTE);

        if (stringInput.equals(stringNow)) {
            if (nowDay == inputDay) {

                // Whole hours are counted from the minutes between the two clock times, so 10:55
                // to 11:05 gives "10 minutes ago".
                final int minutes = (nowHour - inputHour) * 60 + nowMin - inputMin;
                // Example: 14:20 to 17:05 gives 3*60 + 5 - 20 = 165 minutes, which is shown as "2
                // hours ago" because the division truncates.
                if (minutes >= 60) {
                    sb.append(minutes / 60);
                    sb.append(" hours ago");
                } else {
                    // A zero or negative minute difference is reported as seconds.
                    if (minutes < 1) {
                        sb.append("Few seconds ago");
                        return sb.toString();
                    }
                    sb.append(minutes);
                    sb.append(" minutes ago");
                }
                return sb.toString();

            } else {

                // Only the previous calendar day within the same month reaches this branch. The
                // first of a month compared with the last day of the month before goes to the date
                // stamp instead.
                if (nowDay - inputDay == 1) {
                    String yesterdayString = "";
                    long time_difference = date.getTime() - input.getTime();

                    long minute_difference = (time_difference / 60000);
                    // minute_difference / 60 is long division, so hours_difference holds whole
                    // hours only. Example: 20:00 yesterday to 09:00 today is 780 minutes and gives
                    // "13 hours ago". 08:00 yesterday to 10:00 today is 26 hours and gives
                    // "Yesterday at 08:00".
                    float hours_difference = (minute_difference / 60);

                    if (minute_difference < 60) {
                        yesterdayString = String.format("%d minutes ago", minute_difference);
                    } else if (hours_difference < 24) {
                        yesterdayString = String.format("%02d hours ago", (int) hours_difference);
                    } else
                        yesterdayString = String.format("Yesterday at %02d:%02d", inputHour, inputMin);


                    sb.append(yesterdayString);

                } else {

                    // An input two or more days back in the same month, or a later day of this
                    // month, prints day, month name and time, e.g. "03 March at 14:20".
                    sb.append(String.format("%02d %s at %02d:%02d", inputDay, getMonthName(inputMonth), inputHour, inputMin));
                }

                return sb.toString();
            }
        } else {

            if (nowYear == inputYear) {
                sb.append(String.format("%02d %s at %02d:%02d", inputDay, getMonthName(inputMonth), inputHour, inputMin));
                return sb.toString();
            } else {
                // Only a different year adds the year between the month name and the time.
                sb.append(String.format("%02d %s %s at %02d:%02d", inputDay, getMonthName(inputMonth), inputYear, inputHour, inputMin));
                return sb.toString();
            }
        }
    }

    private String getMonthName(int month) {
        String monthName = "";

        // Calendar.MONTH counts from 0, so 0 maps to January, and any value outside 0 to 11
        // returns the empty string.
        switch (month + 1) {
            case 1:
                monthName = "January";
                break;
            case 2:
                monthName = "February";
                break;
            case 3:
                monthName = "March";
                break;
            case 4:
                monthName = "April";
                break;
            case 5:
                monthName = "May";
                break;
            case 6:
                monthName = "June";
                break;
            case 7:
                monthName = "July";
                break;
            case 8:
                monthName = "August";
                break;
            case 9:
                monthName = "September";
                break;
            case 10:
                monthName = "October";
                break;
            case 11:
                monthName = "November";
                break;
            case 12:
                monthName = "December";
                break;
        }
        return monthName;
    }
}
