package com.dalrario.kwik.init.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.main.plugin.api.login.LoginModule;
import com.dalrario.kwik.profile.ProfileServerTest;
import com.xyz.library.inject.module.ModuleManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.core.ModelPreferenceHelper;
import app.design.bottomdialog.ThemedDialogFragment;
import app.webutil.HostConfig;
import g.m.d.f1.i.login.EmailLoginRequest;
import server.Pages;
import server.Server;
import server.TestServer;

/**
 * The start-up config, from the server's config file. The app asks for it once the home page has
 * loaded and after each sign-in; the sign-in is the one a test can drive (the home page's later
 * steps are armed on the first application a test JVM makes).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartupConfigServerTest {

    @After
    public void signOut() {
        ModuleManager.getModule(LoginModule.class).logout();
        System.clearProperty("server.config");
    }

    /** As the app comes to the foreground, the start-up dialog the server's config names shows over the launcher's page. */
    @Test
    public void theServersStartupDialogShowsOverTheLaunchersPage() throws Exception {
        File config = Files.createTempDirectory("dialog-config").toFile();
        Files.writeString(new File(config, "config.json").toPath(),
                "{\"startupDialog\": {\"title\": \"New filters\", \"subtitle\": \"Try one on your next video\"}}");
        System.setProperty("server.config", config.getPath());
        TestServer.start();
        Pages.setUp();

        ThemedDialogFragment dialog = ProfileServerTest.fragment(Pages.home(), ThemedDialogFragment.class);
        assertEquals("New filters", dialog.titleView.getText().toString());
        assertEquals("Try one on your next video", dialog.messageView.getText().toString());
    }

    @Test
    public void aSignInBringsTheServersHostsAndExperiments() throws Exception {
        Server server = TestServer.start();
        RuntimeEnvironment.getApplication();

        // the e-mail sign-in page's request, with a seeded user
        EmailLoginRequest.emailLogin("ann@example.com", "ann-secret").subscribe();

        // stubs/server/config/config.json: the h5 host is the server, and the watermark style experiment is 1
        String host = server.url().substring("http://".length());
        BooleanSupplier loaded = () -> host.equals(HostConfig.hostName)
                && ModelPreferenceHelper.getExperimentConfig().mWatermarkStyle == 1;
        for (int i = 0; i < 500 && !loaded.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(loaded.getAsBoolean());
    }
}
