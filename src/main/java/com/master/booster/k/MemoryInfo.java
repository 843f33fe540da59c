/*
 * Reads /proc/meminfo line by line and reports used and total memory in KB.
 */
package com.master.booster.k;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Used and total memory in KB, from /proc/meminfo.
 */
public class MemoryInfo {

    /** Returns {used, total}; {0, 0} when /proc/meminfo can't be read. */
    public static int[] getMemorySizes() {
        long total = 0;
        long available = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines look like "MemTotal:  3882000 kB", so the second field is the number in
                // KB.
                String[] parts = line.split("\\s+");
                if (parts[0].equals("MemTotal:")) {
                    total = Long.parseLong(parts[1]);
                } else if (parts[0].equals("MemAvailable:")) {
                    available = Long.parseLong(parts[1]);
                }
            }
        } catch (IOException e) {
            return new int[]{0, 0};
        }
        // Used is total minus available, so 4000000 and 1500000 give {2500000, 4000000}; without a
        // MemAvailable line, used equals total.
        return new int[]{(int) (total - available), (int) total};
    }

    public static int[] getSizes() {
        return getMemorySizes();
    }
}
