/*
 * Runs the activity under Robolectric in an en-US locale with a fake speech recogniser installed,
 * taps the sky's mic button and feeds recognition results back. It checks the recognise-speech
 * request, which phrase ShadowVoiceInterface records as reaching the engine, and the app state
 * that the phrase sets through AppStateInterface.
 */
package com.welratec.starchart.xplat;

import static com.welratec.starchart.StarChartLauncher.frame;
import static com.welratec.starchart.StarChartLauncher.launchIntent;
import static com.welratec.starchart.StarChartLauncher.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;

import com.welratec.android.opengl.CGPoint;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.shadows.ShadowVoiceInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/** Voice control, and the rule that picks the phrase with the most keyword groups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+en-rUS")
public class VoiceInterfaceTest
{
	/**
	 * Wraps candidate phrases, in the given order, as the EXTRA_RESULTS list a recogniser returns;
	 * that order decides ties.
	 */
	private static Intent results(String... phrases)
	{
		return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(phrases)));
	}

	@Test
	public void micButtonStartsRecognitionAndTheBestPhraseReachesTheEngine() throws Exception
	{
		// A speech recogniser is installed.
		ComponentName recogniser = new ComponentName("com.example.speech", "com.example.speech.Recognise");
		// Registers an activity for ACTION_RECOGNIZE_SPEECH. The filter needs CATEGORY_DEFAULT
		// because Android resolves implicit activity intents only to filters that declare it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(recogniser);
		IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(recogniser, filter);

		StarChart activity = start(launchIntent(null)).get();
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		// The mic button sits at the bottom centre of the sky; a tap a little beside it presses it too.
		activity.getRenderer().onTap(new CGPoint(screen.widthPixels / 2 + 0.2f * screen.xdpi, screen.heightPixels - 10));
		frame(activity.getRenderer());
		// getNextStartedActivityForResult takes the request off Robolectric's queue. The request
		// checked below is therefore the one from the second, centred tap.
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		activity.getRenderer().onTap(new CGPoint(screen.widthPixels / 2, screen.heightPixels - 10));
		frame(activity.getRenderer());

		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
		assertEquals(VoiceInterface.ActivityResultSpeech, request.requestCode);
		assertEquals(activity.getPackageName(), request.intent.getStringExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE));

		// A cancelled result carries no data intent; ssLastWords staying null shows no phrase was
		// passed on.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertNull("a cancelled recognition says nothing", ShadowVoiceInterface.ssLastWords);

		// A later phrase with more keyword groups wins; a tie keeps the earlier phrase.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, results("fly to mass", "fly to mars", "show me mars"));
		assertEquals("fly to mars", ShadowVoiceInterface.ssLastWords);
		// The chosen phrase's fly command moves the app into the Flying state.
		assertEquals(AppStateInterface.AppState.Flying, AppStateInterface.GetAppState());
		// The first phrase keeps its place against a later one with fewer groups.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, results("show me mars", "show me mass"));
		assertEquals("show me mars", ShadowVoiceInterface.ssLastWords);
		// Each group counts once: planet, moon, verb.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, results("go to jupiter", "go to europa of jupiter", "fly go take look"));
		assertEquals("go to europa of jupiter", ShadowVoiceInterface.ssLastWords);
	}
}
