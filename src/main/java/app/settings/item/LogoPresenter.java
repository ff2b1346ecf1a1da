/*
 * Hides the test configuration screen behind repeated taps on the logo. On the debug channel,
 * openTestConfig opens the screen directly. Otherwise it queries a remote whitelist endpoint. If
 * that call fails, it falls back to a six-digit code that is written to a file and must be typed
 * into a dialog.
 */
package app.settings.item;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dalrario.kwik.settings.R;
import com.dalrario.kwik.settings.test.TestConfigActivity;

import app.config2.TestConfig;
import app.core.AppDirs;
import app.network.scheduler.RxSchedulers;
import app.core.presenter.Presenter2;
import com.app.main.settings.api.SettingsApi;
import app.settings.click.MultiClickListener;
import app.storage.FileUtils;

import java.io.File;
import java.security.SecureRandom;

public class LogoPresenter extends Presenter2 {
    public View view;

    @Override
    public void onBind2(@androidx.annotation.NonNull Object model, @androidx.annotation.NonNull final Object data) {
        super.onBind2(model, data);

        // Five taps on the logo open the test configuration.
        view.setOnClickListener(new MultiClickListener((v, visibleIndex) -> {
            if (visibleIndex >= 5) {
                openTestConfig();
            }
        }));
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // onBind2 sets the click listener on this view, so it must be found before binding.
        view = findChildView(R.id.iv_logo);
    }

    @SuppressLint("CheckResult")
    public void openTestConfig() {
        if (TestConfig.isDebugChannel()) {
            startTestConfig();
        } else {
            // A successful response opens the screen, and any error, including a network failure,
            // leads to the code dialog. Results are observed on RxSchedulers.AppSchedulers. The
            // returned subscription is not kept, which the CheckResult suppression covers.
            SettingsApi.getHttpsService().skipTestConfigVerifyCode("https://config.sampleapp.example/app/config/isInWhiteList", "SampleApp")
                    .observeOn(RxSchedulers.AppSchedulers).subscribe(
                    baseReponse -> startTestConfig(),
                    throwable -> showVerifyCodeDialog());
        }
    }

    public final void startTestConfig() {
        Intent i = new Intent(getViewContext(), TestConfigActivity.class);
        getViewContext().startActivity(i);
    }

    public void showVerifyCodeDialog() {
        try {
            int codeNum = 6;
            SecureRandom random = new SecureRandom();
            StringBuilder randomBuilder = new StringBuilder();
            // Each of the six characters is a digit from 0 to 9, so a code such as 048213 may
            // start with a zero.
            for (int i = 0; i < codeNum; ++i) {
                randomBuilder.append(random.nextInt(10));
            }
            File f = new File(AppDirs.getBaseDir(), ".verify_code");
            // The file holds the Base64 form of the code, not the digits themselves. Each call
            // makes a new code and writes it again.
            FileUtils.writeText(f, Base64.encodeToString(randomBuilder.toString().getBytes(), Base64.NO_WRAP|Base64.DEFAULT));
            View node = LayoutInflater.from(getViewContext()).inflate(R.layout.test_verify_code, null);
            final EditText editText = (EditText) node.findViewById(R.id.verify_code_view);
            AlertDialog dialog = new AlertDialog.Builder(getViewContext()).setTitle("Verify Code").setView(node).setPositiveButton(R.string.ok, (dialog1, which) -> {
                String input = String.valueOf(editText.getText());
                // Uses exact string comparison, so the input must equal the six digits with no
                // spaces. On a mismatch the dialog simply closes without opening anything.
                if (!TextUtils.equals(input, randomBuilder.toString())) return;
                startTestConfig();
            }).create();
            dialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
