/*
 * Maps each LoginMode ordinal to a case number: RememberMe to 1, TouchLogin to 2 and
 * RequirePassword to 3. Sizing the array by values().length keeps every ordinal in range, and any
 * constant not set here reads 0 because a new int array starts zeroed.
 */
package co.uk.evmeto.manage.app.internal;

public final class LoginModeSwitchMap {
    public static final int[] $SwitchMap$co$uk$evmeto$manage$app$internal$LoginPreferences$LoginMode = new int[LoginPreferences.LoginMode.values().length];

    static {
        $SwitchMap$co$uk$evmeto$manage$app$internal$LoginPreferences$LoginMode[LoginPreferences.LoginMode.RememberMe.ordinal()] = 1;
        $SwitchMap$co$uk$evmeto$manage$app$internal$LoginPreferences$LoginMode[LoginPreferences.LoginMode.TouchLogin.ordinal()] = 2;
        $SwitchMap$co$uk$evmeto$manage$app$internal$LoginPreferences$LoginMode[LoginPreferences.LoginMode.RequirePassword.ordinal()] = 3;
    }
}
