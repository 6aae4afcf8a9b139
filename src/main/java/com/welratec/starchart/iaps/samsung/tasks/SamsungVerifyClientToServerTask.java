/*
 * Verifies a completed store purchase with the store's verification server before the item is
 * granted. execute starts a fresh background task and cancels any unfinished one, and OnAppDestroy
 * cancels it on shutdown. The inner AsyncTask checks the purchase fields and shows the progress
 * dialog. It then fetches the verification response over HTTP GET with retries and compares its
 * status and payment id against the purchase. On success it tells the store bridge the item id,
 * otherwise it shows a payment-error dialog; the activity, bridge, helper and dialog come from the
 * constructor and are shared by every task.
 */
package com.welratec.starchart.iaps.samsung.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.welratec.starchart.iaps.samsung.IAPSamsungStoreBridge;
import com.welratec.starchart.iaps.samsung.SamsungProgressDialog;
import com.welratec.starchart.iaps.samsung.SamsungStoreConstants;
import com.sec.android.iap.sample.helper.SamsungIapHelper;
import com.sec.android.iap.sample.vo.PurchaseVO;
import com.sec.android.iap.sample.vo.VerificationVO;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.RejectedExecutionException;

public class SamsungVerifyClientToServerTask
{
	private static final String TAG = "SamsungVerifyClientToServerTask";

	private Activity   			mxActivity;
	private IAPSamsungStoreBridge mxStoreBridge;
	private SamsungIapHelper 		mSamsungIapHelper;
	private SamsungProgressDialog	mProgressDialog;
	/**
	 * Holds the most recently started verification so a new request or app shutdown can cancel it;
	 * null until execute is first called.
	 */
	private VerifyClientToServer 	mVerifyClientToServer 	= null;

	public SamsungVerifyClientToServerTask( Activity _xActivity, IAPSamsungStoreBridge _xIAPBridge, SamsungIapHelper _samsungIAPHelper, SamsungProgressDialog _progressDialog )
	{
		mxActivity   			= _xActivity;
		mxStoreBridge 			= _xIAPBridge;
		mSamsungIapHelper 		= _samsungIAPHelper;
		mProgressDialog 		= _progressDialog;
	}

	public void execute( PurchaseVO _purchaseVO )
	{
		safeVerifyClientToServerTask( _purchaseVO );
	}

	public void OnAppDestroy()
	{
    	// Cancel the task if it is running.
    	if (      mVerifyClientToServer != null
    		 && ( mVerifyClientToServer.getStatus() != AsyncTask.Status.FINISHED ) )
        {
        	// cancel(true) may interrupt the worker thread mid-request; the task then ends through
        	// onCancelled, which dismisses the progress dialog.
        	mVerifyClientToServer.cancel( true );
        }
	}

	private void safeVerifyClientToServerTask( PurchaseVO _purchaseVO )
	{
        // Make sure to send a new request to Samsung Apps server to check that the IAP was good
        try
        {
            //Cancel the task if it is running.
        	if (      mVerifyClientToServer != null
        		 && ( mVerifyClientToServer.getStatus() != AsyncTask.Status.FINISHED ) )
            {
            	// Only the newest purchase check is kept; an unfinished older one is cancelled
            	// rather than left to report after it.
            	mVerifyClientToServer.cancel( true );
            }

            mVerifyClientToServer = new VerifyClientToServer( _purchaseVO );
            mVerifyClientToServer.execute();
        }
        catch( RejectedExecutionException e )
        {
        	// AsyncTask.execute throws this when its executor cannot accept more work; the
        	// purchase is then left unverified with only a log entry.
        	Log.e( TAG, "safeVerifyClientToServerTask()\n" + e.toString() );
        }
        catch (Exception e)
        {
            e.printStackTrace();
        	Log.e( TAG, "safeVerifyClientToServerTask()\n" + e.toString() );
        }
	}

    private class VerifyClientToServer extends AsyncTask< Void, Void, Boolean >
    {
    	PurchaseVO 			mPurchaseVO 		= null;
    	VerificationVO 	mVerificationVO = null;

    	public VerifyClientToServer( PurchaseVO _purchasedVO )
    	{
    		mPurchaseVO = _purchasedVO;
    	}

