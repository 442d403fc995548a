/*
 * Formats the device's current time as text or numbers, each method reading the clock and building
 * a fresh SimpleDateFormat that uses the default locale and time zone. A new formatter per call
 * means no formatter is shared between threads.
 */
package com.xf.lyqy.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CurrentTime {

    /**
     * The Chinese characters in this and the later patterns are literal text placed after each
     * field.
     */
    public static String getCurrentTimeLow(){
        SimpleDateFormat formatter   =   new SimpleDateFormat ("MM月dd日HH时mm分");
        Date curDate   =   new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate) ;
    }

    public static String getCurrentTimeHigh(){
        SimpleDateFormat formatter   =   new SimpleDateFormat ("yyyy年MM月dd日HH时mm分ss秒");
        Date curDate   =   new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate) ;
    }

    /**
     * The trailing hyphen is part of the pattern, so the result is the four-digit year plus "-",
     * the prefix FormatTime strips from yyyy-MM-dd dates.
     */
    public static String getCurrentYear(){
        SimpleDateFormat formatter   =   new SimpleDateFormat ("yyyy-");
        Date curDate   =   new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate) ;
    }

    public static String getCurrentMonth(){
        SimpleDateFormat formatter   =   new SimpleDateFormat ("yyyy年MM月");
        Date curDate   =   new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate) ;
    }

    public static String getCurrentDay(){
        SimpleDateFormat formatter   =   new SimpleDateFormat ("yyyy年MM月dd日");
        Date curDate   =   new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate) ;
    }

    public static String get_Current_Date(){
        SimpleDateFormat formatter   =   new SimpleDateFormat ("yyyy-MM-dd");
        Date curDate   =   new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate) ;
    }

    /**
     * This and the next two methods parse the zero-padded text as an int, so a month printed as
     * "09" returns 9.
     */
    public static int getCurrentYear2(){
        SimpleDateFormat formatter   =   new SimpleDateFormat ("yyyy");
        Date curDate   =   new Date(System.currentTimeMillis());//获取当前时间
        return Integer.parseInt(formatter.format(curDate)) ;
    }

    public static int getCurrentMonth2(){
        SimpleDateFormat formatter   =   new SimpleDateFormat ("MM");
        Date curDate   =   new Date(System.currentTimeMillis());//获取当前时间
        return Integer.parseInt(formatter.format(curDate)) ;
    }

    public static int getCurrentDay2(){
        SimpleDateFormat formatter   =   new SimpleDateFormat ("dd");
        Date curDate   =   new Date(System.currentTimeMillis());//获取当前时间
        return Integer.parseInt(formatter.format(curDate)) ;
    }
}
