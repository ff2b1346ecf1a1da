/*
 * Gives Instagram, YouTube and Twitter the case numbers 1, 2 and 3 by ordinal; any other
 * AuthAccount.Type constant keeps the array default of 0.
 */
package app.account.util;

import com.dalrario.kwik.model.user.params.AuthAccount;

// Ordinal lookup table used by switches over AuthAccount.Type.
public final class AuthTypeSwitchMap {
    /**
     * Sized from values().length, so every constant's ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$dalrario$kwik$model$user$params$AuthAccount$Type = new int[AuthAccount.Type.values().length];

    static {
        $SwitchMap$com$dalrario$kwik$model$user$params$AuthAccount$Type[AuthAccount.Type.Instagram.ordinal()] = 1;
        $SwitchMap$com$dalrario$kwik$model$user$params$AuthAccount$Type[AuthAccount.Type.YouTube.ordinal()] = 2;
        $SwitchMap$com$dalrario$kwik$model$user$params$AuthAccount$Type[AuthAccount.Type.Twitter.ordinal()] = 3;
    }
}
