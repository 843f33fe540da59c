/*
 * Turns byte counts into short strings by dividing by 1024 up to GB and printing at most one
 * decimal.
 */
package com.master.booster.k;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats byte counts as, for example, "12.5MB", "5GB" or "512B": at most one decimal, always a
 * '.', since the screens parse the number back.
 */
public class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    public static String format(long size) {
        return formatSizeValue(size, true);
    }

    public static String formatSize(long size) {
        return format(size);
    }

    /** The number, with its unit only when withUnit is set. */
    public static String formatSizeValue(long size, boolean withUnit) {
        double value = size;
        int unit = 0;
        // Stops at GB: 1536 gives 1.5KB, 1023 stays 1023B, and 2048 GB stays in GB as 2048GB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // The English symbols fix the decimal point whatever the device locale.
        String number = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(value);
        return withUnit ? number + UNITS[unit] : number;
    }

    /** A memory size given in KB. */
    public static String formatMemory(int sizeKb) {
        // Converts KB to bytes in long arithmetic: 2048 KB gives 2097152 bytes, printed as 2MB.
        return format(sizeKb * 1024L);
    }

    public static String formatShort(int sizeKb) {
        return formatMemory(sizeKb);
    }
}
