package com.cyriria.funnyvideos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyriria.adapter.DrawerListAdapter;
import com.cyriria.callback.Callback;
import com.cyriria.helper.AdManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

/**
 * Drawer row 0 is a divider, so links[i] goes with drawer row i + 1 and with drawerItems entry i +
 * 1.
 */
public class WebviewActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, Callback {

	/*
	 * VARIABLES
	 */
	// Reference
	final Activity hostActivity = this;
	// Handler
	final Handler handler = new Handler();
	Runnable adRunnable = new AdRetryTask(this);
	// String
	String[] links;
	String deviceName;
	String noNetworkMessage = "";
	String errorMessage = "";
	String currentUrl = "";

	// Misc
	ArrayList drawerItems;
	int selectedIndex;
	int retryCount = 0;
	/**
	 * Delays are in milliseconds. AdRetryTask moves adDelayCurrent from adDelayMin up by
	 * adDelayStep until it reaches adDelayMax.
	 */
	int adDelayMin = 10000;
	int adDelayStep = 60000;
	int adDelayMax = 300000;
	/**
	 * This starting value is replaced by adDelayMin at the end of onCreate, so the first post from
	 * onResume waits 10000.
	 */
	int adDelayCurrent = 5000;
	/**
	 * retryDelay is the wait after a check finds no loaded ad. customDelay is the wait while a
	 * custom view is showing.
	 */
	int retryDelay = 10000;
	int customDelay = 5000;

	// State
	boolean firstLoad = true;
	/**
	 * initialLoad is true from selectItem until the next onPageFinished. While it is true, a
	 * "blank" page finishing cannot end the activity.
	 */
	boolean initialLoad = true;
	boolean offline = false;
	boolean fromNotification = false;
	boolean errorOccurred = false;
	boolean drawerOpen = false;
	/**
	 * Set by PageWebViewClient. While it is true, Back skips web history and custom-view handling.
	 */
	boolean pageLoading = true;
	// Custom
	View customView;
	WebChromeClient.CustomViewCallback customViewCallback;
	FrameLayout customViewContainer;
	// Layout
	WebView webView;
	LinearLayout networkLayout;
	RelativeLayout progressLayout;
	Toolbar toolbar;
	ListView drawerList;
	DrawerListAdapter drawerAdapter;
	DrawerLayout drawerLayout;
	ActionBarDrawerToggle drawerToggle;
	TextView toolbarTitle;
	TextView errorText;
	ImageView errorImage;

	// Client
	PageWebViewClient pageClient;
	VideoChromeClient chromeClient;
	// Tracker
	Tracker tracker;

	// Ad
	AdManager adHelper;// END VARIABLES

	// Decor Wrapper
	private void wrapDecorView() {

		// Create DrawerLayout view
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Moves the activity content into the drawer layout and attaches that layout to the decor.
		// R.id.drawer only exists once this is done, so this must run before setupDrawer.
		DrawerLayout drawerWrapper = (DrawerLayout) inflater.inflate(
				R.layout.decor_view, null);
		// Reference original decor
		ViewGroup decor = (ViewGroup) getWindow().getDecorView();
		// remove original decor
		View activityContent = decor.getChildAt(0);
		// The content has to leave the decor first, because a view with a parent cannot be added
		// to another parent.
		decor.removeView(activityContent);
		// Add original decor to drawer wrapper content area
		LinearLayout drawerContent = (LinearLayout) drawerWrapper
				.findViewById(R.id.drawer_content);
		drawerContent.addView(activityContent, 0);

		// Add status bar padding to drawer
		int statusBarHeight = 0;
		// deviceName is read from the layout text. On "large" layouts the drawer gets no status
		// bar padding.
		if (!deviceName.equals("large")) {
			statusBarHeight = getStatusBarHeight();
		}
		View drawer = drawerWrapper.findViewById(R.id.drawer);
		drawer.setPadding(0, statusBarHeight, 0, 0);

		// Add drawer wrapper to decor
		decor.addView(drawerWrapper);
	}

