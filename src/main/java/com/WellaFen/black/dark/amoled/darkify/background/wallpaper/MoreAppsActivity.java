/*
 * Shows a screen of eight labelled entries, each of which opens a store listing when tapped. The
 * listing ID for each entry is read from a string resource and handed to openMarket. openMarket
 * first tries to pin a market-scheme intent to the Play Store app, and falls back to the web
 * listing otherwise. The options menu adds a share action that sends a plain-text link to this
 * app's own listing.
 */
package com.WellaFen.black.dark.amoled.darkify.background.wallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.Iterator;

public class MoreAppsActivity extends Activity {
    SharedPreferences.Editor editor;
    SharedPreferences preferences;

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quicktime);
        // Opens the private preferences file named "postponed"; the shown code reads and writes
        // nothing from it.
        this.preferences = getSharedPreferences("postponed", MODE_PRIVATE);
        ((TextView) findViewById(R.id.dhanesh)).setText(R.string.aerobic);
        // Each of the eight entries sets its label on one view and its click listener on a
        // different view id, so the two ids must both exist in R.layout.quicktime or findViewById
        // returns null here.
        findViewById(R.id.stresses).setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // The string resource is resolved at click time, not when the listener is created,
                // and is passed as the packageName argument.
                MoreAppsActivity.openMarket(MoreAppsActivity.this, MoreAppsActivity.this.getString(R.string.catholic));
            }
        });
        ((TextView) findViewById(R.id.drugs)).setText(R.string.kinetics);
        findViewById(R.id.loved).setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                MoreAppsActivity.openMarket(MoreAppsActivity.this, MoreAppsActivity.this.getString(R.string.retention));
            }
        });
        ((TextView) findViewById(R.id.basis)).setText(R.string.lesser);
        findViewById(R.id.raleigh).setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                MoreAppsActivity.openMarket(MoreAppsActivity.this, MoreAppsActivity.this.getString(R.string.chitrarath));
            }
        });
        ((TextView) findViewById(R.id.gentleman)).setText(R.string.poole);
        findViewById(R.id.housewife).setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                MoreAppsActivity.openMarket(MoreAppsActivity.this, MoreAppsActivity.this.getString(R.string.secretary));
            }
        });
        ((TextView) findViewById(R.id.reserve)).setText(R.string.founded);
        findViewById(R.id.domino).setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                MoreAppsActivity.openMarket(MoreAppsActivity.this, MoreAppsActivity.this.getString(R.string.deepesh));
            }
        });
        ((TextView) findViewById(R.id.anchorage)).setText(R.string.toaster);
        findViewById(R.id.pagan).setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                MoreAppsActivity.openMarket(MoreAppsActivity.this, MoreAppsActivity.this.getString(R.string.carp));
            }
        });
        ((TextView) findViewById(R.id.cleared)).setText(R.string.detail);
        findViewById(R.id.camel).setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                MoreAppsActivity.openMarket(MoreAppsActivity.this, MoreAppsActivity.this.getString(R.string.slowed));
            }
        });
        ((TextView) findViewById(R.id.washer)).setText(R.string.pole);
        findViewById(R.id.gasket).setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                MoreAppsActivity.openMarket(MoreAppsActivity.this, MoreAppsActivity.this.getString(R.string.routes));
            }
        });
        // mainLL must be a RelativeLayout in the inflated layout, or the call below throws.
        RelativeLayout relativeLayout = findViewById(R.id.mainLL);
        relativeLayout.setBackgroundColor(Color.rgb(0, 0, 0));
        // Decodes the drawable resource into a full bitmap and installs it as the background,
        // replacing the black colour set on the previous line.
        relativeLayout.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.anglican)));
    }

    /**
     * Finishes this activity; the single View parameter matches the shape of a click-handler
     * method.
     */
    public void exits(View v) {
        finish();
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returns the superclass result rather than true, so display of the menu follows the
        // default Activity behaviour.
        return super.onCreateOptionsMenu(menu);
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; every other id goes to the default handling.
        if (item.getItemId() != R.id.action_share) {
            return super.onOptionsItemSelected(item);
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The shared text is a web listing link built from this app's own package name, for
        // example "…details?id=" followed by getPackageName().
        shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.setType("text/plain");
        // Started directly without a chooser, so the system resolves which app receives the text.
        startActivity(shareIntent);
        return true;
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
    }

    // Opens the store listing in the Play Store app, or in the browser if the app is not available.
    public static void openMarket(Context context, String packageName) {
        // The market scheme resolves only if some installed app handles it; an empty packageName
        // still builds a URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        boolean launched = false;
        // Lists every installed activity that can handle the market intent, and checks them in the
        // order the package manager returns them.
        Iterator<ResolveInfo> iterator = context.getPackageManager().queryIntentActivities(intent, 0).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            ResolveInfo resolveInfo = iterator.next();
            // Only the Play Store package is accepted, so other apps that register the market
            // scheme are skipped.
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo activity = resolveInfo.activityInfo;
                // Setting the explicit component makes the system launch that exact activity, with
                // no chooser.
                ComponentName componentName = new ComponentName(activity.applicationInfo.packageName, activity.name);
                // NEW_TASK lets this start from a non-Activity Context; RESET_TASK_IF_NEEDED and
                // CLEAR_TOP bring any existing store task forward with the listing on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                launched = true;
                // Stops at the first matching Play Store activity, so at most one launch happens
                // here.
                break;
            }
        }
        // Reached when nothing handles the market intent or no handler is the Play Store, for
        // example on a device without it. Then an implicit web-listing intent is used with the
        // same ID, and the system picks the handler.
        if (!launched) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
