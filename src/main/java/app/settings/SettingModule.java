/*
 * Provides the IntentFactory implementation registered through InjectModule, turning calls from
 * other modules into intents for the settings, phone verification, phone binding and feed privacy
 * screens. Each method builds its result on the spot and keeps no state between calls.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.settings.SettingActivity;
import com.dalrario.kwik.settings.account.phone.BindPhoneActivity;
import com.dalrario.kwik.settings.account.phone.PhoneVerifyActivity;
import com.dalrario.kwik.settings.feed.privacy.FeedPrivacySettingActivity;
import com.xyz.library.inject.module.InjectModule;

import app.core.SettingPrefs;
import app.init.InitModule;
import app.share.intent.IntentFactory;

@InjectModule(moduleApi = IntentFactory.class)
public class SettingModule implements IntentFactory {
    @Override
    public Intent createIntent(Context ctx, boolean accountSecurityVerify, String phoneNum, String prompt) {
        // The three arguments are forwarded unchanged to the builder, and build() produces the
        // intent.
        PhoneVerifyActivity.PhoneVerifyIntentBuilder builder = new PhoneVerifyActivity.PhoneVerifyIntentBuilder(ctx);
        builder.setAccountSecurityVerify(accountSecurityVerify);
        builder.setPhoneNumber(phoneNum);
        builder.setPrompt(prompt);
        return builder.build();
    }

    @Override
    public InitModule getShareConfig() {
        // Returns a new CacheAvatarTask on every call, so callers never share one instance.
        return new CacheAvatarTask();
    }

    @Override
    public Boolean isEnabled() {
        // Reports the stored SettingPrefs.hasShownBalancePage flag as is.
        return SettingPrefs.hasShownBalancePage();
    }

    @Override
    public Intent createDefaultIntent(Context cxt) {
        return new Intent(cxt, SettingActivity.class);
    }

    @Override
    public Intent createTargetIntent(Context cxt, String bindReason) {
        BindPhoneActivity.BindPhoneIntentBuilder builder = new BindPhoneActivity.BindPhoneIntentBuilder(cxt);
        builder.setBindReason(bindReason);
        return builder.build();
    }

    @Override
    public Intent createFeedIntent(Context ctx, Feed feed) {
        return FeedPrivacySettingActivity.createIntent(ctx, feed);
    }
}
