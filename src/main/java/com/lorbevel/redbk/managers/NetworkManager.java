/*
 * Runs HTTP GET requests off the UI thread through a shared singleton and reports to an
 * OnResponseCompletedListener. sendRequest takes the URL from one of four result objects, chosen
 * by type, while sendTempRequest takes the URL directly. Both start a new AsyncTask per call. The
 * listener is told the request is starting, then gets either the body or an error message, then a
 * completion call.
 */
package com.lorbevel.redbk.managers;

import android.os.AsyncTask;

import com.lorbevel.redbk.interfaces.OnResponseCompletedListener;
import com.lorbevel.redbk.utils.CategoryResults;
import com.lorbevel.redbk.utils.DealsResults;
import com.lorbevel.redbk.utils.EventsResults;
import com.lorbevel.redbk.utils.SearchResults;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NetworkManager {
	private static NetworkManager instance = null;
	
	private NetworkManager(){
		
	}
	
	public static NetworkManager getInstance(){
		// Creates the single instance on first call; it holds no state, so every caller shares it.
		if(instance==null)
			instance = new NetworkManager();
		return instance;
	}
	
	public void sendRequest(Object obj, OnResponseCompletedListener listener){
		// An object of any other type is ignored: no task starts and the listener gets no
		// callback.
		if(obj instanceof CategoryResults)
			new MakeNetworkConnection(listener).execute(((CategoryResults)obj).getCategoryURL());
		else if(obj instanceof SearchResults)
			new MakeNetworkConnection(listener).execute(((SearchResults)obj).getSearchURL());
		else if(obj instanceof DealsResults)
			new MakeNetworkConnection(listener).execute(((DealsResults)obj).getDealsURL());
		else if(obj instanceof EventsResults)
			new MakeNetworkConnection(listener).execute(((EventsResults)obj).getEventsURL());
	}
	
	public void sendTempRequest(String url, OnResponseCompletedListener listener){
		new MakeNetworkConnection(listener).execute(url);
	}
	
	private class MakeNetworkConnection extends AsyncTask<String, Void, String>{
		OnResponseCompletedListener listener;
		Exception exception;
		
		public MakeNetworkConnection(OnResponseCompletedListener _listener){
			listener = _listener;
		}
		
		@Override
		protected void onPreExecute() {
			// onPreExecute and onPostExecute run on the UI thread, and doInBackground on a worker
			// thread, so listener code may touch views.
			listener.OnNetworkConnectionLaunches();
		}

		@Override
		protected String doInBackground(String... urls) {
			String response = null;
			
			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				// Only spaces are encoded, as %20. Any other character that is invalid in a URI
				// makes HttpGet throw IllegalArgumentException, which the last catch records.
				HttpGet httpGet = new HttpGet(urls[0].replaceAll(" ", "%20"));
				HttpResponse httpResponse = httpClient.execute(httpGet);
				// An error status is reported as a connection error, not handed on as data.
				if (httpResponse.getStatusLine().getStatusCode() >= 400)
					throw new HttpResponseException(httpResponse.getStatusLine().getStatusCode(),
							httpResponse.getStatusLine().getReasonPhrase());
				HttpEntity httpEntity = httpResponse.getEntity();
				response = EntityUtils.toString(httpEntity);
			} catch (ClientProtocolException e) {
				// Every failure leaves response null and stores the exception for onPostExecute to
				// report.
				exception = e;
				e.printStackTrace();
			} catch (IOException e) {
				exception = e;
				e.printStackTrace();
			} catch (Exception e){
				exception = e;
				e.printStackTrace();
			}
			
			return response;
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			if(result!=null)
				listener.OnResponseCompleted(result.replaceAll("&amp;", "&"));
			else
				listener.OnConnectionError(exception.getMessage());
			// Called after both outcomes, so it suits cleanup that must happen either way.
			listener.OnCompleted();
		}
	}
}
