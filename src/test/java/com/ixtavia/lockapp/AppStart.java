/*
 * Launches the app the way the host does and records what its first screen shows. StandInServer is
 * started first, so requests the launcher screen makes on creation have somewhere to go. The
 * launcher class is read from the package manager's launch intent and built through setup, which
 * takes it to resumed. The decor view is then drawn into a bitmap written as a PNG, and printTexts
 * walks the same view tree to print each visible text.
 */
package com.ixtavia.lockapp;

import android.app.Activity;
import android.content.Intent;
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

import java.io.File;
import java.io.FileOutputStream;

import serverstub.StandInServer;

/**
 * The start, as the host runs it: the stand-in server, then the manifest's launcher inside the
 * app's Application. Saves a picture of the screen to target/start.png and prints its texts.
 * Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer.startOnce();
        // The launch intent names the class the manifest marks as launcher, so no activity is
        // named here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        View root = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("started " + screen.getClass().getName() + ", picture: " + file.getAbsolutePath());
        printTexts(root);
    }

    /**
     * Walks the tree depth first in child order. A shown TextView prints its text, or its hint in
     * brackets when the text is empty; one with empty text and a null hint prints nothing.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0 || hint != null) {
                System.out.println("  " + (text.length() > 0 ? text : "[" + hint + "]"));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
