package com.WellaFen.black.dark.amoled.darkify.background.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the host would: the launcher activity of its own manifest, on a device with
 * Play services, and writes a picture of the started screen. The tests start the app through it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
    /** The launcher activity, started without Play services on the device. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> launch() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, info.activityInfo.name);
        return Robolectric.buildActivity((Class<Activity>) Class.forName(info.activityInfo.name), launch).setup();
    }

    /** The launcher activity, started on a device that has Play services. */
    static ActivityController<Activity> start() throws Exception
    {
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(services);
        return launch();
    }

    /** Stores the remote settings node that the app reads on start; null removes it. */
    static void remote(PromoData settings)
    {
        String name = RuntimeEnvironment.getApplication().getString(R.string.thirumalai);
        FirebaseDatabase.getInstance().getReference("VC" + name).setValue(settings);
    }

    static SharedPreferences prefs(Activity activity)
    {
        return activity.getSharedPreferences(activity.getString(R.string.thirumalai), 0);
    }

    /** Remote settings as the defaults give them, for a test to change. */
    static PromoData settings()
    {
        PromoData settings = new PromoData();
        settings.adNetwork = "admob";
        settings.adUnitId = "remote-unit";
        settings.installTime = 100;
        settings.adClicks = 1;
        settings.ratingPrompts = 3;
        settings.adFlag = 3;
        settings.adThreshold = 0;
        settings.promoType = "AD";
        settings.developerType = "both";
        settings.developerId = "remote-developer";
        settings.note = "500,25";
        return settings;
    }

    /** The activity started last, when it is of the given class, else null; the record of starts is cleared. */
    static Intent started(Class<?> cls)
    {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent last = app.getNextStartedActivity();
        app.clearNextStartedActivities();
        return last != null && last.getComponent() != null && last.getComponent().getClassName().equals(cls.getName()) ? last : null;
    }

    /** The result screen that the app started last. */
    static ActivityController<ResultActivity> resultScreen()
    {
        return Robolectric.buildActivity(ResultActivity.class, started(ResultActivity.class)).setup();
    }

    /** Starts the app and sets the selected wallpaper, which opens the result screen. */
    static ActivityController<ResultActivity> setWallpaper() throws Exception
    {
        start().get().findViewById(R.id.shouted).performClick();
        return resultScreen();
    }

    @Test
    public void startApp() throws Exception
    {
        Activity activity = start().get();
        View root = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file))
        {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + "; picture: " + file.getAbsolutePath());
    }
}
