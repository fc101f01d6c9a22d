/*
 * Walks the same launch path as AppTest but prints instead of asserting. It prints the splash's
 * visible text, then, after five seconds, MainActivity's tab specs with their icon names and
 * target activities, and finally the text of the current tab's activity. The start helper builds
 * any activity named in an intent, and print walks a view tree depth first.
 */
package com.selmerex.islamicringtones;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app in its host, Robolectric, as the launcher would, and prints what its screens
 * show. Not part of the test suite: the README's start command runs it. Robolectric keeps a
 * TabHost's tabs as specs, so the current tab's activity is started here from its spec's intent.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = start(launch);
		System.out.println("== " + splash.getLocalClassName() + " shows:");
		print(splash.getWindow().getDecorView());

		// Five seconds of looper time let the splash's delayed start fire, and next is the intent
		// it started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("== after 5 s the splash is " + (splash.isFinishing() ? "finished" : "still open")
				+ " and " + next.getComponent().getShortClassName() + " shows the tabs:");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ShadowTabHost tabHost = shadowOf(main.getTabHost());
		// ShadowTabHost keeps its specs in a private field, which is read here by reflection.
		List<TabHost.TabSpec> specs = ReflectionHelpers.getField(tabHost, "tabSpecs");
		for (TabHost.TabSpec spec : specs) {
			ShadowTabHost.ShadowTabSpec tab = Shadow.extract(spec);
			ImageView icon = (ImageView) tab.getIndicatorAsView();
			// The icon's resource entry name comes from the id Robolectric recorded when the
			// drawable was created.
			System.out.println("  " + spec.getTag() + " (icon "
					+ context.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId())
					+ ") opens " + tab.getContentAsIntent().getComponent().getShortClassName());
		}

		// The current tab's activity is started on its own from its spec's intent, and then the
		// looper is drained so that posted work runs before printing.
		ShadowTabHost.ShadowTabSpec currentTab = Shadow.extract(tabHost.getCurrentTabSpec());
		Activity current = start(currentTab.getContentAsIntent());
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== the current tab, " + main.getTabHost().getCurrentTabTag() + ", shows:");
		print(current.getWindow().getDecorView());
	}

	/** Starts the activity that the intent names. */
	private static Activity start(Intent intent) throws ClassNotFoundException {
		// Class.forName with asSubclass throws if the intent names a class that is missing or is
		// not an Activity.
		return Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	/** Prints the text of each laid-out TextView, in layout order. */
	private static void print(View view) {
		// A view that is invisible or gone is skipped along with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// TextView subclasses such as buttons print too.
		if (view instanceof TextView) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
