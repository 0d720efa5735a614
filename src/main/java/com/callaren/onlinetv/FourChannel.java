/*
 * Runs a four-pane viewer where each pane is a WebView showing a channel picked from a searchable
 * two-column grid dialog. onCreate binds the views, makes sure the channel database file exists
 * and loads the channel list into mlist. Each of more1 to more4 opens a new picker whose adapter
 * carries a pane number, and a tap on a grid cell goes through click1 to click4 to load that
 * channel's link into the matching WebView. The fields mlist, mlistFind, query, dialog, listView
 * and progressDialog are shared by all four panes, so each newly opened picker replaces the
 * previous one's state.
 */
package com.callaren.onlinetv;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FourChannel extends AppCompatActivity {
	/**
	 * Created by each click method and dismissed by MyWebViewClient when a page finishes; one
	 * field serves all four panes, so it only refers to the most recently shown dialog.
	 */
	private ProgressDialog progressDialog;
	private WebView webView1,webView2,webView3,webView4;
	/**
	 * Tapping one of these pane containers makes the matching lay overlay visible for five
	 * seconds.
	 */
	RelativeLayout mainlay1,mainlay2,mainlay3,mainlay4;
	RelativeLayout lay1,lay2,lay3,lay4;
	TextView txt1,txt2,txt3,txt4;
	/**
	 * p1 to p4 are hidden at startup and again when their pane's picker is opened.
	 */
	ImageView p1,p2,p3,p4,f1,f2,f3,f4;
	JCGSQLiteHelper db;
	/**
	 * Full channel list read from the database; it is reloaded each time a picker opens and
	 * whenever the search text is cleared.
	 */
	private ArrayList<Model> mlist;
	Dialog dialog;
	RecyclerView listView;
	/**
	 * Last non-empty search text; each picker resets it to an empty string when it opens.
	 */
	String query;
	/**
	 * The list the grid currently shows. The click methods look up the tapped position in this
	 * list, so it must always hold the same data the adapter was given, or a tap would load a
	 * different channel than the one displayed.
	 */
	private ArrayList<Model> mlistFind;

	/**
	 * getActiveNetworkInfo returns null when there is no active network, so that case counts as
	 * offline; a network that is still connecting counts as online.
	 */
	public boolean isConnected(){
		ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting())
			return true;
		else
			return false;
	}

	/**
	 * Case-insensitive substring match on channel names, keeping the input order. An empty entered
	 * text matches every channel, because every string contains the empty string.
	 */
	public static ArrayList<Model> searchChannels(String enteredText, List<Model> channels) {
		ArrayList<Model> foundChannels = new ArrayList<Model>();
		for (Model channel : channels) {
			// Both sides are upper-cased, so for example "news" matches a channel named "World
			// NEWS".
			if (channel.getName().toUpperCase().contains(enteredText.toUpperCase())){
				foundChannels.add(channel);
			}
		}
		return foundChannels;
	} // end of method searchChannels


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The no-title request has to come before setContentView, which is why the window is
		// configured first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_four);
		// When offline only a long toast is shown; the screen still builds normally so channels
		// can be chosen once a connection returns.
		if(!isConnected())
			Toast.makeText(getApplicationContext(), "\u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u0646\u0645\u0627\u06cc\u06cc\u062f. \u062f\u0631 \u063a\u06cc\u0631 \u0627\u06cc\u0646\u0635\u0648\u0631\u062a \u0642\u0627\u062f\u0631 \u0628\u0647 \u0645\u0634\u0627\u0647\u062f\u0647 \u06a9\u0627\u0646\u0627\u0644 \u0647\u0627 \u0646\u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0648\u062f...", Toast.LENGTH_LONG).show();
		webView1 = findViewById(R.id.webView1);
		webView2 = findViewById(R.id.webView2);
		webView3 = findViewById(R.id.webView3);
		webView4 = findViewById(R.id.webView4);
		txt1=findViewById(R.id.txt1);
		txt2=findViewById(R.id.txt2);
		txt3=findViewById(R.id.txt3);
		txt4=findViewById(R.id.txt4);
		p1=findViewById(R.id.p1);
		p2=findViewById(R.id.p2);
		p3=findViewById(R.id.p3);
		p4=findViewById(R.id.p4);

		f1=findViewById(R.id.filter1);
		f2=findViewById(R.id.filter2);
		f3=findViewById(R.id.filter3);
		f4=findViewById(R.id.filter4);

		// The preview images start hidden; each more handler hides its own one again.
		p1.setVisibility(View.GONE);
		p2.setVisibility(View.GONE);
		p3.setVisibility(View.GONE);
		p4.setVisibility(View.GONE);
		lay1=findViewById(R.id.lay1);
		lay2=findViewById(R.id.lay2);
		lay3=findViewById(R.id.lay3);
		lay4=findViewById(R.id.lay4);

		mainlay1=findViewById(R.id.mainlay1);
		mainlay2=findViewById(R.id.mainlay2);
		mainlay3=findViewById(R.id.mainlay3);
		mainlay4=findViewById(R.id.mainlay4);

		// Each tap shows the overlay and posts its own five-second hide. Earlier timers are never
		// cancelled, so a second tap four seconds after the first is hidden about one second later
		// by the first timer.
		mainlay1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				lay1.setVisibility(View.VISIBLE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						lay1.setVisibility(View.GONE);
					}
				}, 5000);
			}
		});
		mainlay2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				lay2.setVisibility(View.VISIBLE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						lay2.setVisibility(View.GONE);
					}
				}, 5000);
			}
		});
		mainlay3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				lay3.setVisibility(View.VISIBLE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						lay3.setVisibility(View.GONE);
					}
				}, 5000);
			}
		});
		mainlay4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				lay4.setVisibility(View.VISIBLE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						lay4.setVisibility(View.GONE);
					}
				}, 5000);
			}
		});

		// If the database file is absent it is opened and then copied in; if the copy reports
		// failure onCreate returns at once, leaving mlist null and no picker dialog built.
		db =new JCGSQLiteHelper(this);
		File database=getApplicationContext().getDatabasePath(App.database_NAME);
		if (!database.exists())
		{
			db.getReadableDatabase();
			if (!db.copyDatabase(this))
			{
				return;
			}
		}
		// The dialog built here is replaced the first time any more handler runs.
		mlist=db.getAllChannel();
		dialog= showSingleOptionTextDialogOption(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Loading a blank page first stops whatever each pane is playing before its WebView is
		// destroyed.
		webView1.loadUrl("about:blank");
		webView2.loadUrl("about:blank");
		webView3.loadUrl("about:blank");
		webView4.loadUrl("about:blank");
		webView1.destroy();
		webView2.destroy();
		webView3.destroy();
		webView4.destroy();

	}

	/**
	 * Shared by all four panes; it keeps link navigation inside the WebView and closes the loading
	 * dialog once a page is done.
	 */
	private class MyWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Returning false lets the WebView load the URL itself instead of handing it to
			// another app.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			// Dismisses whichever progress dialog the latest click created, whichever pane
			// finished loading.
			progressDialog.dismiss();
			super.onPageFinished(view, url);
		}
	}

	/**
	 * Opens the channel picker for pane 1: a new dialog, a two-column grid and a search box whose
	 * results stay tied to pane 1 through the adapter's pane number.
	 */
	public void more1(View view)
	{
		p1.setVisibility(View.GONE);

		dialog = showSingleOptionTextDialogOption(this);
		listView = dialog.findViewById(R.id.listView);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),2);
		listView.setLayoutManager(gridLayoutManager);
		// The pane number 1 passed here makes a tap in this grid call click1.
		MyCustomAdapter adapter = new MyCustomAdapter(getApplicationContext() , mlist,1);
		listView.setAdapter(adapter);
		final SearchView simpleSearchView = dialog.findViewById(R.id.search); // inititate a search view
		// Resetting query and mlistFind clears any search state left by a picker opened for
		// another pane.
		query="";
		mlistFind=new ArrayList<Model>();

		// Search is live: each text change rebuilds the adapter, while submitting does nothing
		// extra.
		simpleSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String enteredText) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				Log.e("RRRRR", "1");
				ArrayList<Model> foundChannels;
				// Non-empty text searches MenuActivity.mlistNameModel rather than mlist, and the
				// result becomes mlistFind so a tap's position points into the filtered list.
				if (!newText.equals("")) {
					Log.e("RRRRR", "2");
					query = newText;
					listView.setVisibility(View.VISIBLE);
					foundChannels = searchChannels(query, MenuActivity.mlistNameModel);
					mlistFind = foundChannels;
					// With no matches the grid is made invisible instead of showing an empty
					// adapter.
					if (foundChannels.size() > 0) {
						listView.setVisibility(View.VISIBLE);
						MyCustomAdapter adapter = new MyCustomAdapter(getApplicationContext(), mlistFind, 1);
						listView.setAdapter(adapter);

					} else {
						listView.setVisibility(View.INVISIBLE);
					}
				} else {
					// Clearing the text reloads the full list from the database and points
					// mlistFind at it, restoring the unfiltered grid.
					mlist = db.getAllChannel();
					Log.e("RRRRR", "3-" + mlist.size());
					mlistFind.clear();
					mlistFind = mlist;
					listView.setVisibility(View.VISIBLE);
					MyCustomAdapter adapter = new MyCustomAdapter(getApplicationContext(), mlist, 1);
					listView.setAdapter(adapter);

				}
				return false;
			}    // END of method onQueryTextChange()
		});
		// query was just reset to an empty string, so this block always runs: it reloads the list
		// and makes mlistFind the same list the adapter shows, so taps before any search resolve
		// correctly.
		if(query.equals("")) {
			Log.e("RRRRR", "4-" + mlist.size());
			mlist = db.getAllChannel();
			mlistFind = mlist;
			adapter = new MyCustomAdapter(getApplicationContext(), mlist, 1);
			listView.setAdapter(adapter);
		}
		// The dialog is only shown after the adapter and search listener are in place.
		dialog.show();
	}

	/**
	 * Same picker flow as more1, with pane number 2 so taps load into the second WebView.
	 */
	public void more2(View view)
	{
		p2.setVisibility(View.GONE);
		dialog = showSingleOptionTextDialogOption(this);
		listView = dialog.findViewById(R.id.listView);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),2);
		listView.setLayoutManager(gridLayoutManager);
		MyCustomAdapter adapter = new MyCustomAdapter(getApplicationContext() , mlist,2);
		listView.setAdapter(adapter);
		final SearchView simpleSearchView = dialog.findViewById(R.id.search); // inititate a search view
		query="";
		mlistFind=new ArrayList<Model>();

		simpleSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String enteredText) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				ArrayList<Model> foundChannels;
				if (!newText.equals("")) {
					query = newText;
					listView.setVisibility(View.VISIBLE);
					foundChannels = searchChannels(query, MenuActivity.mlistNameModel);
					mlistFind = foundChannels;
					if (foundChannels.size() > 0) {
						listView.setVisibility(View.VISIBLE);
						MyCustomAdapter adapter = new MyCustomAdapter(getApplicationContext(), mlistFind, 2);
						listView.setAdapter(adapter);

					} else {
						listView.setVisibility(View.INVISIBLE);
					}
				} else {
					mlist = db.getAllChannel();
					mlistFind.clear();
					mlistFind = mlist;
					listView.setVisibility(View.VISIBLE);
					MyCustomAdapter adapter = new MyCustomAdapter(getApplicationContext(), mlist, 2);
					listView.setAdapter(adapter);

				}
				return false;
			}    // END of method onQueryTextChange()
		});
		if(query.equals("")) {
			mlist = db.getAllChannel();
			mlistFind = mlist;
			adapter = new MyCustomAdapter(getApplicationContext(), mlist, 2);
			listView.setAdapter(adapter);
		}
		dialog.show();
	}

	/**
	 * Same picker flow as more1, with pane number 3 so taps load into the third WebView.
	 */
	public void more3(View view)
	{
		p3.setVisibility(View.GONE);
		dialog = showSingleOptionTextDialogOption(this);
		listView = dialog.findViewById(R.id.listView);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),2);
		listView.setLayoutManager(gridLayoutManager);
		MyCustomAdapter adapter = new MyCustomAdapter(getApplicationContext() , mlist,3);
		listView.setAdapter(adapter);
		final SearchView simpleSearchView = dialog.findViewById(R.id.search); // inititate a search view
		query="";
		mlistFind=new ArrayList<Model>();

		simpleSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String enteredText) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				ArrayList<Model> foundChannels;
				if (!newText.equals("")) {
					query = newText;
					listView.setVisibility(View.VISIBLE);
					foundChannels = searchChannels(query, MenuActivity.mlistNameModel);
					mlistFind = foundChannels;
					if (foundChannels.size() > 0) {
						listView.setVisibility(View.VISIBLE);
						MyCustomAdapter adapter = new MyCustomAdapter(getApplicationContext(), mlistFind, 3);
						listView.setAdapter(adapter);

					} else {
						listView.setVisibility(View.INVISIBLE);
					}
				} else {
					mlist = db.getAllChannel();
					mlistFind.clear();
					mlistFind = mlist;
					listView.setVisibility(View.VISIBLE);
					MyCustomAdapter adapter = new MyCustomAdapter(getApplicationContext(), mlist, 3);
					listView.setAdapter(adapter);

				}
				return false;
			}    // END of method onQueryTextChange()
		});
		if(query.equals("")) {
			mlist = db.getAllChannel();
			mlistFind = mlist;
			adapter = new MyCustomAdapter(getApplicationContext(), mlist, 3);
			listView.setAdapter(adapter);
		}
		dialog.show();
	}

	/**
	 * Same picker flow as more1, with pane number 4 so taps load into the fourth WebView.
	 */
	public void more4(View view)
	{
		p4.setVisibility(View.GONE);
		dialog = showSingleOptionTextDialogOption(this);
		listView = dialog.findViewById(R.id.listView);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),2);
		listView.setLayoutManager(gridLayoutManager);
		MyCustomAdapter adapter = new MyCustomAdapter(getApplicationContext() , mlist,4);
		listView.setAdapter(adapter);
		final SearchView simpleSearchView = dialog.findViewById(R.id.search); // inititate a search view
		query="";
		mlistFind=new ArrayList<Model>();

		simpleSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String enteredText) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				Log.e("RRRRR", "1");
				ArrayList<Model> foundChannels;
				if (!newText.equals("")) {
					Log.e("RRRRR", "2");
					query = newText;
					listView.setVisibility(View.VISIBLE);
					foundChannels = searchChannels(query, MenuActivity.mlistNameModel);
					mlistFind = foundChannels;
					if (foundChannels.size() > 0) {
						listView.setVisibility(View.VISIBLE);
						MyCustomAdapter adapter = new MyCustomAdapter(getApplicationContext(), mlistFind, 4);
						listView.setAdapter(adapter);

					} else {
						listView.setVisibility(View.INVISIBLE);
					}
				} else {
					mlist = db.getAllChannel();
					Log.e("RRRRR", "3-" + mlist.size());
					mlistFind.clear();
					mlistFind = mlist;
					listView.setVisibility(View.VISIBLE);
					MyCustomAdapter adapter = new MyCustomAdapter(getApplicationContext(), mlist, 4);
					listView.setAdapter(adapter);

				}
				return false;
			}    // END of method onQueryTextChange()
		});
		if(query.equals("")) {
			Log.e("RRRRR", "4-" + mlist.size());
			mlist = db.getAllChannel();
			mlistFind = mlist;
			adapter = new MyCustomAdapter(getApplicationContext(), mlist, 4);
			listView.setAdapter(adapter);
		}
		dialog.show();
	}

	/**
	 * Grid adapter for the picker; it shows channel names and sends taps to the click method of
	 * the pane it was built for.
	 */
	private class MyCustomAdapter extends RecyclerView.Adapter<MyCustomAdapter.ImageViewHolder>{
		private List<Model> mData;
		private LayoutInflater mInflater;
		Context mContext;

		Typeface mTypeface;
		int chooser;

		/**
		 * e is the pane number, 1 to 4, stored as chooser.
		 */
		public MyCustomAdapter(Context context,List<Model> mlistA,int e) {
			this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.mData = mlistA;
			this.mContext=context;
			this.chooser=e;

			// The font asset is loaded again each time an adapter is built, and every time the
			// search text changes a new adapter is built.
			mTypeface = Typeface.createFromAsset(getResources().getAssets(), "Font.ttf");
		}

		@Override
		public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			/*
                we've defined our item layout xml, it's time to inflate it.
                 */
			final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);

			/*
            We return a new holder for the adapter.
            This will only be called when the Recycler view needs a new holder to represent an item, not for every item.
             */
			return new ImageViewHolder(itemView);
		}

		/**
		 * The listener keeps the position from bind time; that position is used as an index into
		 * mlistFind, not into mData.
		 */
		@Override
		public void onBindViewHolder(ImageViewHolder holder, int position) {
			/*
			Now we have to populate the data in the row based on its position in the Recycler view
			 */
			holder.textView.setText(mData.get(position).getName());
			holder.textView.setTypeface(mTypeface);

			holder.lay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Any chooser value other than 1 to 4 makes the tap do nothing.
					if(chooser==1)
					{
						click1(position);
					}
					else if(chooser==2)
					{
						click2(position);
					}
					else if(chooser==3)
					{
						click3(position);
					}
					else if(chooser==4)
					{
						click4(position);
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			// getItemCount is called often by RecyclerView, so this log line fires repeatedly.
			Log.e("RRRRR", "5="+mData.size());
			return mData.size();
		}

		@Override
		public long getItemId(int position){
			// The position itself is the id, so ids change when the list is filtered.
			return position;
		}

		/*
        Since we know that each item needs to contain an image and a text
        let's make it easy for us to use them.
         */
		public class ImageViewHolder extends RecyclerView.ViewHolder {
			public TextView textView ;
			ImageView img;
			LinearLayout lay;

			public ImageViewHolder(View itemView) {

				super(itemView);
				textView = itemView.findViewById(R.id.txtListItem);

				// again the great View object comes into play - over here with the Image view.
				img = itemView.findViewById(R.id.imgListItem);
				// lay is the whole cell's tap target used in onBindViewHolder.
				lay = itemView.findViewById(R.id.lay);
			}
		}

		/**
		 * Loads the tapped channel into pane 1: it shows a loading dialog that cannot be
		 * cancelled, configures the WebView, starts the load, sets the pane title, closes the
		 * picker and hides the overlay after five seconds.
		 */
		public void click1(final int position)
		{
			progressDialog = ProgressDialog.show(FourChannel.this, "",
					getString(R.string.progress), true);
			// The loading dialog cannot be cancelled, so it only closes when MyWebViewClient
			// reports that the page has finished.
			progressDialog.setCancelable(false);
			webView1.setWebViewClient(new MyWebViewClient());
			WebSettings webSettings = webView1.getSettings();

			// JavaScript and DOM storage are turned on here, before loadUrl, so they apply to the
			// page being loaded.
			webSettings.setDomStorageEnabled(true);
			// Enable Javascript
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

			webView1.getSettings().setLoadWithOverviewMode(true);
			webView1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView1.getSettings().setSupportZoom(true);
			webView1.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
			webView1.getSettings().setBuiltInZoomControls(true);
			webView1.getSettings().setLoadWithOverviewMode(true);
			webView1.getSettings().setDomStorageEnabled(true);
			// The link comes from mlistFind at the tapped position, which is why every picker path
			// keeps mlistFind equal to the adapter's data.
			webView1.loadUrl(mlistFind.get(position).getLink());

			txt1.setText(mlistFind.get(position).getName());
			// Dismissing the picker does not affect the page load already started.
			dialog.dismiss();

			// A separate five-second hide timer for the overlay, independent of the one posted
			// when the pane was tapped.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					lay1.setVisibility(View.GONE);
				}}, 5000);
		}

		/**
		 * Same steps as click1 for pane 2. Because this runs from a tap on the UI thread,
		 * runOnUiThread executes the setup at once, so the load still starts before the title is
		 * set.
		 */
		public void click2(final int position)
		{
			progressDialog = ProgressDialog.show(FourChannel.this, "",
					getString(R.string.progress), true);
			progressDialog.setCancelable(false);
			// Posting runs synchronously when already on the UI thread, keeping the same step
			// order as click1.
			FourChannel.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					webView2.setWebViewClient(new MyWebViewClient());
					webView2.getSettings().setJavaScriptEnabled(true);
					WebSettings webSettings = webView2.getSettings();

					webSettings.setDomStorageEnabled(true);
					webView2.getSettings().setLoadWithOverviewMode(true);
					webView2.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
					webView2.getSettings().setSupportZoom(true);
					webView2.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
					webView2.getSettings().setBuiltInZoomControls(true);
					webView2.getSettings().setLoadWithOverviewMode(true);
					webView2.getSettings().setDomStorageEnabled(true);
					webView2.loadUrl(mlistFind.get(position).getLink());

				}
			});

			txt2.setText(mlistFind.get(position).getName());
			dialog.dismiss();

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					lay2.setVisibility(View.GONE);
				}}, 5000);
		}

		/**
		 * Same steps as click2, targeting the third WebView, its title and its overlay.
		 */
		public void click3(final int position)
		{
			progressDialog = ProgressDialog.show(FourChannel.this, "",
					getString(R.string.progress), true);
			progressDialog.setCancelable(false);
			FourChannel.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webView3.setWebViewClient(new MyWebViewClient());
					webView3.getSettings().setJavaScriptEnabled(true);
					WebSettings webSettings = webView3.getSettings();

					webSettings.setDomStorageEnabled(true);
					webView3.getSettings().setLoadWithOverviewMode(true);
					webView3.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
					webView3.getSettings().setSupportZoom(true);
					webView3.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
					webView3.getSettings().setBuiltInZoomControls(true);
					webView3.getSettings().setLoadWithOverviewMode(true);
					webView3.getSettings().setDomStorageEnabled(true);
					webView3.loadUrl(mlistFind.get(position).getLink());
				}
			});

			txt3.setText(mlistFind.get(position).getName());
			dialog.dismiss();

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					lay3.setVisibility(View.GONE);
				}}, 5000);
		}

		/**
		 * Same steps as click2, targeting the fourth WebView, its title and its overlay.
		 */
		public void click4(final int position)
		{
			progressDialog = ProgressDialog.show(FourChannel.this, "",
					getString(R.string.progress), true);
			progressDialog.setCancelable(false);
			FourChannel.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webView4.setWebViewClient(new MyWebViewClient());
					webView4.getSettings().setJavaScriptEnabled(true);
					WebSettings webSettings = webView4.getSettings();

					webSettings.setDomStorageEnabled(true);
					webView4.getSettings().setLoadWithOverviewMode(true);
					webView4.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
					webView4.getSettings().setSupportZoom(true);
					webView4.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
					webView4.getSettings().setBuiltInZoomControls(true);
					webView4.getSettings().setLoadWithOverviewMode(true);
					webView4.getSettings().setDomStorageEnabled(true);
					webView4.loadUrl(mlistFind.get(position).getLink());
				}
			});

			txt4.setText(mlistFind.get(position).getName());
			dialog.dismiss();

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					lay4.setVisibility(View.GONE);
				}}, 5000);
		}
	}

	/**
	 * Builds a new, unshown picker dialog each call; the callers fill in its grid and search box
	 * and then show it.
	 */
	private Dialog showSingleOptionTextDialogOption(FourChannel context) {
		Dialog textDialog = new Dialog(context, R.style.DialogAnimation);
		// Wrap-content sizing with a transparent background lets the layout's own background
		// define the dialog's visible shape.
		textDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		textDialog.setContentView(R.layout.dialog_singleoption_option);
		// Cancelable, so back or an outside tap closes the picker without touching any pane.
		textDialog.setCancelable(true);
		return textDialog;
	}
}
