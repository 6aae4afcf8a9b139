/*
 * Implements Android's RecognitionListener by logging each callback under the Voice tag. Only
 * onResults reads data, logging the first recognition hypothesis, and nothing is passed on
 * elsewhere.
 */
package com.welratec.starchart.xplat;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;

class Listener implements RecognitionListener 
{ 
	@Override
	public void onResults(Bundle results)
	{ 
		// the STRING_ARRAYLIST contains the results.
		ArrayList<String> words = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		// Only entry 0 is logged. The bundle needs a non-empty list under RESULTS_RECOGNITION, or
		// this line throws.
		Log.v("Voice", words.get(0));
	}

	/**
	 * This and the remaining callbacks log only their own name, ignoring arguments such as the
	 * error code or RMS level.
	 */
	@Override
	public void onBeginningOfSpeech() { Log.v("Voice", "onBeginningOfSpeech");	}
	@Override
	public void            onBufferReceived(byte[] buffer) { Log.v("Voice", "onBufferReceived"); }
	@Override
	public void            onEndOfSpeech() { Log.v("Voice", "onEndOfSpeech"); }
	@Override
	public void            onError(int error) { Log.v("Voice", "onError"); }
	@Override
	public void            onEvent(int eventType, Bundle params) { Log.v("Voice", "onEvent"); }
	@Override
	public void            onPartialResults(Bundle partialResults) { Log.v("Voice", "onPartialResults"); }
	@Override
	public void            onReadyForSpeech(Bundle params) { Log.v("Voice", "onReadyForSpeech"); }
	@Override
	public void            onRmsChanged(float rmsdB) { Log.v("Voice", "onRmsChanged"); }
}
