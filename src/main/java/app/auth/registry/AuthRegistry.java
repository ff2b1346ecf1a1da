/*
 * Process-wide table mapping each account type to one ThirdPartyAuth provider, reached through the
 * holder's single static instance. Each lookup also records the provider found as current, which
 * getCurrent returns.
 */
package app.auth.registry;

import com.dalrario.kwik.model.user.params.AuthAccount;

import app.login.twitter.ThirdPartyAuth;

import java.util.HashMap;
import java.util.Map;

public class AuthRegistry {
    public Map<AuthAccount.Type, ThirdPartyAuth> providers = new HashMap<>();

    public ThirdPartyAuth current;

    public static AuthRegistry getInstance() {
        return AuthRegistry.InstanceHolder.getInstance();
    }

    public ThirdPartyAuth getProvider(AuthAccount.Type type) {
        // Overwrites current even when the type is absent, leaving it null.
        current = providers.get(type);
        return current;
    }

    public ThirdPartyAuth getCurrent() {
        return current;
    }

    public boolean isEmpty() {
        return providers.size() <= 0;
    }

    public void register(ThirdPartyAuth provider) {
        AuthAccount.Type type = provider.getAccountType();
        // A second provider for the same type throws; calling registerDefaults twice fails on its
        // first provider.
        if (providers.containsKey(type)) throw new IllegalArgumentException("error AuthAccount.Type:" + provider.getClass().getName());
        providers.put(provider.getAccountType(), provider);
    }

    public static class InstanceHolder {
        public static AuthRegistry INSTANCE = new AuthRegistry();

        public static AuthRegistry getInstance() { return INSTANCE; }
    }
}
