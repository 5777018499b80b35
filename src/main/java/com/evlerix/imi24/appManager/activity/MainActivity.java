/*
 * Builds the home screen for the sales role: a welcome line from stored user names, an image
 * slider from locally stored slides, a menu built from the app config, and today and yesterday
 * sales buttons fed by intent extras. init must run before setupClickListeners and setupContent,
 * because it loads profile and binds every view they use. Each onResume calls refreshData, which
 * puts freshly built menu items into the adapter made once in setupMenu. The sales buttons, the
 * chart button and each slide navigate through AppUtils.navigate with different targets.
 */
package com.evlerix.imi24.appManager.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.evlerix.imi24.appManager.utility.ApplicationIndividualManager;
import com.evlerix.imi24.appManager.utility.NotificationSelectDialog;

import app.adapter.MainMenuAdapter;
import menu.MenuItem;
import app.common.AppState;
import app.common.DayRelative;
import app.country.db.StationDao;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import app.model.HomeResponse;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

	SliderLayout                      slider;
	RecyclerView                      menuList;
	TextView                          welcomeText, yesterdaySalesText, monthlyChartButton, todaySalesText;
	LinearLayout                      focusLayout;
	LinearLayout                      todaySalesButton, yesterdaySalesButton, salesInfoLayout;
	/**
	 * Both stay null when the activity starts without extras, which hides both sales buttons. With
	 * extras, a missing key yields 0.0 and the button shows a zero amount.
	 */
	Double                            todaySales, yesterdaySales;
	/**
	 * Loaded in init from the stored app config; its flags feed the menu builder and decide
	 * whether the sales block is shown.
	 */
	HomeResponse.Permissions          profile;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_main );
		setupBaseLayout();
		setupBaseActions();
		init();
		setupClickListeners();
		setupContent();
		appContext.hideOverlay();
		// A notification the app was opened from (kept by the splash) is shown once, here.
		if ( ApplicationIndividualManager.pendingNotification != null ) {
			NotificationSelectDialog.show( this, ApplicationIndividualManager.pendingNotification );
			ApplicationIndividualManager.pendingNotification = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate, so on first display the menu items are built once
		// in setupMenu and again here.
		refreshData();
	}

	private void setupClickListeners() {
		monthlyChartButton.setOnClickListener( new android.view.View.OnClickListener() {
			@Override
			public void onClick( android.view.View v ) {
				AppUtils.navigate( MainActivity.this, null, AppUtils.ActivityTarget.MonthlySalesChartActivity, null, null );
			}
		} );

		yesterdaySalesButton.setOnClickListener( new android.view.View.OnClickListener() {
			@Override
			public void onClick( android.view.View v ) {
				// The day is passed as the enum constant's name, for example "YESTERDAY".
				AppUtils.navigate( MainActivity.this, DayRelative.YESTERDAY.name(), AppUtils.ActivityTarget.DailySalesActivity, null, null );
			}
		} );
		todaySalesButton.setOnClickListener( new android.view.View.OnClickListener() {
			@Override
			public void onClick( android.view.View v ) {
				AppUtils.navigate( MainActivity.this, DayRelative.TODAY.name(), AppUtils.ActivityTarget.DailySalesActivity, null, null );
			}
		} );
	}

	private void setupContent() {
		setupWelcome();
		setupSlider();
		setupMenu();
		updateSalesInfo();
	}

	private void setupMenu() {
		// The adapter is created only here; refreshData later swaps its items instead of making a
		// new one.
		ArrayList< MenuItem > items = AppUtils.buildMenuItems( appContext, profile );
		menuList.setAdapter( new MainMenuAdapter( this, items, new MainMenuAdapter.OnMenuItemClickListener() {
			@Override
			public void onItemClick( int position, MenuItem item ) {
				AppUtils.handleMenuItem( item, appContext, MainActivity.this );
			}
		} ) );
		menuList.setLayoutManager( new LinearLayoutManager( this, RecyclerView.VERTICAL, false ) );
		// Each call adds another divider decoration, so this belongs in the one-time setup path.
		menuList.addItemDecoration( new DividerItemDecoration( menuList.getContext(), DividerItemDecoration.VERTICAL ) );
	}

	private void updateSalesInfo() {
		// saleReport shows or hides the whole block; the two buttons below are still shown or
		// hidden by their own values.
		if ( profile.saleReport ) {
			salesInfoLayout.setVisibility( View.VISIBLE );
		} else {
			salesInfoLayout.setVisibility( View.GONE );
		}
		if ( yesterdaySales == null ) {
			yesterdaySalesButton.setVisibility( View.GONE );
		} else {
			yesterdaySalesButton.setVisibility( View.VISIBLE );
			// The amount reaches formatPrice as its String.valueOf form, for example 1500.0
			// becomes "1500.0", and the monetary unit is appended after a space.
			yesterdaySalesText.setText( AppUtils.formatPrice( String.valueOf( yesterdaySales ), this ) + " " + AppState.monetaryUnit );
		}
		if ( todaySales == null ) {
			todaySalesButton.setVisibility( View.GONE );
		} else {
			todaySalesButton.setVisibility( View.VISIBLE );
			todaySalesText.setText( AppUtils.formatPrice( String.valueOf( todaySales ), this ) + " " + AppState.monetaryUnit );
		}
	}

	private void setupSlider() {
		// Slides come from the local StationDao, not from a network call.
		final ArrayList< HomeResponse.Slider > slides = new StationDao( this ).getStations();
		if ( AppUtils.isNotEmpty( slides ) ) {
			slider.setPresetTransformer( SliderLayout.Transformer.Default );
			slider.setPresetIndicator( SliderLayout.PresetIndicators.Center_Bottom );
			slider.getPagerIndicator().setDefaultIndicatorColor( Color.WHITE, 0xFFC1C1C1 );

			// With a single slide the page indicator is hidden.
			if ( slides.size() == 1 ) {
				slider.setIndicatorVisibility( PagerIndicator.IndicatorVisibility.Invisible );
			}
			for ( int i = 0; i < slides.size(); i++ ) {
				// index is copied into a final local so each click listener opens the link of its
				// own slide.
				final int index = i;
				TextSliderView slideView = new TextSliderView( this );
				// The image address is the base URL from AppUtils followed by the slide's img
				// path.
				slideView.description( slides.get( i ).title ).image( AppUtils.buildBaseUrl( appContext ) + slides.get( i ).img )
				                                          .setScaleType( BaseSliderView.ScaleType.CenterCrop ).setOnSliderClickListener( new BaseSliderView.OnSliderClickListener() {
					@Override
					public void onSliderClick( BaseSliderView clickedSlide ) {
						AppUtils.navigate( MainActivity.this, slides.get( index ).link, AppUtils.ActivityTarget.WebView, null, null );
					}
				} );
				// This bundle must be attached before getBundle is written to on the next line.
				slideView.bundle( new Bundle() );
				// The slide id goes into the slide view's bundle under the key "a".
				slideView.getBundle().putInt( "a", slides.get( i ).id );
				slider.addSlider( slideView );
			}
		} else {
			// A missing or empty slide list hides the slider entirely.
			slider.setVisibility( View.GONE );
		}
	}

	private void setupWelcome() {
		// The name parts come from keys "a4" and "a5" in the USER scope, joined by a space; when
		// both are unset the name is a single space.
		String name = appContext.getPreferences().getValue( AppPreferences.PreferenceScope.USER, "a4", "" );
		name = name + " " + appContext.getPreferences().getValue( AppPreferences.PreferenceScope.USER, "a5", "" );
		String welcomeMessage = getString( R.string.welcome_name_family, name );
		// Only the name inside the welcome message gets this style: black, not underlined, 16sp
		// converted to pixels with scaledDensity. The click handler does nothing.
		AppUtils.setClickableSpan( welcomeText, welcomeMessage, name, new ClickableSpan() {
			@Override
			public void onClick( View widget ) {
			}

			@Override
			public void updateDrawState( TextPaint ds ) {
				super.updateDrawState( ds );
				ds.setColor( Color.BLACK );
				ds.setUnderlineText( false );
				ds.setTextSize( 16 * getResources().getDisplayMetrics().scaledDensity );
			}
		} );
	}

	private void init() {
		profile = appContext.getPreferences().loadAppConfig();
		Bundle bundle = getIntent().getExtras();
		if ( bundle != null ) {
			todaySales = bundle.getDouble( "q", 0.0d );
			yesterdaySales = bundle.getDouble( "r", 0.0d );
		}
		welcomeText = findViewById( R.id.mya_tv_welcome_with_name );
		slider = findViewById( R.id.mya_slider );
		menuList = findViewById( R.id.mya_rv_menu );
		focusLayout = findViewById( R.id.mya_ll_focus );
		salesInfoLayout = findViewById( R.id.mya_ll_info_sale );
		monthlyChartButton = findViewById( R.id.mya_tv_btn_show_monthly_chart );
		yesterdaySalesText = findViewById( R.id.mya_tv_price_yesterday_sale );
		todaySalesText = findViewById( R.id.mya_tv_price_today_sale );
		yesterdaySalesButton = findViewById( R.id.mya_tv_btn_show_yesterday_sale );
		todaySalesButton = findViewById( R.id.mya_tv_btn_show_today_sale );
		focusLayout.setFocusable( true );
	}

	@Override
	public void refreshData() {
		super.refreshData();
		// menuList is null until init runs, so a call before that is skipped.
		if ( menuList != null ) {
			ArrayList< MenuItem > items = AppUtils.buildMenuItems( appContext, profile );
			// The cast holds because setupMenu installs a MainMenuAdapter; if setupMenu had not
			// run, getAdapter would return null.
			MainMenuAdapter adapter = (MainMenuAdapter) menuList.getAdapter();
			adapter.setItems( items );
		}
	}

}
