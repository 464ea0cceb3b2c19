package com.selretro.utils;

/**
 * Mutable static state shared by every screen; values set at runtime last only as long as the
 * process.
 */
public class Constants {
    public static String SchoolId = "";
    public static String WT_FROM = "";
    public static String StaffId = "";
    public static String StaffName = "";
    public static String Staffprofile = "";
    // Kept up to date by MyApp from the connectivity broadcasts.
    public static boolean IsInternetConnected = false;
}
