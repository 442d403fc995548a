/*
 * Turns a T-separated timestamp into its date without the current year.
 */
package com.xf.lyqy.utils;

public class FormatTime {
    public static String getFormatMonthDay(final String time){
        String[] sttrings = time.split("T");
        return  sttrings[0].replace(CurrentTime.getCurrentYear(),"");
    }
}
