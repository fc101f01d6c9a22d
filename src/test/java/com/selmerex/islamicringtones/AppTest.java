/*
 * Covers the app's start flow under Robolectric. The launcher intent opens the splash, which
 * starts the tabbed main screen after five seconds, and the third main-screen start shows a rating
 * dialog whose outcome depends on the stars given. texts() flattens a view tree into the strings
 * it shows. thirdStart() builds MainActivity three times within one test and relies on the start
 * count surviving across those activity instances.
 */
package com.selmerex.islamicringtones;

import static com.selmerex.islamicringtones.TestHost.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.codemybrainsout.ratingdialog.R.id;
import com.codemybrainsout.ratingdialog.RatingDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void launcherShowsTheSplashThenTheTabsAfterFiveSeconds() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The manifest's launcher entry must be the splash.
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		// created records the start time so that the idle below stops exactly one millisecond
		// before the five-second mark.
		long created = SystemClock.uptimeMillis();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

		// Advances the main looper to created + 4999 ms; if setup took 30 ms, it idles 4969 ms,
		// and nothing may have started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 4999 - SystemClock.uptimeMillis()));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		// One more millisecond reaches 5000 ms, when the splash must start MainActivity and finish
		// itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// The Sounds tab is the one selected at first.
		assertEquals("tabSounds", main.getTabHost().getCurrentTabTag());
		AboutActivity about = openTab(AboutActivity.class, "tabAbout").get();
		// Index 1 is the about text, so exactly one visible text must come before it in the About
		// layout.
		assertEquals(context.getString(R.string.about_text), texts(about.findViewById(android.R.id.content)).get(1));
	}

	/** The texts of the TextViews below this view, buttons included, in layout order. */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// isShown also checks ancestors, so text inside a hidden group is left out; buttons and
		// edit fields are TextViews and count too.
		if (view instanceof TextView && view.isShown()) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** Starts the app's main screen three times and returns the rating dialog of the third start. */
	private static Dialog thirdStart() {
		Robolectric.buildActivity(MainActivity.class).setup();
		Robolectric.buildActivity(MainActivity.class).setup();
		// No dialog after two starts: the prompt waits for the third.
		assertNull(ShadowDialog.getLatestDialog());
		Robolectric.buildActivity(MainActivity.class).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void lowRatingOnTheThirdStartAsksForFeedback() {
		Dialog dialog = thirdStart();
		List<String> feedback = new ArrayList<String>();
		// The form listener sits in the library dialog's private builder, so it is swapped in by
		// reflection to capture the submitted text.
		Object builder = ReflectionHelpers.getField(dialog, "builder");
		ReflectionHelpers.setField(builder, "ratingDialogFormListener",
				(RatingDialog.Builder.RatingDialogFormListener) feedback::add);

		((RatingBar) dialog.findViewById(id.dialog_rating_rating_bar)).setRating(3);
		// Three stars keep the dialog open and switch it to the feedback form.
		assertTrue(dialog.isShowing());
		assertEquals(List.of("Tell us what to improve", "", "Cancel", "Submit"),
				texts(dialog.findViewById(android.R.id.content)));
		EditText form = dialog.findViewById(id.dialog_rating_feedback);
		assertEquals("Your feedback", form.getHint().toString());
		form.setText("More recitations");
		dialog.findViewById(id.dialog_rating_button_feedback_submit).performClick();
		// Submit passes the typed text to the form listener and closes the dialog.
		assertEquals(List.of("More recitations"), feedback);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void highRatingOnTheThirdStartOpensTheStorePage() {
		Dialog dialog = thirdStart();
		((RatingBar) dialog.findViewById(id.dialog_rating_rating_bar)).setRating(4);

		// Four stars start a VIEW intent for this package's store page and close the dialog.
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=com.selmerex.islamicringtones"), store.getData());
		assertFalse(dialog.isShowing());
	}
}
