package app.settings.account.verifyphone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.dalrario.kwik.R;
import com.dalrario.kwik.settings.account.phone.PhoneVerifyActivity;
import com.google.gson.annotations.SerializedName;

import app.page.ThemedPageActivity;

import java.io.File;

/**
 * Asks the user to verify the account's phone number, over the account's avatar (saved to a file
 * beforehand, so the dialog shows it at once). Verifying opens the phone verification page; the
 * other button closes the dialog.
 */
public class VerifyPhoneDialog extends DialogFragment {

    /** The cached answer that asks for the verification: the avatar to show with it. */
    public static class Result {
        @SerializedName("imageUrl")
        public String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }

    private final ThemedPageActivity activity;
    private final File avatarFile;

    public VerifyPhoneDialog(ThemedPageActivity activity, Result result, File avatarFile) {
        this.activity = activity;
        this.avatarFile = avatarFile;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(R.string.verify_phone_prompt)
                .setPositiveButton(R.string.confirm, (dialog, which) -> activity.startActivity(
                        new PhoneVerifyActivity.PhoneVerifyIntentBuilder(activity).build()))
                .setNegativeButton(R.string.cancel, null);
        // An avatar that could not be fetched leaves no file; the prompt shows alone then.
        if (avatarFile.exists()) {
            ImageView avatar = new ImageView(activity);
            avatar.setImageBitmap(BitmapFactory.decodeFile(avatarFile.getAbsolutePath()));
            avatar.setAdjustViewBounds(true);
            builder.setView(avatar);
        }
        return builder.create();
    }
}
