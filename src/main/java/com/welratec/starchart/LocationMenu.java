package com.welratec.starchart;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welratec.starchart.location.ILocationListener;
import com.welratec.starchart.location.LocationModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The views of the location page: a city search box over the city list, typed latitude and
 * longitude with a confirm button, and the GPS button with its progress and cancel button. What
 * each choice does is left to the owner, which overrides the four On... methods.
 */
public abstract class LocationMenu implements ILocationListener
{
	private Activity mpxActivity;
	private LocationModel mpxLocationModel;
	private View mxView;

	private EditText mxSearchBox;
	private ListView mxCityList;
	private ArrayAdapter<String> mxCityAdapter;
	private EditText mxLatitudeText;
	private EditText mxLongitudeText;
	private Button mxUpdateGPSButton;
	private Button mxCancelGPSButton;
	private ProgressBar mxGPSProgress;

	/**
	 * Null until the owner hands in the city list, which it loads later; the list stays empty
	 * until then.
	 */
	private GPSNodes mxCityNodes = null;

	public LocationMenu(Activity pxActivity, LocationModel pxLocationModel, View pxView)
	{
		mpxActivity = pxActivity;
		mpxLocationModel = pxLocationModel;
		mxView = pxView;

		mxSearchBox = (EditText) mxView.findViewById(R.id.locationSearchBox);
		mxCityList = (ListView) mxView.findViewById(R.id.locationSearchList);
		mxLatitudeText = (EditText) mxView.findViewById(R.id.LatText);
		mxLongitudeText = (EditText) mxView.findViewById(R.id.LonText);
		mxUpdateGPSButton = (Button) mxView.findViewById(R.id.ButtonUpdateGPS);
		mxCancelGPSButton = (Button) mxView.findViewById(R.id.CancelGPSSearch);
		mxGPSProgress = (ProgressBar) mxView.findViewById(R.id.gps_progress);

		mxCityAdapter = new ArrayAdapter<String>(mpxActivity, android.R.layout.simple_list_item_1, new ArrayList<String>());
		mxCityList.setAdapter(mxCityAdapter);
		mxCityList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> pxParent, View pxView, int iPosition, long lId)
			{
				hideKeyboard();
				OnCitySelected(mxCityAdapter.getItem(iPosition));
			}
		});

		mxSearchBox.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
				refreshInterface();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
		});

		mxView.findViewById(R.id.ConfirmLocationButton).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View pxView)
			{
				OnConfirmPressed();
			}
		});

		mxUpdateGPSButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View pxView)
			{
				if (!OnUpdateGPSButtonPressed())
				{
					Toast.makeText(mpxActivity, R.string.GPS_not_found, Toast.LENGTH_LONG).show();
				}
				refreshInterface();
			}
		});

		mxCancelGPSButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View pxView)
			{
				OnCancelGPSButtonPressed();
				refreshInterface();
			}
		});

		refreshInterface();
	}

	/**
	 * sCity is one of the names of the GPSNodes handed in.
	 */
	public abstract void OnCitySelected(String sCity);
	public abstract void OnConfirmCoordinates(double dLatitude, double dLongitude);
	public abstract void OnCancelGPSButtonPressed();
	/**
	 * Returns whether a GPS search has started.
	 */
	public abstract boolean OnUpdateGPSButtonPressed();

	public void setGPSNodes(GPSNodes xCityNodes)
	{
		mxCityNodes = xCityNodes;
	}

	/**
	 * Lists the cities whose name contains the search text, ignoring case, and shows the GPS
	 * progress and cancel button only while the model is looking for a position.
	 */
	public void refreshInterface()
	{
		mxCityAdapter.clear();
		if (mxCityNodes != null)
		{
			String sSearch = mxSearchBox.getText().toString().trim().toLowerCase(Locale.ROOT);
			for (String sCity : mxCityNodes.getCityNames())
			{
				if (sCity.toLowerCase(Locale.ROOT).contains(sSearch))
				{
					mxCityAdapter.add(sCity);
				}
			}
		}

		boolean bSearching = mpxLocationModel.isUpdatingGPS();
		mxGPSProgress.setVisibility(bSearching ? View.VISIBLE : View.GONE);
		mxCancelGPSButton.setVisibility(bSearching ? View.VISIBLE : View.GONE);
		mxUpdateGPSButton.setVisibility(bSearching ? View.GONE : View.VISIBLE);
	}

	public void hideKeyboard()
	{
		InputMethodManager xInputManager = (InputMethodManager) mpxActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		xInputManager.hideSoftInputFromWindow(mxView.getWindowToken(), 0);
	}

	/**
	 * Shows the position in the coordinate fields. A GPS fix ends the search, so the GPS views
	 * are refreshed too.
	 */
	public void OnLocationChanged(double dLatitude, double dLongitude)
	{
		mxLatitudeText.setText(String.format(Locale.ROOT, "%.4f", dLatitude));
		mxLongitudeText.setText(String.format(Locale.ROOT, "%.4f", dLongitude));
		mxLatitudeText.setError(null);
		mxLongitudeText.setError(null);
		refreshInterface();
	}

	/**
	 * The typed values are passed on only when both are numbers of degrees on the globe; otherwise
	 * the wrong field is marked and the page stays as it is.
	 */
	private void OnConfirmPressed()
	{
		Double xLatitude = ReadDegrees(mxLatitudeText, 90.0);
		Double xLongitude = ReadDegrees(mxLongitudeText, 180.0);

		if (xLatitude != null && xLongitude != null)
		{
			OnConfirmCoordinates(xLatitude, xLongitude);
		}
	}

	private Double ReadDegrees(EditText xField, double dLimit)
	{
		double dValue;
		try
		{
			dValue = Double.parseDouble(xField.getText().toString().trim());
		}
		catch (NumberFormatException e)
		{
			dValue = Double.NaN;
		}

		// NaN fails both comparisons.
		if (dValue >= -dLimit && dValue <= dLimit)
		{
			xField.setError(null);
			return dValue;
		}

		xField.setError(mpxActivity.getString(com.welratec.starchartgt.R.string.invalid_coordinates));
		return null;
	}
}
