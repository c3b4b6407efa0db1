package com.alnora.gamesbazar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alnora.gamesbazar.pref.SharedpreferenceUtility;
import com.alnora.gamesbazar.rest.RetrofitClient;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import shopserver.ShopServer;

/**
 * Starts the shop server stand-in on a free port for each test, points the app at it, and creates
 * the manifest's content providers before any activity starts, as a device does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final String DATA = "stubs/server/shop-data.json";
    protected ShopServer server;
    protected Context context;

    @Before
    public void startShop() throws Exception {
        startServer(DATA);
        context = RuntimeEnvironment.getApplication();
        FirebaseApp.clearInstancesForTest();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class), provider.authority);
        }
    }

    @After
    public void stopShop() {
        server.stop();
    }

    private void startServer(String dataFile) throws IOException {
        server = ShopServer.start(0, dataFile);
        System.setProperty(RetrofitClient.BASE_URL_SETTING, "http://localhost:" + server.port() + "/");
    }

    /** Restarts the shop server with some of its settings changed: key, value, key, value... */
    protected void shopSettings(String... keysAndValues) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA))) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.getAsJsonObject("settings").addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        File file = File.createTempFile("shop-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        startServer(file.getPath());
    }

    /** Points the app at a path where the shop server knows no call, so each call gets a 404. */
    protected void callsNotFound() {
        System.setProperty(RetrofitClient.BASE_URL_SETTING, "http://localhost:" + server.port() + "/missing/");
    }

    /** Runs the steps while the shop server holds back its answers, as on a slow network. */
    protected void beforeReplies(Runnable steps) throws ReflectiveOperationException {
        Field shop = ShopServer.class.getDeclaredField("shop");
        shop.setAccessible(true);
        synchronized (shop.get(server)) {
            steps.run();
        }
    }

    protected void signIn(String userId) {
        SharedpreferenceUtility.getInstance(context).putString("USER_ID", userId);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(context, type));
    }

    /** Runs the main looper until the condition holds, as server answers arrive. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until every call the app made to the shop server is answered and handled. */
    protected void settle() {
        Dispatcher calls = ((OkHttpClient) RetrofitClient.getClient().callFactory()).dispatcher();
        do {
            waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
    }

    /** The shown dialog that holds a view with the given id, or null. */
    protected static Dialog shown(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected String saved(String key) {
        return SharedpreferenceUtility.getInstance(context).getString(key);
    }

    /** The class name of the next activity the app started, or null. */
    protected String nextStarted() {
        Intent intent = shadowOf((android.app.Application) context).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