    	@Override
    	protected void onPreExecute()
    	{
    		super.onPreExecute();

    		// doInBackground and onPostExecute need all of these fields, and the payment id check
    		// keeps the equals call in doInBackground from meeting a null. Cancelling here sends
    		// the task to onCancelled instead of onPostExecute, so the dialog shown below is still
    		// dismissed.
    		if (      mPurchaseVO                   == null
    			  || TextUtils.isEmpty( mPurchaseVO.getVerifyUrl()   )
    			  || TextUtils.isEmpty( mPurchaseVO.getPurchaseId()  )
    			  || TextUtils.isEmpty( mPurchaseVO.getPaymentId() ) )
    		{
    			cancel( true );
    		}

    		mProgressDialog.show();
    	}

    	@Override
    	protected void onCancelled()
    	{
    		mProgressDialog.dismiss();
    		super.onCancelled();
    	}

    	@Override
    	protected Boolean doInBackground( Void... params )
    	{
    		boolean retValue = false;

			try
			{
				StringBuffer strUrl = new StringBuffer();
				strUrl.append( mPurchaseVO.getVerifyUrl() );
				// The separator is "&", so the verify URL must already carry a query string.
				strUrl.append( "&purchaseID=" + mPurchaseVO.getPurchaseId() );

				String strResponse 	= null;

				Log.i(TAG, "VerifyClientToServerUrl :" + strUrl );

				int retryCount = 0;
				do
				{
					strResponse = getHttpGetData( strUrl.toString(), 10000, 10000 );
				}
				while ( ( ++retryCount < 3 ) && TextUtils.isEmpty( strResponse ) );

	            if ( strResponse != null && !TextUtils.isEmpty( strResponse ) )
        		{
	            	mVerificationVO = new VerificationVO( strResponse );

        			boolean isHttpStatusTrue = ( mVerificationVO != null && "true".equals( mVerificationVO.getmStatus() ) ) ? true : false;
        			boolean isHttpPaymentIdMatched = mPurchaseVO.getPaymentId().equals( mVerificationVO.getmPaymentId() ) ? true : false;

        			// Both must hold; a "true" status is rejected if the server's payment id
        			// differs from the one in the purchase.
        			retValue = ( isHttpStatusTrue && isHttpPaymentIdMatched );
        		}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Any failure, including a response VerificationVO cannot parse, counts as an
				// invalid purchase.
				retValue = false;
			}

    		return retValue;
    	}

    	@Override
    	protected void onPostExecute( Boolean result )
    	{
        	mProgressDialog.dismiss();

			if( result )
			{
				mxStoreBridge.OnFinishedPurchasingItem(mPurchaseVO.getItemId());
			}
			else
			{
			    // Failure covers an empty response after all retries, a status other than "true"
			    // and a payment id mismatch; the dialog lists the item and payment ids.
			    mSamsungIapHelper.showIapDialog(mxActivity, mxActivity.getString(SamsungStoreConstants.DLG_TITLE_PAYMENT_ERROR),
			    		mxActivity.getString(SamsungStoreConstants.MSG_INVALID_PURCHASE) + "\n-ItemId : " + mPurchaseVO.getItemId() + "\n"
			    		+ "-paymentId : " + mPurchaseVO.getPaymentId() ,
			    		false, null);
			}
    	}

    	/**
         * Gets http data from the server.
         *
         * @param _strUrl
         */
        private String getHttpGetData( String _strUrl, int _connTimeout, int _readTimeout)
        {
            // Stays null unless the server answers HTTP 200 and the body is read without an
            // exception; the caller's retry loop treats null as empty.
            String result = null;

            BufferedInputStream bis = null;
            ByteArrayOutputStream baos = null;

            try {
                URL url = new URL(_strUrl);

                URLConnection con = url.openConnection();
                con.setConnectTimeout(10000);
                con.setReadTimeout(10000);

                HttpURLConnection httpConnection = (HttpURLConnection) con;
                httpConnection.setRequestMethod("GET");
                
                httpConnection.connect();
                
                int responseCode = httpConnection.getResponseCode();
                
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    bis = new BufferedInputStream( httpConnection.getInputStream(), 4096 );
                    baos = new ByteArrayOutputStream( 4096 );

                    byte[] bData = new byte[ 4096 ];
                    int nReadSize = 0;

                    // Copies the body in 4096-byte chunks until read returns -1 at end of stream.
                    while ( ( nReadSize = bis.read( bData, 0, bData.length ) ) != -1 ) {
                        baos.write( bData, 0, nReadSize );
                    }

                    baos.flush();
                    // toString decodes the bytes with the platform default charset.
                    result = baos.toString();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the streams after both success and exception; close
                // failures are ignored because the result is already set.
                if ( bis != null ) {
                    try {
                        bis.close();
                    } catch (Exception e) {
                        /* ignore */
                    }
                }
                if ( baos != null ) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        /* ignore */
                    }
                }
            }

            return result;
        }
    }
}
