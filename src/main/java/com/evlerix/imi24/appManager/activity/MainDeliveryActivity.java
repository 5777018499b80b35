/*
 * Builds the home screen for the delivery role: a CODE_128 barcode, the profile name, device and
 * avatar, delivery counts and earnings, and the menu list. init loads the app config into profile
 * and binds the views, and its qr, statistics and profile flags then decide which parts are drawn.
 * The barcode and menu are built once in onCreate. Each onResume refreshes the menu items,
 * re-reads the delivery stats from settings and reloads the profile, so values saved while the
 * screen was away show on return. The buttons open profile editing, a web page in a custom tab,
 * and referral reports for today or yesterday.
 */
package com.evlerix.imi24.appManager.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.evlerix.imi24.appManager.utility.ApplicationIndividualManager;
import com.evlerix.imi24.appManager.utility.NotificationSelectDialog;

import app.adapter.MainMenuAdapter;
import menu.MenuItem;
import com.google.zxing.WriterException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import render.BitmapRenderer;
import app.common.AppConstants;
import app.common.AppState;
import app.model.HomeResponse;
import transform.RoundedCornersTransform;

import java.util.ArrayList;

public class MainDeliveryActivity extends BaseActivity {

	ImageView                         barcodeImage;
	TextView                          nameText, deviceText;
	TextView                          yesterdayEarningsText, todayEarningsText;
	TextView                          yesterdayCountText, todayCountText;
	TextView                          editProfileButton, getCartButton;
	CircleImageView                   avatarImage;
	RecyclerView                      menuList;
	LinearLayout                      focusLayout;
	LinearLayout                      todayDeliveryButton, yesterdayDeliveryButton, deliveryInfoLayout;
	Double                            todayEarnings, yesterdayEarnings;
	/**
	 * Built in init from R.dimen.radius_corner and reused for every avatar load in loadProfile.
	 */
	RoundedCornersTransform           cornerTransform;
	HomeResponse.Permissions          profile;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_main_delivery );
		setupBaseLayout();
		setupBaseActions();
		init();
		setupClickListeners();
		// Runs only here, so the barcode is drawn once per activity instance.
		setupHeader();
		appContext.hideOverlay();
		if ( ApplicationIndividualManager.pendingNotification != null ) {
			NotificationSelectDialog.show( this, ApplicationIndividualManager.pendingNotification );
			ApplicationIndividualManager.pendingNotification = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshData();
		// Stats are read on each resume, not in onCreate, so counts written to settings while the
		// screen was hidden appear on return.
		updateStats();
		if ( profile.profile ) {
			loadProfile();
		}
	}

	private void setupClickListeners() {
		editProfileButton.setOnClickListener( new android.view.View.OnClickListener() {
			@Override
			public void onClick( android.view.View v ) {
				Intent intent = new Intent( MainDeliveryActivity.this, EditProfileActivity.class );
				startActivity( intent );
			}
		} );
		getCartButton.setOnClickListener( new android.view.View.OnClickListener() {
			@Override
			public void onClick( android.view.View v ) {
				AppUtils.navigate( MainDeliveryActivity.this, "https://app.vendor.example/product/peyk/", AppUtils.ActivityTarget.CustomTabChrome, null, null );
			}
		} );
		yesterdayDeliveryButton.setOnClickListener( new android.view.View.OnClickListener() {
			@Override
			public void onClick( android.view.View v ) {
				// ReferralReports gets "0" from the yesterday button and "1" from the today
				// button; the two buttons differ only in this value.
				AppUtils.navigate( MainDeliveryActivity.this, "0", AppUtils.ActivityTarget.ReferralReports, null, null );
			}
		} );
		todayDeliveryButton.setOnClickListener( new android.view.View.OnClickListener() {
			@Override
			public void onClick( android.view.View v ) {
				AppUtils.navigate( MainDeliveryActivity.this, "1", AppUtils.ActivityTarget.ReferralReports, null, null );
			}
		} );
	}

	private void loadProfile() {
		String str = appContext.getPreferences().getValue( AppPreferences.PreferenceScope.USER, "a4", "" );
		// The name is SETTING-free: USER-scope keys "a4" and "a5", joined by a space.
		str = str + " " + appContext.getPreferences().getValue( AppPreferences.PreferenceScope.USER, "a5", "" );
		nameText.setText( str );

		// The device text comes from SETTING key "a17" and is empty when unset.
		deviceText.setText( appContext.getPreferences().getValue( AppPreferences.PreferenceScope.SETTING, "a17", "" ) );

		// The avatar address is the sign-in base URL followed by the path stored under SETTING key
		// "a16". With no stored path, only the base URL is requested.
		str = AppUtils.getSignInBaseUrl( appContext.context ) + appContext.getPreferences()
		                                                 .getValue( AppPreferences.PreferenceScope.SETTING, "a16", "" );
		// profile_def is shown while loading and on error; the image is fitted, center-cropped and
		// rounded by the transform made in init, which onCreate creates before any onResume.
		Picasso.get().load( str ).fit().error( R.drawable.profile_def ).placeholder( R.drawable.profile_def ).centerCrop().transform( cornerTransform )
		       .into( avatarImage );
	}

	private void setupHeader() {
		if ( profile.qr ) {
			showBarcode();
		}
		setupMenu();

	}

	private void updateStats() {
		if ( profile.statistics ) {
			deliveryInfoLayout.setVisibility( View.VISIBLE );
			// Stored values are strings parsed on every resume. An unset key parses as 0, and text
			// that is not a plain integer makes Integer.parseInt throw NumberFormatException.
			int todayCount = Integer.parseInt( appContext.getPreferences().getValue( AppPreferences.PreferenceScope.SETTING, "b41", "0" ) );
			double todayAmount = Double.parseDouble( appContext.getPreferences().getValue( AppPreferences.PreferenceScope.SETTING, "b43", "0" ) );
			int yesterdayCount = Integer.parseInt( appContext.getPreferences().getValue( AppPreferences.PreferenceScope.SETTING, "b42", "0" ) );
			double yesterdayAmount = Double.parseDouble( appContext.getPreferences().getValue( AppPreferences.PreferenceScope.SETTING, "b44", "0" ) );
			// The counts fill the today and yesterday format strings; for example, a stored "3" is
			// inserted as "3".
			todayCountText.setText( String.format( getString( R.string.today_delivery ), String.valueOf( todayCount ) ) );
			yesterdayCountText.setText( String.format( getString( R.string.yesterday_delivery ), String.valueOf( yesterdayCount ) ) );
			// The amount goes through parseDouble and then String.valueOf, so a stored "2500"
			// reaches formatPrice as "2500.0".
			todayEarningsText.setText( AppUtils.formatPrice( String.valueOf( todayAmount ), appContext.context ) + " " + AppState.monetaryUnit );
			yesterdayEarningsText.setText( AppUtils.formatPrice( String.valueOf( yesterdayAmount ), appContext.context ) + " " + AppState.monetaryUnit );
		} else {
			deliveryInfoLayout.setVisibility( View.GONE );
		}
	}

	private void setupMenu() {
		ArrayList< MenuItem > items = AppUtils.buildMenuItems( appContext, profile );
		menuList.setAdapter( new MainMenuAdapter( this, items, new MainMenuAdapter.OnMenuItemClickListener() {
			@Override
			public void onItemClick( int position, MenuItem item ) {
				AppUtils.handleMenuItem( item, appContext, MainDeliveryActivity.this );
			}
		} ) );
		menuList.setLayoutManager( new LinearLayoutManager( this, RecyclerView.VERTICAL, false ) );
		// Like the sales screen, each call stacks another divider, so this runs only from
		// setupHeader.
		menuList.addItemDecoration( new DividerItemDecoration( menuList.getContext(), DividerItemDecoration.VERTICAL ) );
	}

	private void init() {
		profile = appContext.getPreferences().loadAppConfig();
		Bundle bundle = getIntent().getExtras();
		if ( bundle != null ) {
			todayEarnings = bundle.getDouble( "q", 0.0d );
			yesterdayEarnings = bundle.getDouble( "r", 0.0d );
		}
		// The radius is the dimension's float value cast to whole pixels.
		cornerTransform = new RoundedCornersTransform( (int) getResources().getDimension( R.dimen.radius_corner ), 0 );
		menuList = findViewById( R.id.mya_rv_menu );
		focusLayout = findViewById( R.id.mya_ll_focus );
		deliveryInfoLayout = findViewById( R.id.mya_ll_info_delivery );
		yesterdayEarningsText = findViewById( R.id.mya_tv_price_yesterday_delivery );
		todayEarningsText = findViewById( R.id.mya_tv_price_today_delivery );
		yesterdayDeliveryButton = findViewById( R.id.mya_tv_btn_show_yesterday_delivery );
		todayDeliveryButton = findViewById( R.id.mya_tv_btn_show_today_delivery );
		barcodeImage = findViewById( R.id.mya_img_barcode );
		nameText = findViewById( R.id.mya_tv_name_delivery_man );
		deviceText = findViewById( R.id.mya_tv_device_delivery_man );
		avatarImage = findViewById( R.id.mya_img_avatar );
		yesterdayCountText = findViewById( R.id.mya_tv_count_yesterday_delivery );
		todayCountText = findViewById( R.id.mya_tv_count_today_delivery );
		editProfileButton = findViewById( R.id.mya_btn_edit_profile );
		getCartButton = findViewById( R.id.mya_btn_get_cart );
		focusLayout.setFocusable( true );
	}

	private void showBarcode() {
		DisplayMetrics display = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics( display );
		// The barcode spans the screen width in pixels and 200 pixels in height; on a
		// 1080-pixel-wide display the encoder is asked for 1080 by 200.
		int width = display.widthPixels;
		int height = 200;
		MultiFormatWriter writer = new MultiFormatWriter();
		try {
			// Encodes AppConstants.mobile as CODE_128 at the requested size.
			BitMatrix bitMatrix = writer.encode( AppConstants.mobile, BarcodeFormat.CODE_128, width, height );
			BitmapRenderer bitmapRenderer = new BitmapRenderer();
			Bitmap bitmap = bitmapRenderer.render( bitMatrix );
			barcodeImage.setImageBitmap( bitmap );
		} catch ( WriterException e ) {
			e.printStackTrace();
		}
	}

	@Override
	public void refreshData() {
		super.refreshData();
		// menuList is null until init runs, and the cast relies on setupMenu having installed a
		// MainMenuAdapter.
		if ( menuList != null ) {
			ArrayList< MenuItem > items = AppUtils.buildMenuItems( appContext, profile );
			MainMenuAdapter adapter = (MainMenuAdapter) menuList.getAdapter();
			adapter.setItems( items );
		}
	}
}
