/*
 * Holds two int tables keyed by FingerprintResult constants that turn a result into a small case
 * number: FAILED gives 1, HELP gives 2 and AUTHENTICATED gives 3. Any slot not set here stays 0. A
 * constant of value n lands in slot n - 1.
 */
package co.uk.evmeto.manage.app.internal;

public final class FingerprintSwitchMaps {
    // The constants of FingerprintResult are 1-based, hence the "- 1" when indexing.
    public static final int[] $SwitchMap$fingerprintResult = new int[com.mtramin.rxfingerprint.data.FingerprintResult.values().length];
    /**
     * A blank final, so the static block must assign it exactly once; it ends up with the same
     * three entries as the table above it.
     */
    public static final int[] $SwitchMap$fingerprintResult$;

    static {
        $SwitchMap$fingerprintResult[com.mtramin.rxfingerprint.data.FingerprintResult.FAILED - 1] = 1;
        $SwitchMap$fingerprintResult[com.mtramin.rxfingerprint.data.FingerprintResult.HELP - 1] = 2;
        $SwitchMap$fingerprintResult[com.mtramin.rxfingerprint.data.FingerprintResult.AUTHENTICATED - 1] = 3;
        $SwitchMap$fingerprintResult$ = new int[com.mtramin.rxfingerprint.data.FingerprintResult.values().length];
        $SwitchMap$fingerprintResult$[com.mtramin.rxfingerprint.data.FingerprintResult.FAILED - 1] = 1;
        $SwitchMap$fingerprintResult$[com.mtramin.rxfingerprint.data.FingerprintResult.HELP - 1] = 2;
        $SwitchMap$fingerprintResult$[com.mtramin.rxfingerprint.data.FingerprintResult.AUTHENTICATED - 1] = 3;
    }
}
