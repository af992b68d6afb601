/*
 * Starts the app under Robolectric as a device would, so tests reach the real launcher screen
 * rather than a chosen activity. start is shared: Flow.menu, and so every flow test, begins there.
 * start_showsMenu uses it to print the visible view tree and save a picture of the menu.
 */
package com.talvelio.addition;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part of a start, as a device does it: the manifest's providers, then the launcher
 * activity. Prints the view tree and writes target/menu.png. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /** Starts the manifest's providers and the launcher activity; returns the activity. */
    @SuppressWarnings("unchecked")
    static Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        ProviderInfo[] providers = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // Providers are set up before the activity, by the class name and authority the manifest
        // gives, as the platform creates an app's providers before its activities.
        for (ProviderInfo provider : providers)
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is not named here but read from the manifest's launch intent, so a
        // change of launcher is followed.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void start_showsMenu() throws Exception {
        Activity activity = start();
        View root = activity.getWindow().getDecorView();
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the stream fails if the target folder
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/menu.png");
    }

    private static void print(View view, String indent) {
        // Only ids with a nonzero package byte and a positive value are looked up, since ids made
        // at run time have no resource entry and the lookup would throw.
        String id = (view.getId() >>> 24) > 0 && view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // An invisible or gone view is not printed, but its children are still visited.
        if (view.getVisibility() == View.VISIBLE)
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
