/*
 * Lets the user build a custom power profile: switches for Wi-Fi, Bluetooth, mute, vibrate, sync,
 * mobile data and flight mode, plus a brightness and a standby time picked in two child screens.
 * onCreate loads the saved profile (Gson JSON in default SharedPreferences under "adMode_data")
 * into an Advance_Mode_data object and copies each switch into a boolean field. Every switch
 * listener updates both the field and the object, and onActivityResult fills in brightness and
 * standby from the result intent's flags. OK applies the profile to system services and settings,
 * saves the JSON and finishes with flag 1; Cancel finishes with flag 0 and saves nothing.
 */
package com.mirevik.speedcharger.pro;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevik.speedcharger.pro.data.Advance_Mode_data;
import com.mirevik.speedcharger.pro.data.ConstantData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

/**
 * Holds the profile being edited between onCreate, the switch listeners, onActivityResult and the
 * OK handler; the banner and interstitial ads are set up in onCreate alongside it.
 */
public class BT_Advance_Customized_Mode extends Activity {
	private Button btnadvancemodeok;
	private Button btnadvancemodecancel;
	private LinearLayout llstandbytime;
	private LinearLayout llbrighnesssetting;
	private LinearLayout llMobile_data;
	private LinearLayout llFlight_Mode;
	private  TextView txtbrighness;
	private  TextView txtstandby;
	/**
	 * The intent that launched this screen, reused as the result intent; its flags carry the
	 * outcome back to the caller.
	 */
	private Intent intdata;
	
	private ImageButton imgbtnadvance_mute;
	private ImageButton imgbtnadvance_sync;
	private ImageButton imgbtnadvance_vibrate;
	private ImageButton imgbtnadvance_wifi;
	private ImageButton imgbtnadvance_bluetooth;
	private ImageButton imgbtnadvance_Mobile_data;
	private ImageButton imgbtnadvance_Flight_Mode;
	
	private TextView lblnetwrksetting;
	private TextView lblscreen_controlsetting ;
	private TextView lblothersetting ;
	private TextView lblMobile_data;
	private TextView lblFlight_Mode;
	private TextView lblwifi;
	private TextView lblBluetooth;
	private TextView lblbrighness;
	 private  TextView lblStandbytime;
	 private TextView lblmute;         
	 private TextView lblvibrate; 
	 private TextView lblsynch;
	 private ImageView imgStandbytimearrow;
	 private ImageView imgbrighnessarrow;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	/**
	 * Working copy of the profile; the OK handler reads every setting from here, so each change
	 * must reach this object, not only the matching boolean field.
	 */
	private Advance_Mode_data get_text_data;
	private String stradMode_data;
	
	private ConnectivityManager connMgr_customized_mode;
	
		private ImageView imgsettingicon;
		private TextView txtinfoname;
		private WifiManager  wifiManager ;
		private BluetoothAdapter mBluetoothAdapter;
		private AudioManager mgr ;
		/**
		 * Brightness in percent; 25 is kept only when no profile has been saved yet.
		 */
		private int brighness=25;
		/**
		 * Each flag mirrors one boolean of get_text_data so the listeners can flip the switch
		 * image and the stored value together.
		 */
		private boolean flagwifi;
		private boolean flagbluetooth;
		private boolean flagmute;
		private boolean flagsync;
		private boolean flagvibrate;
		private boolean flagsMobiledata;
		private boolean flagsFlight_mode;
		/**
		 * Index into ConstantData.values (label) and ConstantData.timevalues (duration); it must
		 * be in range for both arrays.
		 */
		private int standbyindex=0;
		  private Window window;
	    private WindowManager.LayoutParams lp;
	    private int curBrightnessValue;
	    /**
	     * Read from preferences and used by the OK handler to gate mobile data and flight mode;
	     * the layout code in onCreate reads ConstantData.devicesize_flag instead.
	     */
	    private int devicesize_flag;
	   
