/*
 * Int constants here; RxFingerprint's FingerprintResult is an enum.
 */
package com.mtramin.rxfingerprint.data;

/**
 * Stand-in for RxFingerprint's result type (not served by any registry): the three results of a
 * fingerprint reading as 1-based constants, as FingerprintSwitchMaps reads them.
 */
public final class FingerprintResult {
    public static final int FAILED = 1;
    public static final int HELP = 2;
    public static final int AUTHENTICATED = 3;

    private FingerprintResult() {
    }

    public static int[] values() {
        return new int[]{FAILED, HELP, AUTHENTICATED};
    }
}
