/*
 * Shows a grid of apps fetched from a server, with banner and interstitial ads. onCreate sets up
 * the ads and starts LoadGiftsAsyncTask. The task posts this package name to Constant.ad_main,
 * parses the JSON app_list into Listdata1 items and stores them in the static Listdata1.backlist.
 * Its onPostExecute builds a GridAdapter, which reads that static list when it is constructed, so
 * the adapter must be created after the task fills it. Tapping a cell opens that app's store page,
 * the skip button opens Splash, and Back asks whether to rate or exit.
 */
package com.talrinia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity1 extends Activity implements View.OnClickListener
{
	private Button btnSkip;
	GridView grid;
	GridAdapter gridadp;


	public static final int PERMISSIONS_MULTIPLE_REQUEST = 123;
	/**
	 * Set in onCreate and read by the Rate button in onBackPressed.
	 */
	public static String PACKAGE_NAME;
	private InterstitialAd interstitial;
	int success=0;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main1);

		Bundle bundle = getIntent().getExtras();
		// An incoming "url" extra is opened with a VIEW intent. finish() only schedules closing,
		// so the rest of onCreate still runs.
		if (bundle != null) {
			String value = bundle.getString("url");
			if (value != null) {
				startActivity(new Intent("android.intent.action.VIEW", Uri.parse(value)));
				finish();
			}
		}

		// Any exception during ad setup is swallowed, so the skip button and grid are still set
		// up.
		try
		{
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(Constant. BANNER_AD_PUB_ID);

			RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
			layout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(Constant.INTRESTITIAL_AD_PUB_ID);
			interstitial.loadAd(adRequest);

			// The interstitial is shown as soon as it loads, with no user action; a failed load
			// does nothing.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}
				@Override
				public void onAdFailedToLoad(int errorCode) {
					// Code to be executed when an ad request fails.
				}
			});


		}catch (Exception e)
		{
		}
		PACKAGE_NAME= getApplicationContext().getPackageName();
		btnSkip = (Button) findViewById(R.id.skip);
		btnSkip.setOnClickListener(this);

		if(isNetworkOnline()){
			new LoadGiftsAsyncTask().execute(getPackageName());
		}
		grid=(GridView)findViewById(R.id.gridview);
		new LoadGiftsAsyncTask().execute(getPackageName());
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View view,
									int pos, long arg3) {
				// pos indexes the adapter's list directly, so a tap opens the package_name of the
				// same JSON entry.
				gotostore(gridadp.arr_data.get(pos).getLPackage());

			}});


	}
	/**
	 * True only if the mobile network, or failing that Wi-Fi, is CONNECTED. A missing NetworkInfo
	 * or any exception counts as offline.
	 */
	public boolean isNetworkOnline() {
		boolean status=false;
		try{
			ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netInfo != null && netInfo.getState()== NetworkInfo.State.CONNECTED) {
				status= true;
			}else {
				netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if(netInfo!=null && netInfo.getState()== NetworkInfo.State.CONNECTED)
					status= true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		return status;

	}
	/**
	 * Tries the store app through a market-scheme URI. When no activity handles it, the
	 * ActivityNotFoundException falls back to the web store page for the same package.
	 */
	private void gotostore(String packagename)
	{
		try
		{
			Intent marketIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packagename));
			startActivity(marketIntent);
		} catch (ActivityNotFoundException e)
		{
			Intent marketIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ packagename));
			startActivity(marketIntent);
		}
	}
	/**
	 * Runs the HTTP POST and the JSON parse off the UI thread. doInBackground always returns null,
	 * and onPostExecute does not read its argument.
	 */
	public class LoadGiftsAsyncTask extends AsyncTask<String, Void, Bitmap>
	{
		/**
		 * Holds the server's success value; only 1 leads to parsing app_list.
		 */
		int status = 0;
		/**
		 * Per-task list that becomes the shared static list through setBacklist.
		 */
		ArrayList<Listdata1> backList=new ArrayList<>();
		@Override
		protected Bitmap doInBackground(String... data)
		{
			String packageName = data[0];
			String result = "";

			HttpClient httpclient = new DefaultHttpClient();

			HttpPost httppost = new HttpPost(Constant.ad_main);
			try
			{
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
				nameValuePairs.add(new BasicNameValuePair("pid", packageName));

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();

				result = EntityUtils.toString(entity);
				JSONObject jObjectMain = new JSONObject(result);

				// A missing key, a network error or a malformed body is swallowed below. If that
				// happens before the first item, the static list keeps its previous contents;
				// after it, the static list holds the items parsed so far.
				status = jObjectMain.getInt("success");
				if (status == 1)
				{
					JSONArray list = jObjectMain.getJSONArray("app_list");

					for (int i = 0; i < list.length(); i++)
					{
						JSONObject jObjectData = list.getJSONObject(i);

						String app_name = jObjectData.getString("app_name");
						String package_name = jObjectData.getString("package_name");
						String icon_url = jObjectData.getString("icon_url");

						Listdata1 listdata = new Listdata1();
						listdata.setLname(app_name);
						listdata.setLpackage(package_name);
						listdata.setLicon(icon_url);
						backList.add(listdata);
						// Each iteration passes the same backList, so after the loop the static
						// field points at the full list. With an empty app_list this is never
						// called.
						listdata.setBacklist(backList);
					}
				}
			} catch (ClientProtocolException e)
			{

			} catch (IOException | JSONException e)
			{

			}
			return null;
		}
		@Override
		protected void onPostExecute(Bitmap result)
		{
			// Runs even when the request failed. The new adapter then shows whatever
			// Listdata1.backlist already held, which starts as an empty list.
			gridadp = new GridAdapter(MainActivity1.this);
			grid.setAdapter(gridadp);
		}

	}

	public static class GridAdapter extends BaseAdapter
	{
		private GridAdapter adapter;
		int min = 0;
		int max = 2;
		/**
		 * Captured once at construction. A later setBacklist swaps the static reference but not
		 * this field, so new data needs a new adapter.
		 */
		ArrayList<Listdata1> arr_data = Listdata1.getBacklist();

		Context context;
		LayoutInflater inflater;

		public GridAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		}

		public int getCount() {
			return arr_data.size();

		}

		/**
		 * Returns the position itself rather than the entry; the click handler reads arr_data
		 * instead.
		 */
		public Object getItem(int arg0) {
			return arg0;
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Inflates row_gift only when no recycled view is given, and keeps its views in a
		 * ViewHolder tag so reused rows skip findViewById. The icon and name are rebound on every
		 * call.
		 */
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			View vi = convertView;
			ViewHolder RecordHolder;

			if (convertView == null) {
				vi = inflater.inflate(R.layout.row_gift, null);

				RecordHolder = new ViewHolder();

				RecordHolder.ltxt = (TextView) vi
						.findViewById(R.id.ltxt);
				RecordHolder.licon = (ImageView) vi
						.findViewById(R.id.licon);

				vi.setTag(RecordHolder);

			} else {
				RecordHolder = (ViewHolder) vi.getTag();
			}
			// The icon URL is stored as the ImageView's tag, and Picasso loads the same URL into
			// it.
			RecordHolder.licon.setTag(arr_data.get(position).getLicon());
			Picasso.with(context).load(arr_data.get(position).getLicon()).into(
					RecordHolder.licon);
			Random r = new Random();

			int i=r.nextInt((max-min)+1)+min;
			RecordHolder.ltxt.setText(arr_data.get(position).getLname());

			return vi;
		}

		public void setAdapter(GridAdapter adapter) {
			this.adapter = adapter;
		}

		public GridAdapter getAdapter() {
			return adapter;
		}

		public static class ViewHolder {

			public ImageView rate;
			public ImageView licon;

			public TextView ltxt;

		}

	}
	/**
	 * Holds one app entry; backlist is static and shared by all instances and by every GridAdapter
	 * built afterwards.
	 */
	public static class Listdata1
	{
		public static ArrayList<Listdata1> backlist = new ArrayList<>();
		String lname = "";
		String lpackage = "";
		String licon = "";


		public String getLname() {
			return lname;
		}
		public void setLname(String lname) {
			this.lname = lname;
		}
		public String getLPackage() {
			return lpackage;
		}
		public void setLpackage(String lpackage) {
			this.lpackage = lpackage;
		}
		public String getLicon() {
			return licon;
		}
		public void setLicon(String licon) {
			this.licon = licon;
		}

		public static ArrayList<Listdata1> getBacklist() {
			return backlist;
		}

		/**
		 * An instance method, yet it replaces the static field for the whole class.
		 */
		public void setBacklist(ArrayList<Listdata1> backlist) {
			Listdata1.backlist = backlist;
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.skip:
				// Starts Splash on top without finishing this activity.
				startActivity(new Intent(MainActivity1.this, Splash.class));
				break;
		}
	}
	@Override
	public void onBackPressed()
	{
		// Back never closes the activity directly; it only shows this dialog.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Rate !");
		alertDialog.setMessage("Rate this App .");
		alertDialog.setPositiveButton("Rate App", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				MainActivity1.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity1.PACKAGE_NAME)));
			}
		});
		alertDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// finishAndRemoveTask exists from Lollipop on and also drops the task from
				// recents, so older versions only finish.
				finish();
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
					finishAndRemoveTask();

			}
		});
		AlertDialog alert = alertDialog.create();
		alert.show();
	}
}
