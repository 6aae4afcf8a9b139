package com.welratec.starchart.xplat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;

public class VoiceInterface 
{
	/**
	 * Request code used for startActivityForResult. onActivityResult here takes no request code,
	 * so the caller must check for 42 before forwarding.
	 */
	public static final int ActivityResultSpeech = 42; 
	
	private static final String TAG = "VoiceInterface";
	
	public static native void nativeInitialise();
	private static native void nativeUpdate();
	private static native void nativeShutdown();
	private static native void nativeGiveWords(String words);
	
	/**
	 * All state is static. initialise must run before IsVoiceControlAvailable or startRecognition,
	 * which both dereference sxActivity.
	 */
	private static SpeechRecognizer  sxRecognizer;
	private static Listener          sxListener ;
	private static Activity          sxActivity ;
	
	public static void initialise(Activity activity)
	{
		sxActivity = activity;
		
		// When recognition is unavailable, sxRecognizer keeps its previous value. startRecognition
		// does not use it and launches an activity intent instead.
		if (!SpeechRecognizer.isRecognitionAvailable(sxActivity))
		{
			Log.v("Voice", "No speech recognition available!");
		}
		else
		{
			sxRecognizer = SpeechRecognizer.createSpeechRecognizer(sxActivity);
			sxRecognizer.setRecognitionListener(sxListener);
		}
	}
	
	
	//////////////////////
	// private methods
	//////////////////////

	private static Intent CreateVoiceControlIntent()
	{
		// Creates an intent to record a phrase.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		
		// A freshly built intent has no extras, so this branch always runs.
		if (!intent.hasExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE))
		{
			intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
					sxActivity.getPackageName());
		}
		
		return intent;
	}
	
	public static boolean IsVoiceControlAvailable()
	{
		Intent intent = CreateVoiceControlIntent();
		// Counts only activities that handle the intent with the default category, which are those
		// startActivityForResult could launch.
		ResolveInfo info = sxActivity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if(info != null)
		{
			return true;
		}
		else
			return false;
	}
	
	public static void startRecognition()
	{
		Intent intent = CreateVoiceControlIntent();
		try
		{
			// The result comes back through the Activity's onActivityResult.
			sxActivity.startActivityForResult(intent, ActivityResultSpeech);
		}
		catch (ActivityNotFoundException e)
		{
			Log.e(TAG, "No voice control activity found.");
		}
	}

	public static void onActivityResult(int resultCode, Intent intent)
	{
		// Cancelled or failed recognition sends nothing to native code.
		if(resultCode == Activity.RESULT_OK && intent != null)
		{
			// get the words that the user said		
			ArrayList<String> words = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			
			// hard-coded list of magic keywords...
			String whichWords = words.get(0);
			// Entry 0 is the default and is scored too. A later entry replaces it only with a
			// strictly higher score, so ties keep the earlier entry. For results ["fly to mass",
			// "fly to mars"], entry 1 scores 2 and is chosen.
			int bestScore = magicKeywordScore(whichWords);
			for(int i = 1; i < words.size(); ++i)
			{
				int score = magicKeywordScore(words.get(i));
				if(score > bestScore)
				{
					bestScore = score;
					whichWords = words.get(i);
				}
			}
					
			// call to the native code
			nativeGiveWords(whichWords);
		}
	}
	
	// hard-coded list of keywords. returns the number of keyword groups found in the string.
	private static int magicKeywordScore(String words)
	{
		// One point per group matched, for a range of 0..3. contains is a case-sensitive substring
		// test, so "io" matches "motion", "go" matches "ago", and capitalised words match nothing.
		int score = 0;
		score += (words.contains("mercury")
		||words.contains("venus")
		||words.contains("earth")
		||words.contains("mars")
		||words.contains("jupiter")
		||words.contains("saturn")
		||words.contains("uranus")
		||words.contains("neptune")
		||words.contains("pluto")
					?1:0);
		score += (words.contains("io")
		||words.contains("ganymede")
		||words.contains("europa")
		||words.contains("callisto")
		||words.contains("mimas")
		||words.contains("minus")
		||words.contains("enceladus")
		||words.contains("moon")
		||words.contains("mood")
		||words.contains("charon")
		||words.contains("sharon")
		||words.contains("phobos")
		||words.contains("deimos")
		||words.contains("titan")
					?1:0);
		score += (words.contains("fly")
		||words.contains("look")
		||words.contains("show")
		||words.contains("take")
		||words.contains("go")
					?1:0);
		return score;
	}
	
	public static void update()
	{
    	nativeUpdate();
	}

	public static void shutdown()
	{
    	nativeShutdown();
	}
}
