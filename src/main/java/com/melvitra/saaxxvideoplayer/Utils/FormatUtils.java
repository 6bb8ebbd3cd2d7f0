/*
 * Turns byte counts, epoch milliseconds and millisecond duration strings into short display text;
 * each method stands alone with no shared state.
 */
package com.melvitra.saaxxvideoplayer.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FormatUtils {

  public static String formatFileSize(long bytes, boolean si) {
    int unit = si ? 1000 : 1024;
    if (bytes < unit) {
      return bytes + " B";
    }
    // The exponent picks the unit prefix. With si false, 1536 bytes gives exp 1, prefix K and
    // 1536/1024, printed as 1.5 KB; with si true the same input gives 1.5 kB.
    int exp = (int) (Math.log(bytes) / Math.log(unit));
    String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) +"";
    return String.format(Locale.US,"%.1f %sB",bytes / Math.pow(unit, exp),pre);
  }

  public static String formatDate(long dateMillis) {
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyy HH:mm:ss", Locale.US);
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(dateMillis);
    return dateFormat.format(calendar.getTime());
  }

  public static String formatDuration(String duration){
    if(duration==null) return "";
    // A non-numeric string throws NumberFormatException from parseLong.
    long milliseconds = Long.parseLong(duration.trim());
    long seconds = (long) Math.floor(milliseconds / 1000);
    long minutes;
    long hours;
    if (seconds <= 59) {
      return twoDigits((int) seconds) + "s";
    }
    minutes = (long) Math.floor(seconds / 60);
    // For "3725000" there are 3725 seconds and 62 minutes, so it falls through to hours 1, minutes
    // 2 and seconds 5, giving 01:02:05. "125000" returns 02:05 and "45000" returns 45s.
    if (minutes <= 59) {
      return twoDigits((int) minutes) + ":" + twoDigits((int) (seconds % 60)) + "";
    }
    hours = (long) Math.floor(minutes / 60);
    minutes = minutes % 60;
    return twoDigits((int) hours) + ":" + twoDigits((int) minutes) + ":" + twoDigits((int) (seconds % 60)) + "";
  }

  private static String twoDigits(int num) {
    return (num < 10) ? "0" + num : num + "";
  }


}
