/*
 * A constant set at build time; with false, checks on DEBUG skip debug logging.
 */
package com.master.booster.d;

public final class BuildFlags {
    /** Turns on debug logging. */
    public static final boolean DEBUG = false;
}