	// Drawer
	private void setupDrawer() {

		// Build drawer items
		String[] drawerArray = getResources().getStringArray(
				R.array.drawer_items);
		// Entry 0 is the divider row, so item titles start at index 1.
		drawerItems = new ArrayList();
		for (int i = 0; i < drawerArray.length; i++) {
			drawerItems.add(drawerArray[i]);
		}
		// Create references
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.drawer);
		// Set adapter and listener
		drawerAdapter = new DrawerListAdapter(this, drawerItems);
		drawerList.setAdapter(drawerAdapter);
		drawerList.setOnItemClickListener(this);
		// Set toggle controls opening and closing of drawer based on state
		drawerToggle = new WebviewDrawerToggle(this, this, drawerLayout,
				toolbar, R.string.drawer_open, R.string.drawer_close);
		// The toggle subclass keeps drawerOpen current, and onKeyDown reads that flag.
		drawerLayout.setDrawerListener(drawerToggle);
		// Sync drawer toggle
		drawerToggle.syncState();

	}// END DRAWER

	// Item selected
	public void selectItem(int itemIndex) {

		// Hide progress
		progressLayout.setVisibility(View.GONE);
		// Set selected item (account for divider at position 0)
		selectedIndex = itemIndex;
		// itemIndex must be valid for links and, after adding 1, for drawerItems. Otherwise these
		// lookups throw.
		currentUrl = links[selectedIndex];
		// Title of the selected item
		String title = (String) drawerItems.get(selectedIndex + 1);
		// Send to analytics
		tracker.setScreenName(title);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		// Show toolbar title if present
		if (toolbarTitle != null) {
			toolbarTitle.setText(title);
		}
		// Network
		if (!NetworkUtil.isNetworkAvailable(this)) {
			// No network, show message
			pageLoading = false;
			// offline makes onCreateOptionsMenu add the refresh item. invalidateOptionsMenu
			// rebuilds the menu so it appears.
			offline = true;
			errorText.setText(noNetworkMessage);
			errorImage.setImageResource(R.drawable.ic_wifi);
			networkLayout.setVisibility(View.VISIBLE);
			invalidateOptionsMenu();
			// Hide webview
			webView.setVisibility(View.GONE);
		} else {
			webView.setVisibility(View.VISIBLE);
			initialLoad = true;
			// Load url (blank first on every load after the first)
			if (!firstLoad) {
				// The blank page triggers a "blank" onPageFinished. initialLoad, set above, keeps
				// that finish from ending the activity.
				webView.loadUrl("about:blank");
			}
			webView.loadUrl(currentUrl);
			firstLoad = false;
			// Reset offline
			if (offline) {
				// Clearing errorOccurred lets onPageFinished show the web view again.
				errorOccurred = false;
				offline = false;
				networkLayout.setVisibility(View.GONE);
				invalidateOptionsMenu();
				// Load interstitial
				adHelper.loadInterstitial(
						getString(R.string.admob_interstitial_id), false);
			}
		}
		// Highlight selected item
		drawerList.setItemChecked(selectedIndex + 1, true);
	}

	// Initialize
	public void initialize() {
		// Order matters: the decor is wrapped before setupDrawer looks up R.id.drawer, and
		// selectItem needs drawerList and the tracker set in onCreate.
		wrapDecorView();
		setupDrawer();
		selectItem(selectedIndex);
	}

	// Status bar height
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		// getIdentifier returns 0 when the resource is absent, and the height then stays 0.
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	// CUSTOM VIEW
	public boolean isCustomViewShowing() {
		return (customView != null) ? true : false;
	}

	public void hideCustomView() {
		// The chrome client does the restoring, so every hide goes through one path.
		chromeClient.onHideCustomView();
	}

	// Callback Method
	@Override
	public void onDone() {
		// load interstitial
		adHelper.loadInterstitial(getString(R.string.admob_interstitial_id),
				false);
	}

	// CREATE
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// progress feature
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		// keep screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// main
		super.onCreate(savedInstanceState);
		// requestFeature above must come before this call, because window features cannot be
		// requested once content is set.
		setContentView(R.layout.activity_webview);

		// selected item
		selectedIndex = getIntent().getIntExtra("INDEX", 0);
		// INDEX picks the starting link and defaults to 0. FROM_NOTIF makes Back open
		// IndexActivity instead.
		fromNotification = getIntent().getBooleanExtra(
				"FROM_NOTIF", false);

		// Create toolbar
		toolbar = (Toolbar) findViewById(R.id.action_bar_toolbar);
		if (toolbar != null) {
			// Set as action bar (but hide default title)
			setSupportActionBar(toolbar);
			getSupportActionBar().setTitle(null);
			// Reference title in custom toolbar
			toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
			// Set drawer action on toggle button click
			toolbar.setNavigationContentDescription(getResources().getString(
					R.string.menu));
			toolbar.setNavigationOnClickListener(new DrawerNavClickListener(
					this));
		}

		// string arrays
		links = getResources().getStringArray(R.array.links_array);
		// strings
		noNetworkMessage = getResources().getString(R.string.no_network);
		errorMessage = getResources().getString(R.string.went_wrong);
		// get device
		TextView tv_device = (TextView) findViewById(R.id.tv_device);
		deviceName = tv_device.getText().toString();
		// references
		errorText = (TextView) findViewById(R.id.tv_error);
		errorImage = (ImageView) findViewById(R.id.img_error);
		progressLayout = (RelativeLayout) findViewById(R.id.layout_progress);
		networkLayout = (LinearLayout) findViewById(R.id.layout_network);
		AdView adView = (AdView) findViewById(R.id.adView);
		customViewContainer = (FrameLayout) findViewById(R.id.customViewContainer);
		webView = (WebView) findViewById(R.id.webview);
		pageClient = new PageWebViewClient(this);
		webView.setWebViewClient(pageClient);
		chromeClient = new VideoChromeClient(this);
		webView.setWebChromeClient(chromeClient);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSaveFormData(true);
		// Create ad adHelper instance
		adHelper = new AdManager(this, adView);
		// AdManager reports back through onDone, which queues another interstitial load.
		adHelper.setListener(this);
		// load interstitial
		adHelper.loadInterstitial(
				getString(R.string.admob_interstitial_id), false);
		// Analytics tracker (using global)
		GlobalClass global = (GlobalClass) getApplication();
		tracker = global.getTracker(TrackerType.APP_TRACKER);

		// initialize
		initialize();
		// set current delay
		adDelayCurrent = adDelayMin;

	}// ENDCREATE

	// HELPERS
	// Options Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The refresh item exists only while offline. Returning false shows no menu.
		if (offline) {
			getMenuInflater().inflate(R.menu.menu_refresh, menu);
			return true;
		}
		return false;
	}

	// Drawer Manual Item Click
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Tapping the divider only re-checks the current row.
		if (position == 0) {
			// Divider spot: keep the current item highlighted
			drawerList.setItemChecked(selectedIndex + 1, true);
			drawerList.setSelection(selectedIndex + 1);
		} else {
			// decrement to account for divider spot
			int itemIndex = position - 1;
			// Tapping the current item does not reload it; only the refresh item does.
			if (itemIndex != selectedIndex) {
				selectItem(itemIndex);
			}
			// close drawer
			drawerLayout.closeDrawer(drawerList);
		}
	}

	// Back click
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {

		// Back precedence: notification launch, open drawer, loading page, custom video, web
		// history, then default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fromNotification) {
				Intent intent = new Intent(this, IndexActivity.class);
				startActivity(intent);
				finish();
				return false;
			} else if (drawerOpen) {
				drawerOpen = false;
				drawerLayout.closeDrawer(drawerList);
				return false;
			} else if (pageLoading) {
				// During a load, Back goes to the default handling instead of web history.
				return super.onKeyDown(keyCode, e);
			} else if (isCustomViewShowing()) {
				hideCustomView();
				return true;
			} else if (customView == null) {
				if (webView.canGoBack()) {
					webView.goBack();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, e);
	}

	// Options item
	@Override
	public boolean onOptionsItemSelected(MenuItem menu) {

		switch (menu.getItemId()) {
		case R.id.action_refresh:
			selectItem(selectedIndex);
			return true;
		default:
			return super.onOptionsItemSelected(menu);
		}
	}

	// LIFECYCLE
	// PAUSE
	@Override
	protected void onPause() {
		super.onPause();
		// Pause web
		webView.onPause();
		// Pause ad
		adHelper.pause();
		// Stop loop
		handler.removeCallbacks(adRunnable);
	}

	// RESUME
	@Override
	protected void onResume() {
		super.onResume();
		// Resume web
		webView.onResume();
		// Resume ad
		adHelper.start();
		// Start loop
		handler.removeCallbacks(adRunnable);
		handler.postDelayed(adRunnable, adDelayCurrent);
	}

	// STOP
	@Override
	protected void onStop() {
		super.onStop();
		// Hide custom view if needed
		if (isCustomViewShowing()) {
			hideCustomView();
		}
	}

}// END WEBVIEW
