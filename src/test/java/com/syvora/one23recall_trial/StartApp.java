/*
 * Drives the app from system properties and dumps what one screen shows. start builds the Intent,
 * either by launching a menu entry through ActivityLauncher or from a screen class name, and hands
 * it to show. show sets up the activity, runs pending main-looper work, prints the visible texts
 * of the window and of any dialog still showing, and saves a PNG. If that activity finishes itself
 * after starting another, start shows the started one too.
 */
package com.syvora.one23recall_trial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvora.one23recall_trial.actions.ActivityLauncher;
import com.syvora.one23recall_trial.actions.Startup;
import com.syvora.one23recall_trial.actions.designer.menu.MenuEntryFactory;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the launcher activity under Robolectric (or -Dscreen=..., or -Dentry=N -Dmode=new|browse through
 * ActivityLauncher), prints the texts on screen and writes target/screen.png. Run it with
 * mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		String screen = System.getProperty("screen", "");
		String entry = System.getProperty("entry", "");
		Intent intent;
		if (!entry.isEmpty()) {
			// The bare activity only hosts the launch, so the started Intent can be read back from
			// its shadow further down.
			Activity host = Robolectric.buildActivity(Activity.class).setup().get();
			// The last argument is true unless -Dmode=browse is given, so a missing mode counts as
			// a new record.
			ActivityLauncher.onFormChosen(host, MenuEntryFactory.create(Long.parseLong(entry)),
					!"browse".equals(System.getProperty("mode", "new")));
			AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
			// The launch may first ask for a tag; clicking its first entry lets it go on. With no
			// picker showing, the started Intent is read at once.
			if (picker != null && picker.isShowing()) {
				System.out.println("Tag picker shown; taking its first entry");
				shadowOf(picker).clickOnItem(0);
			}
			intent = shadowOf(host).getNextStartedActivity();
		} else {
			// -Dscreen is a class name relative to the app package, for example actions.Search;
			// with none given the Startup screen is used.
			Class<?> cls = screen.isEmpty() ? Startup.class
					: Class.forName("com.syvora.one23recall_trial." + screen);
			intent = new Intent(Robolectric.buildActivity(Activity.class).get(), cls);
		}
		Activity activity = show(intent);
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Only one hop is followed. A screen that forwards again is shown, but its own next start
		// is not.
		if (activity.isFinishing() && next != null) {
			System.out.println(activity.getClass().getSimpleName() + " finished and started "
					+ next.getComponent().getShortClassName());
			activity = show(next);
		}
	}

	private Activity show(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		// Runs work posted during setup, so the texts and the picture reflect its results.
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + cls.getName());
		printTexts(root);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("-- dialog");
			printTexts(dialog.getWindow().getDecorView());
		}
		// The decor view may not be laid out and may report a zero size, so the bitmap is never
		// smaller than 320 by 480.
		int w = Math.max(root.getWidth(), 320), h = Math.max(root.getHeight(), 480);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Each class gets its own file, so a forwarding start leaves two pictures.
		File png = new File("target/screen-" + cls.getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + png.getAbsolutePath());
		return activity;
	}

	private static void printTexts(View v) {
		// A GONE or INVISIBLE view is skipped along with its whole subtree.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// Buttons and edit fields are TextViews too, so their text prints as well, in depth-first
		// layout order.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				printTexts(((ViewGroup) v).getChildAt(i));
	}
}