	  /** The Constant LOG_TAG. */
	  private static final String LOG_TAG = "InterstitialSample";

	 
	  /** The interstitial ad. */
	  private InterstitialAd interstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_advance_setting_mode);
		intdata = getIntent();
		  preferences = PreferenceManager.getDefaultSharedPreferences(this);
			editor = preferences.edit();
			 try{
					ConstantData.set_firebase_analitics(this, "Advance Customized Mode","");
					}catch (Exception e) {
						Log.e("AnalyticsView",e.toString());
					}
			 // Defaults to 0 when never stored, which takes the "below 3" paths in the OK handler.
			 devicesize_flag=preferences.getInt("devicesize_flag", 0);
			 
			  /*********************Admob Banner View*********************/
				adView = (AdView) findViewById(R.id.adView);
				// Banner request that marks the emulator and one fixed device id as test devices.
				AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).
						addTestDevice("8265DFF299A51200A98DADE078AEAF7C").build();
				
				adView.loadAd(adRequest);
				// The banner stays as laid out until a result arrives: it is made visible once
				// loaded and removed from layout on failure.
				adView.setAdListener(new AdListener() {
			        @Override
			        public void onAdLoaded() {
			        	adView.setVisibility(View.VISIBLE);
			        }
			        
			        @Override
					  public void onAdFailedToLoad(int errorCode) {
			        	adView.setVisibility(View.GONE);
					  }
			    });
				
				
				/********** Check Network Connection********************************** */
				connMgr_customized_mode = (ConnectivityManager) 
						getSystemService(Context.CONNECTIVITY_SERVICE);
				// Interstitial logic runs only with an active, available and connected network;
				// offline visits do not advance the counter.
				if(connMgr_customized_mode.getActiveNetworkInfo()!=null
						&& connMgr_customized_mode.getActiveNetworkInfo().isAvailable()
							&& connMgr_customized_mode.getActiveNetworkInfo().isConnected())
				{
					Log.e("Constant_Data.infocounter",""+ConstantData.infocounter);
					Log.e("(ConstantData.infocounter%10)",""+(ConstantData.infocounter%10));
					// Shows an interstitial on the first counted visit and on every tenth: counter
					// 1 shows, 2 to 9 skip, 10 shows, then 20, and so on. The counter is
					// incremented in both branches, and after a failed ad too.
					if(ConstantData.infocounter==1 || (ConstantData.infocounter%10)==0)
					{
						try {

							// Create an interstitial ad.
							interstitialAd = new InterstitialAd(this);
							interstitialAd.setAdUnitId(ConstantData.Admob_INTERSTITIAL_UNIT_ID);

								AdRequest interstitialadRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
										.addTestDevice("8265DFF299A51200A98DADE078AEAF7C").build();
								interstitialAd.loadAd(interstitialadRequest);

							

							// The listener shows the ad as soon as it finishes loading, so it pops
							// up over this screen whenever the network answers.
							interstitialAd.setAdListener(new AdListener() {
								@Override
								public void onAdLoaded() {
									Log.d(LOG_TAG, "onAdLoaded");
									if (interstitialAd.isLoaded()) {
										interstitialAd.show();
									} else {
										Log.e(LOG_TAG, "Interstitial ad was not ready to be shown.");
									}
								}

								@Override
								public void onAdFailedToLoad(int errorCode) {
									String message = String.format("onAdFailedToLoad (%s)", ConstantData.getErrorReason(errorCode));
									Log.e(LOG_TAG, message);
								}

							});
						} catch (Exception e) {

							// Any failure while building the interstitial is only logged; the
							// screen carries on.
							Log.e(LOG_TAG, "Interstitial ad." + e.toString());

						}
						
						ConstantData.infocounter++;
					}else
					{
						ConstantData. infocounter++;
					}
				}
		// An empty string means no profile has been saved; it selects the default branch below.
		stradMode_data=preferences.getString("adMode_data", "");
		Gson gson=new Gson();
		// Fresh profile, replaced by the decoded one when saved JSON exists.
		get_text_data=new Advance_Mode_data();
		
		imgsettingicon=(ImageView) findViewById(R.id.imgsettingicon);
		txtinfoname=(TextView) findViewById(R.id.txtinfoname);
		txtinfoname.setText(getResources().getString(R.string.Advanced_Customized_Mode));
				  // The header icon closes the screen without calling setResult, so the caller
				  // gets the default cancelled result and nothing is saved.
				  imgsettingicon.setOnClickListener(new View.OnClickListener() {

					  @Override
					  public void onClick(View v) {
						  BT_Advance_Customized_Mode.this.finish();
					 }
					 });
			
		btnadvancemodeok=(Button) findViewById(R.id.btnadvancemodeok);
		btnadvancemodecancel=(Button) findViewById(R.id.btnadvancemodecancel);
		llstandbytime=(LinearLayout) findViewById(R.id.llstandbytime);
		llbrighnesssetting=(LinearLayout) findViewById(R.id.llbrighnesssetting);
		llMobile_data=(LinearLayout) findViewById(R.id.llMobile_data);
		llFlight_Mode=(LinearLayout) findViewById(R.id.llFlight_Mode);
		txtbrighness=(TextView) findViewById(R.id.txtbrighness);
		txtstandby=(TextView) findViewById(R.id.txtstandby);
		
		imgbtnadvance_mute=(ImageButton) findViewById(R.id.imgbtnadvance_mute);
		imgbtnadvance_sync=(ImageButton) findViewById(R.id.imgbtnadvance_sync);
		imgbtnadvance_vibrate=(ImageButton) findViewById(R.id.imgbtnadvance_vibrate);
		imgbtnadvance_wifi=(ImageButton) findViewById(R.id.imgbtnadvance_wifi);
		imgbtnadvance_bluetooth=(ImageButton) findViewById(R.id.imgbtnadvance_bluetooth);
		imgbtnadvance_Mobile_data=(ImageButton) findViewById(R.id.imgbtnadvance_Mobile_data);
		imgbtnadvance_Flight_Mode=(ImageButton) findViewById(R.id.imgbtnadvance_Flight_Mode);
		
		
		lblnetwrksetting=(TextView) findViewById(R.id.lblnetwrksetting);
		lblscreen_controlsetting =(TextView) findViewById(R.id.lblscreen_controlsetting) ;
		lblothersetting =(TextView) findViewById(R.id.lblothersetting) ;
		lblMobile_data=(TextView) findViewById(R.id.lblMobile_data);
		lblFlight_Mode=(TextView) findViewById(R.id.lblFlight_Mode);
		lblwifi=(TextView) findViewById(R.id.lblwifi);
		lblBluetooth=(TextView) findViewById(R.id.lblBluetooth);
		lblbrighness=(TextView) findViewById(R.id.lblbrighness);
		txtbrighness =(TextView) findViewById(R.id.txtbrighness) ;
		imgbrighnessarrow =(ImageView) findViewById(R.id.imgbrighnessarrow);
		lblStandbytime=(TextView) findViewById(R.id.lblStandbytime);
		txtstandby=(TextView) findViewById(R.id.txtstandby);
		imgStandbytimearrow =(ImageView) findViewById(R.id.imgStandbytimearrow);
		lblmute=(TextView) findViewById(R.id.lblmute);
		lblvibrate=(TextView) findViewById(R.id.lblvibrate);
		lblsynch=(TextView) findViewById(R.id.lblsynch);
		 // Layout by device size: at 3 the mobile data row is hidden, and on API 17 and up the
		 // flight mode row too; above 3 the same rows are hidden and all labels get larger text;
		 // below 3 the two arrows shrink.
		 if(ConstantData.devicesize_flag==3)
		 {
			 llMobile_data.setVisibility(View.GONE);
			 // This unbraced if governs only the next line, so the flight mode row is kept below
			 // API 17.
			 if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
			 llFlight_Mode.setVisibility(View.GONE);
		 }else if(ConstantData.devicesize_flag> 3)
		 {
			 llMobile_data.setVisibility(View.GONE);
			 if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
			llFlight_Mode.setVisibility(View.GONE);
			 lblnetwrksetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.textextralargesize));
				lblscreen_controlsetting .setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.textextralargesize));
				lblothersetting .setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.textextralargesize));
				
				lblwifi.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.textlargesize));
				lblBluetooth.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.textlargesize));
				lblbrighness.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.textlargesize));
				txtbrighness.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.textlargesize));
				
				lblMobile_data.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.textlargesize));
				lblFlight_Mode.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.textlargesize));
				lblStandbytime.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.textlargesize));
				txtstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.textlargesize));
				
				lblmute.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.textlargesize));
				lblvibrate.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.textlargesize));
				lblsynch.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.textlargesize));
		 }else 
		 {
			 // Sizes given here are raw pixels, 30 by 30.
			 imgbrighnessarrow.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
			 imgStandbytimearrow.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
		 }
		 
		
		if(!stradMode_data.equalsIgnoreCase(""))
		{
			// Restores every switch plus brightness and standby index from the saved JSON.
			get_text_data=gson.fromJson(stradMode_data, Advance_Mode_data.class);
			flagwifi=get_text_data.isWifi();
			flagbluetooth=get_text_data.isBluetooth();
			flagmute=get_text_data.isMute();
			flagsync=get_text_data.isSynch();
			flagvibrate=get_text_data.isVibrate();
			flagsMobiledata=get_text_data.isMobiledata();
			flagsFlight_mode=get_text_data.isFlight_mode();
			brighness=get_text_data.getBrightness();
			standbyindex=get_text_data.getStandbytime();
			Log.e("standbyindex",""+standbyindex);
			Log.e("brighness",""+brighness);
		}
		else 
		{
			// A new profile records the default 25 % so OK saves it even if the user never opens
			// the brightness screen; the switch flags stay at their Java default of false.
			get_text_data.setBrightness(brighness);
		}
		txtbrighness.setText(brighness+" %");
		// Throws if a saved index is outside ConstantData.values.
		txtstandby.setText(ConstantData.values[standbyindex]);
		
		

		 window=this.getWindow();

	    
		   // Kept so the OK handler can change this window's brightness at once, in addition to
		   // the system setting.
		   lp = window.getAttributes();
		
		wifiManager=(WifiManager) getSystemService(Context.WIFI_SERVICE);
		// Returns null on a device without Bluetooth; the OK handler checks for that before use.
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		 mgr = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		 
		 // Paints each switch from its flag; on_btn and off_btn are the only two states.
		 if(flagmute)
		 {
			 imgbtnadvance_mute.setBackgroundResource(R.drawable.on_btn);
		 }else
		 {
			 imgbtnadvance_mute.setBackgroundResource(R.drawable.off_btn);
		 }
		 
		 if(flagwifi)
		 {
			 imgbtnadvance_wifi.setBackgroundResource(R.drawable.on_btn);
		 }else
		 {
			 imgbtnadvance_wifi.setBackgroundResource(R.drawable.off_btn);
		 }
		 
		 if(flagbluetooth)
		 {
			 imgbtnadvance_bluetooth.setBackgroundResource(R.drawable.on_btn);
		 }else
		 {
			 imgbtnadvance_bluetooth.setBackgroundResource(R.drawable.off_btn);
		 }
		 
		 if(flagsync)
		 {
			 imgbtnadvance_sync.setBackgroundResource(R.drawable.on_btn);
		 }else
		 {
			 imgbtnadvance_sync.setBackgroundResource(R.drawable.off_btn);
		 }
		 
		 if(flagvibrate)
		 {
			 imgbtnadvance_vibrate.setBackgroundResource(R.drawable.on_btn);
		 }else
		 {
			 imgbtnadvance_vibrate.setBackgroundResource(R.drawable.off_btn);
		 }
		 
		 if(flagsMobiledata)
		 {
			 imgbtnadvance_Mobile_data.setBackgroundResource(R.drawable.on_btn);
		 }else
		 {
			 imgbtnadvance_Mobile_data.setBackgroundResource(R.drawable.off_btn);
		 }
		 
		 if(flagsFlight_mode)
		 {
			 imgbtnadvance_Flight_Mode.setBackgroundResource(R.drawable.on_btn);
		 }else
		 {
			 imgbtnadvance_Flight_Mode.setBackgroundResource(R.drawable.off_btn);
		 }
		 
		 // Same pattern for every switch: flip the flag, write the same value into get_text_data,
		 // swap the image.
		 imgbtnadvance_Flight_Mode.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(flagsFlight_mode)
				{
					imgbtnadvance_Flight_Mode.setBackgroundResource(R.drawable.off_btn);
					get_text_data.setFlight_mode(false);
					flagsFlight_mode=false;
				}else
				{
					 flagsFlight_mode=true;
					get_text_data.setFlight_mode(true);
					imgbtnadvance_Flight_Mode.setBackgroundResource(R.drawable.on_btn);
				}
				
			}
		});
		 
		 imgbtnadvance_Mobile_data.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(flagsMobiledata)
				{
					imgbtnadvance_Mobile_data.setBackgroundResource(R.drawable.off_btn);
					get_text_data.setMobiledata(false);
					flagsMobiledata=false;
				}else
				{
					flagsMobiledata=true;
					get_text_data.setMobiledata(true);
					imgbtnadvance_Mobile_data.setBackgroundResource(R.drawable.on_btn);
				}
			}
		});
				 
		 imgbtnadvance_bluetooth.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(flagbluetooth)
				{
					imgbtnadvance_bluetooth.setBackgroundResource(R.drawable.off_btn);
					get_text_data.setBluetooth(false);
					flagbluetooth=false;
				}else
				{
					flagbluetooth=true;
					get_text_data.setBluetooth(true);
					imgbtnadvance_bluetooth.setBackgroundResource(R.drawable.on_btn);
				}
			}
		});

		 
		 imgbtnadvance_wifi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(flagwifi)
				{
					imgbtnadvance_wifi.setBackgroundResource(R.drawable.off_btn);
					get_text_data.setWifi(false);
					flagwifi=false;
				}else
				{
					flagwifi=true;
					get_text_data.setWifi(true);
					imgbtnadvance_wifi.setBackgroundResource(R.drawable.on_btn);
				}
			}
		});

		 
			imgbtnadvance_vibrate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(flagvibrate)
				{
					imgbtnadvance_vibrate.setBackgroundResource(R.drawable.off_btn);
					get_text_data.setVibrate(false);
					flagvibrate=false;
				}else
				{
					flagvibrate=true;
					get_text_data.setVibrate(true);
					imgbtnadvance_vibrate.setBackgroundResource(R.drawable.on_btn);
				}
			}
		});

			
			imgbtnadvance_sync.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(flagsync)
				{
					imgbtnadvance_sync.setBackgroundResource(R.drawable.off_btn);
					get_text_data.setSynch(false);
					flagsync=false;
				}else
				{
					flagsync=true;
					get_text_data.setSynch(true);
					imgbtnadvance_sync.setBackgroundResource(R.drawable.on_btn);
				}
			}
		});

			
			imgbtnadvance_mute.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(flagmute)
				{
					imgbtnadvance_mute.setBackgroundResource(R.drawable.off_btn);
					get_text_data.setMute(false);
					flagmute=false;
				}else
				{
					flagmute=true;
					get_text_data.setMute(true);
					imgbtnadvance_mute.setBackgroundResource(R.drawable.on_btn);
				}
			}
		});
	
			// Both child screens use request code 0; onActivityResult tells them apart by the
			// string extra each one returns.
			llbrighnesssetting.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intntllbrighnesssetting=new Intent(BT_Advance_Customized_Mode.this, BT_Brightness_Progress.class);
					intntllbrighnesssetting.putExtra("Brightness", "Brightness");
					startActivityForResult(intntllbrighnesssetting, 0);

				}
			});

			// Opens the standby picker; its answer comes back as an index in the result flags.
			llstandbytime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intntllstandbytime=new Intent(BT_Advance_Customized_Mode.this, BT_Stand_By_Time.class);
					intntllstandbytime.putExtra("Stand_by_time", "Stand_by_time");
					startActivityForResult(intntllstandbytime, 0);

				}
			});

		
			btnadvancemodeok.setOnClickListener(new OnClickListener() {



			// Reused for each flight mode step below; it holds the airplane setting as read just
			// before deciding whether to write it.
			private boolean flightmode_enable;

			@Override
				public void onClick(View v) {

						// Mobile data is handled only when devicesize_flag is below 3. With the
						// profile switch on and mobiledata_enable_disable returning true,
						// turnOnDataConnection(false) is called; with it off and that check
						// returning false, turnOnDataConnection(true) is called. Errors are only
						// logged.
						if(get_text_data.isMobiledata())
						{
							try {

								if(devicesize_flag<3)
								{
									if(ConstantData.mobiledata_enable_disable(BT_Advance_Customized_Mode.this))
										ConstantData.turnOnDataConnection(false,BT_Advance_Customized_Mode.this);
								}

							} catch (Exception e) {

								Log.e("mobiledata",e.toString());
							}
							
						}else {
							try {
								if(devicesize_flag<3)
								{
								if(!ConstantData.mobiledata_enable_disable(BT_Advance_Customized_Mode.this))
									ConstantData.turnOnDataConnection(true,BT_Advance_Customized_Mode.this);
								}
							} catch (Exception e) {
								Log.e("mobiledata",e.toString());
							}
							
							
						}



						// Profile wants flight mode: on API levels below 17 the code reads
						// AIRPLANE_MODE_ON (0 if absent) and, only if it is off, writes 1 and
						// broadcasts the change with state true. On API 17 and up nothing is
						// written. The two devicesize_flag branches run the same steps.
						if(get_text_data.isFlight_mode())
						{

							if(devicesize_flag<3)
							{
								if(Build.VERSION.SDK_INT < 17){
									try
									{

										flightmode_enable = Settings.System.getInt(getContentResolver(), 
												Settings.System.AIRPLANE_MODE_ON, 0) == 1;

										// toggle airplane mode

										if(!flightmode_enable)
										{
											// toggle flightmode and broadcast the change
											if(Build.VERSION.SDK_INT < 17){
												// The ternary always yields 1 here, because this
												// block runs only when flightmode_enable is false.
												Settings.System.putInt(
														getContentResolver(),
														Settings.System.AIRPLANE_MODE_ON, 
														flightmode_enable ? 0 : 1);

												Log.e("true state flightmode_enable",""+flightmode_enable);

												Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
												intent.putExtra("state", !flightmode_enable);
												sendBroadcast(intent);
											}
										}

									}catch(Exception e)
									{
										Log.e("flightmode_enable",e.toString());
									}
								}}else
								{

									if(Build.VERSION.SDK_INT < 17){
										try
										{

											flightmode_enable = Settings.System.getInt(getContentResolver(), 
													Settings.System.AIRPLANE_MODE_ON, 0) == 1;

											// toggle airplane mode

											if(!flightmode_enable)
											{
												// toggle flightmode and broadcast the change
												if(Build.VERSION.SDK_INT < 17){
													Settings.System.putInt(
															getContentResolver(),
															Settings.System.AIRPLANE_MODE_ON, 
															flightmode_enable ? 0 : 1);

													Log.e("true state flightmode_enable",""+flightmode_enable);

													Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
													intent.putExtra("state", !flightmode_enable);
													sendBroadcast(intent);
												}
											}

										}catch(Exception e)
										{
											Log.e("flightmode_enable",e.toString());
										}
									}



								}


						}else
						{

							// Profile does not want flight mode: below API 17, if airplane mode is
							// on it writes 0 and broadcasts state false; otherwise nothing
							// changes.
							if(devicesize_flag<3)
							{
								if(Build.VERSION.SDK_INT < 17){

									try
									{

										flightmode_enable = Settings.System.getInt(getContentResolver(), 
												Settings.System.AIRPLANE_MODE_ON, 0) == 1;

										// toggle airplane mode

										if(flightmode_enable)
										{
											// toggle flightmode and broadcast the change
											if(Build.VERSION.SDK_INT < 17){
												Settings.System.putInt(
														getContentResolver(),
														Settings.System.AIRPLANE_MODE_ON, 
														flightmode_enable ? 0 : 1);

												Log.e("true state flightmode_enable",""+flightmode_enable);

												Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
												intent.putExtra("state", !flightmode_enable);
												sendBroadcast(intent);
											}
										}

									}catch(Exception e)
									{
										Log.e("flightmode_enable",e.toString());
									}

								}}else
								{
									if(Build.VERSION.SDK_INT < 17){

										try
										{

											flightmode_enable = Settings.System.getInt(getContentResolver(), 
													Settings.System.AIRPLANE_MODE_ON, 0) == 1;

											// toggle airplane mode

											if(flightmode_enable)
											{
												// toggle flightmode and broadcast the change
												if(Build.VERSION.SDK_INT < 17){
													Settings.System.putInt(
															getContentResolver(),
															Settings.System.AIRPLANE_MODE_ON, 
															flightmode_enable ? 0 : 1);

													Log.e("true state flightmode_enable",""+flightmode_enable);

													Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
													intent.putExtra("state", !flightmode_enable);
													sendBroadcast(intent);
												}
											}

										}catch(Exception e)
										{
											Log.e("flightmode_enable",e.toString());
										}

									}


								}

						}


						// Wi-Fi is set to the profile value on every OK, even if unchanged.
						if(get_text_data.isWifi())
							wifiManager.setWifiEnabled(true);
						else
							wifiManager.setWifiEnabled(false);

						try
						{


							// Without an adapter a toast is shown; any exception from enable or
							// disable is swallowed.
							if(mBluetoothAdapter == null)
								Toast.makeText(BT_Advance_Customized_Mode.this,
										getResources().getString(R.string.Device_does_not_support_Bluetooth),Toast.LENGTH_SHORT).show();
							else
							{  
								if(get_text_data.isBluetooth())

									mBluetoothAdapter.enable();


								else
									mBluetoothAdapter.disable();
							}
						}catch(Exception e)
						{}


						try
						{
							// Mute and vibrate are applied in this order, so if both are on the
							// ringer ends in vibrate mode; with both off the ringer mode is left
							// as it is.
							if(get_text_data.isMute())
								mgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);

						}catch(Exception e)
						{}

						try
						{
							if(get_text_data.isVibrate())
								mgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

						}catch(Exception e)
						{}



						try {

							// Throws SettingNotFoundException when the setting is missing, which
							// skips both the window and the system brightness updates below.
							curBrightnessValue = android.provider.Settings.System.getInt(
									getContentResolver(),
									android.provider.Settings.System.SCREEN_BRIGHTNESS);
							int percentbrighness=get_text_data.getBrightness();
							// Window brightness runs from 0 to 1, so 25 % becomes 0.25f.
							lp.screenBrightness = (float) percentbrighness / (float) 100;

							window.setAttributes(lp);
							// System brightness runs from 0 to 255 with integer division: 25 %
							// gives 25*255/100 = 63, and 100 % gives 255.
							int SysBackLightValue=(percentbrighness*255)/100;
							Log.e("SysBackLightValue",""+SysBackLightValue);
							Settings.System.putInt(getContentResolver(),
									Settings.System.SCREEN_BRIGHTNESS,SysBackLightValue );

						} catch (SettingNotFoundException e) {
							e.printStackTrace();
							Log.e("SettingNotFoundException",e.toString());
							curBrightnessValue = 0;
							Toast.makeText(BT_Advance_Customized_Mode.this, getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();

						}

						try
						{  
							// flagsync is kept equal to the profile's synch value by its switch
							// listener, so either can drive this step.
							if(flagsync)
							{

								turnAutoSyncOn();

							}else
							{

								turnAutoSyncOff();

							}
						}catch(Exception e)
						{}
						int newTimeoutTime=0;
						// Indices below 5 are multiplied into seconds and the rest into minutes,
						// both ending in milliseconds; a table value of 30 at index 2 gives 30000,
						// and a value of 2 at index 6 gives 120000.
						if(standbyindex<5)
							newTimeoutTime=ConstantData.timevalues[standbyindex]*1000;
						else
							newTimeoutTime=ConstantData.timevalues[standbyindex]*1000*60;

						int screenTimeoutMillis = 0;
						try {
							// The timeout is read before and after the write only for logging; if
							// the first read throws, the write is skipped.
							screenTimeoutMillis = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
							Log.e("newTimeoutTime",""+newTimeoutTime);
							Log.e("screenTimeoutMillis",""+screenTimeoutMillis);
							Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, newTimeoutTime);
							screenTimeoutMillis = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
							Log.e("screenTimeoutMillis",""+screenTimeoutMillis);
						} catch (SettingNotFoundException e) {
							e.printStackTrace();
							Log.e("screenTimeoutMillis SettingNotFoundException ",e.toString());
						}

						// Marks the saved profile as applied and clears the shared
						// advancebrighness flag before saving.
						get_text_data.setAdvancemode(true);
						ConstantData.advancebrighness=false;

						Gson gson=new Gson();
						// Saved under the same key that onCreate reads, so the next visit shows
						// these settings.
						String json=gson.toJson(get_text_data);
						editor.putString("adMode_data", json);
						editor.commit();



						// flag 1 tells the caller the mode was applied, 0 that it was cancelled
						intdata.setFlags(1);
						// OK and Cancel both return RESULT_OK, so the caller must check the flags
						// to tell them apart.
						setResult(RESULT_OK, intdata);
						finish();
				}
			});

			btnadvancemodecancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancel skips saving, so switch changes and child-screen choices from this
					// visit are dropped.
					intdata.setFlags(0);
					setResult(RESULT_OK, intdata);
					finish();
				}
			});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK answers are used; the value comes back in the result intent's flags
		// rather than in an extra.
		if(resultCode==RESULT_OK)
		{
			// The standby screen marks its answer with the "Stand_by_time" extra; its flags give
			// the index, for example 3 selects ConstantData.values[3].
			String Stand_by_time_Mode=data.getStringExtra("Stand_by_time");
			if(Stand_by_time_Mode!=null)
			{
				int flagdata=data.getFlags();
				Log.e("Mode",""+Stand_by_time_Mode);

				txtstandby.setText(ConstantData.values[flagdata]);

				standbyindex=flagdata;
				Log.e("flagdata",""+flagdata);
				get_text_data.setStandbytime(flagdata);
			}else
			{
				// When the answer came from the other screen, the current index is written back so
				// the profile keeps it.
				get_text_data.setStandbytime(standbyindex);
			}


			// The brightness screen marks its answer with the "Brightness" extra; its flags give
			// the percent shown and stored.
			String Brightness_Mode=data.getStringExtra("Brightness");
			if(Brightness_Mode!=null)
			{
				int flagdata=data.getFlags();
				Log.e("Mode",""+Brightness_Mode);
				txtbrighness.setText(flagdata+" %");
				Log.e("flagdata",""+flagdata);
				brighness=flagdata;
				get_text_data.setBrightness(flagdata);
			}else
			{

				// When the answer came from the standby screen, the current brightness is kept in
				// the profile.
				get_text_data.setBrightness(brighness);
			}



		}
	}


	//**********************Auto Sync method********************************************


	/**
	 * this method is used to turn off auto sync 
	 */
	private void turnAutoSyncOff() {
		// Switches off the global automatic sync setting that covers all accounts.
		ContentResolver.setMasterSyncAutomatically(false);
	}


	/**
	 * this method is used to turn on auto sync 
	 */
	private void turnAutoSyncOn() {
		// Switches on the same global automatic sync setting.
		ContentResolver.setMasterSyncAutomatically(true);
	}





	@Override
	protected void onDestroy() {
		// These only request a collection; the runtime may ignore them.
		System.gc();
		Runtime.getRuntime().gc();

		super.onDestroy();
		try{
			// Detaches drawables and children of the root layout so the view tree can be freed;
			// failures are only logged.
			unbindDrawables(findViewById(R.id.llbat_advaance_setting));	
		} catch (Exception e) {
			Log.e("llbat_advaance_setting scren Error in onDestroy",e.toString());

		}

	}
	/**
	 * Recurses depth first: children are visited before removeAllViews, since removing them first
	 * would leave their drawables attached.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		// Only groups are walked and cleared; a plain view just loses its background callback.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}
	/**
	 * Banner view, looked up in onCreate and shown or hidden by its load listener.
	 */
	private AdView adView;

}
