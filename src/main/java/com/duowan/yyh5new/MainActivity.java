/*
 * Hosts an H5 game in a web view and bridges its JavaScript calls to the DwSuperPlatform SDK.
 * onCreate shows a splash image and a loading bar animated by a Timer, registers one JsCallHandler
 * per action name, then loads the game page. The page's init, login, logout, pay, exitGame and
 * report calls go to SDK methods, and the SDK answers through resultListener, which calls back
 * into the page via callJs with JSON built from the format strings. The static sdkInitialized
 * flag, set from those callbacks, gates logout, pay and the forwarding of pause, resume and
 * destroy to the SDK.
 */
package com.duowan.yyh5new;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.supersdk.DwSuperPlatform;
import com.duowan.supersdk.entity.SdkGameDataInfo;
import com.duowan.supersdk.entity.SdkGameDataInfo.GameDataAct;
import com.duowan.supersdk.entity.SdkInitInfo;
import com.duowan.supersdk.entity.SdkPayOrder;
import com.duowan.supersdk.result.DwResult;
import com.duowan.supersdk.result.IResultListener;
import com.duowan.supersdk.result.SdkLoginResult;
import com.duowan.supersdk.result.SdkPayResult;
import com.duowan.yyh5new.jsbrige.H5WebView;
import com.google.gson.Gson;
import com.shengtu.cqllh5.yyfx.R;
import com.yy.yyplaysdk.BitmapHelper;
import com.yy.yyplaysdk.JsCallHandler;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class MainActivity extends Activity {
	private static final String ACTION_INIT = "init";
	private static final String ACTION_LOGIN = "login";
	private static final String ACTION_LOGOUT = "logout";
	private static final String ACTION_PAY = "pay";
	private static final String ACTION_EXIT_GAME = "exitGame";
	private static final String ACTION_REPORT = "report";
	/**
	 * Static, so it outlives a recreated activity; it is set from the init result and forced true
	 * by any login callback.
	 */
	private static AtomicBoolean sdkInitialized = new AtomicBoolean(false);
	/**
	 * Filled with String.format: the code goes into %d and the reason into %s, and the result is
	 * passed to the page's failure callbacks.
	 */
	private static String ERROR_JSON_FORMAT = "{'code':%d,'message':'%s'}";
	private static String GAME_URL_JSON_FORMAT = "{'gameUrl':'%s'}";
	private static String LOGIN_JSON_FORMAT = "{'sid':'%s','uid':'%s'}";
	private static String EMPTY_JSON = "{}";
	H5WebView webView;
	ImageView flashImage;
	TextView loadingText;
	ProgressBar downloadProgressBar;
	private final String logTag = "MainActivty";
	/**
	 * Drives the fake loading bar until hideLoading cancels it; a cancelled Timer cannot be
	 * scheduled again.
	 */
	Timer timer = new Timer();
	int progress = 0;
	private int maxProgress = 1000;
	private String gameUrl = null;
	
	private boolean testMode = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		webView = (H5WebView) findViewById(R.id.webView);
		downloadProgressBar = (ProgressBar) findViewById(R.id.probar_download);
		flashImage = (ImageView) findViewById(R.id.flash_img);
		loadingText = (TextView) findViewById(R.id.probar_loading);
		try{
			// Running out of memory while decoding is caught, so the game still starts, just with
			// no splash image.
			Bitmap bitmap = BitmapHelper.decodeBitmap(this, R.drawable.game_flash);
			flashImage.setImageBitmap(bitmap);
		}catch(OutOfMemoryError e){
		}
		// All handlers are registered before loadUrl, so the page finds them as soon as it calls
		// them.
		registerInitHandler();
		downloadProgressBar.setMax(maxProgress);
		downloadProgressBar.setProgress(progress);
		// advance the loading bar until it is just short of full
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// Starting from 0 and adding 2 every 20 ms, the bar reaches 998 after 499 ticks
				// (about 10 s) and holds there until hideLoading sets it to 1000.
				if (progress >= maxProgress - 2) {
					progress = maxProgress - 2;
				} else {
					progress += 2;
				}
				downloadProgressBar.setProgress(progress);
			}
		}, 0, 20);
		registerLoginHandler();
		registerLogoutHandler();
		registerPayHandler();
		registerExitHandler();

		registerReportHandler();
		// In test mode the splash and loading bar are hidden at once; otherwise they stay until
		// the init or login callback hides them.
		if(testMode){
			webView.loadUrl("http://h5portal.example/s/h5_sdk_test/?appId=YOUR_APP_ID&channel=CPS_11WAN");
			hideFlashImage();
			hideLoading();
		}else{
			String gameUrl = buildGameUrl();
			webView.loadUrl(gameUrl);
			// YYH5SDKApp.orientation is 1 for portrait; any other value (only 0 is produced) gives
			// landscape.
			if(YYH5SDKApp.orientation==1){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
			}else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
			}
		}	
	}

	private String buildGameUrl() {
		return String.format("http://h5portal.example/games/?appId=%s&channel=YY", YYH5SDKApp.appId);
	}
	
	/**
	 * Copies the URL read from manifest meta-data at app start into the field and returns it; it
	 * may be empty if that key is absent.
	 */
	private String getGameUrl() {
		gameUrl = YYH5SDKApp.gameUrl;
		return gameUrl;
	}

	private void hideFlashImage() {
		flashImage.setVisibility(View.INVISIBLE);
	}

	/**
	 * The bar is set to full before it is hidden, and the timer is stopped so its task cannot push
	 * the value back to 998.
	 */
	private void hideLoading() {
		downloadProgressBar.setProgress(maxProgress);
		downloadProgressBar.setVisibility(View.INVISIBLE);
		timer.cancel();
		loadingText.setVisibility(View.INVISIBLE);
	}

	private void registerInitHandler() {
		webView.registerHandler(ACTION_INIT, new JsCallHandler() {

			@Override
			public void onCall(String action, String data) {
				initSdk(data);
			}

		});
	}

	private void registerLoginHandler() {
		webView.registerHandler(ACTION_LOGIN, new JsCallHandler() {

			@Override
			public void onCall(String action, String data) {
				login();
			}

		});
	}

	private void registerLogoutHandler() {
		webView.registerHandler(ACTION_LOGOUT, new JsCallHandler() {

			@Override
			public void onCall(String action, String data) {
				// Before init has succeeded the call only shows a toast, and nothing is sent back
				// to the page.
				if (!sdkInitialized.get()) {
					Toast.makeText(MainActivity.this, "游戏没有初始化", Toast.LENGTH_SHORT).show();
				} else {
					logout();
				}
			}

		});
	}
	
	private void registerPayHandler() {
		webView.registerHandler(ACTION_PAY, new JsCallHandler() {

			@Override
			public void onCall(String action, String data) {
				if (!sdkInitialized.get()) {
					Toast.makeText(MainActivity.this, "游戏没有初始化", Toast.LENGTH_SHORT).show();
				} else {
					SdkPayOrder order = parsePayOrder(data);
					if (order == null) {
						Toast.makeText(MainActivity.this, "传入的订单参数有错误", Toast.LENGTH_SHORT).show();
					} else {
						startPay(order);
					}
				}
			}

		});
	}
	
	
	/**
	 * Returns null on any parse error, which the pay handler turns into a toast; otherwise returns
	 * an order built from the JSON fields.
	 */
	private SdkPayOrder parsePayOrder(String jsonData) {
		SdkPayOrder order = new SdkPayOrder();
		try {
			JSONObject item = new JSONObject(jsonData);
			if (item != null) {
				String serverId = item.optString("serverId");
				String roleId = item.optString("roleId");
				String sdkOrderId = item.optString("sdkOrderId");
				// amount is the only required field: getLong throws when it is missing or not
				// numeric, so the whole order is rejected, while missing string fields become "".
				long amount = item.getLong("amount");
				String prodId = item.optString("prodId");
				String prodName = item.optString("prodName");
				String prodDesc = item.optString("prodDesc");
				String gameName = item.optString("gameName");
				String extData = item.optString("extData");
				// An empty or missing prodId falls back to item id "1".
				order.itemId = TextUtils.isEmpty(prodId) ? "1" : prodId;
				order.itemName = prodName;
				order.orderId = sdkOrderId;
				order.roleId = roleId;
				order.serverId = serverId;
				order.remark = extData;
				order.amount = amount;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return order;
	}
	
	private void registerExitHandler() {
		webView.registerHandler(ACTION_EXIT_GAME, new JsCallHandler() {

			@Override
			public void onCall(String action, String data) {
				exitGame();
			}

		});
	}
	private void registerReportHandler() {
		webView.registerHandler(ACTION_REPORT, new JsCallHandler() {

			@Override
			public void onCall(String action, final String data) {
				// Parsing and reporting run on a new thread, so the JS bridge call returns at
				// once; Gson gives null for empty input, and then nothing is reported.
				new Thread(new Runnable() {

					@Override
					public void run() {
						JsReportEntity entity = new Gson().fromJson(data, JsReportEntity.class);
						if(entity!=null){
							reportGameData(buildGameDataInfo(entity));
							Log.d(logTag, data);
						}
					}
				}).start();
				
			}

		});

	}

	/**
	 * Role, name and server are copied as they are; the act is chosen from action (and, for
	 * onscene, from actionvalue). An unmatched action leaves mAct unset.
	 */
	private SdkGameDataInfo buildGameDataInfo(JsReportEntity entity) {
		SdkGameDataInfo gameInfo = new SdkGameDataInfo();
		gameInfo.mRoleId = entity.getRoleid();
		gameInfo.mRoleName = entity.getRolename();
		gameInfo.mServerId = entity.getGser();
		String action = entity.getAction();
		// For example action "onscene" with actionvalue "firstscene" gives GAMEFIRST_SCENE, and
		// "levelup" with "35" gives ROLE_UPDATE with mLevel "35".
		if ("onscene".equalsIgnoreCase(action)) {
			String actionvalue = entity.getActionvalue();
			if ("createrolescene".equalsIgnoreCase(actionvalue)) {
				gameInfo.mAct = GameDataAct.CREATEROLE_SCENE;
			} else if ("firstscene".equalsIgnoreCase(actionvalue)) {
				gameInfo.mAct = GameDataAct.GAMEFIRST_SCENE;
			}
		} else if ("access".equalsIgnoreCase(action)) {
			gameInfo.mAct = GameDataAct.ENTRY_SERVER;
		} else if ("creterole".equalsIgnoreCase(action)) {
			gameInfo.mAct = GameDataAct.CREATE_ROLE;
		} else if ("levelup".equalsIgnoreCase(action)) {
			gameInfo.mAct = GameDataAct.ROLE_UPDATE;
			gameInfo.mLevel = entity.getActionvalue();
		}
		Log.e(logTag, gameInfo.toString());
		return gameInfo;
	}
	
	/**
	 * A repeated init after success answers at once with onInitSuccess and the game URL; otherwise
	 * the SDK is initialised and the reply comes later through resultListener, category 0.
	 */
	private void initSdk(String data) {
		if(sdkInitialized.get()){
			hideLoading();
			webView.callJs("onInitSuccess", String.format(GAME_URL_JSON_FORMAT, getGameUrl()));
		}else if(!TextUtils.isEmpty(getGameUrl())){
			SdkInitInfo info = new SdkInitInfo();
			info.appid = YYH5SDKApp.appId;
			info.debug = false;
			info.oritentation = YYH5SDKApp.orientation;
			DwSuperPlatform.init(this, info, resultListener);
		}
	}

	private void login() {
		DwSuperPlatform.login(this);
	}
	private void logout() {
		DwSuperPlatform.logout(this);
	}

	private void startPay(SdkPayOrder order) {
		DwSuperPlatform.pay(this, order);
	}
	private void exitGame() {
		DwSuperPlatform.exitGame(this);
	}
	
	private void reportGameData(SdkGameDataInfo gameInfo) {
		DwSuperPlatform.reportGameData(this, gameInfo);
	}
	@Override
	protected void onPause() {
		webView.onPause();
		super.onPause();
		// The SDK hears pause, resume and destroy only after init or login has set the flag.
		if (sdkInitialized.get()) {
			DwSuperPlatform.onPause(this);
		}
		
	}

	@Override
	protected void onResume() {
		webView.onResume();
		super.onResume();
		if (sdkInitialized.get()) {
			DwSuperPlatform.onResume(this);
		}
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
		if (sdkInitialized.get()) {
			DwSuperPlatform.onDestroy(this);
		}
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	/**
	 * Confirming ends the activity and then kills the whole process, unlike the SDK exit dialog
	 * below, which only finishes the activity.
	 */
	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认退出吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						MainActivity.this.finish();
						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
				});

		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Every SDK result arrives here and is dispatched on category: 0 init, 1 login, 2 logout, 3
	 * pay, 4 exit.
	 */
	private IResultListener resultListener = new IResultListener() {
		@Override
		public void onResult(DwResult result) {
			switch (result.category) {
			case 0: // init
				// A failed init sets the flag back to false, so logout and pay stay blocked.
				sdkInitialized.getAndSet(result.success);
				if (flashImage.getAnimation() != null) {
					flashImage.clearAnimation();
				}
				hideLoading();
				if (result.success) {
					webView.callJs("onInitSuccess", String.format(GAME_URL_JSON_FORMAT, getGameUrl()));
				} else {
					webView.callJs("onInitFailure", String.format(ERROR_JSON_FORMAT, result.code, result.reason));
				}
				break;
			case 1: // login
				sdkInitialized.getAndSet(true);
				SdkLoginResult loginResult = (SdkLoginResult)result;
				if (loginResult.success) {
					hideFlashImage();
					hideLoading();
					// The session id becomes sid, and uid is always sent empty.
					webView.callJs("onLoginSuccess", String.format(LOGIN_JSON_FORMAT, loginResult.sessionId,""));
				} else {
					webView.callJs("onLoginFailure", String.format(ERROR_JSON_FORMAT, result.code, result.reason));
				}
				break;
			case 2: // logout
				// Posted to the UI thread because the WebView and the splash view must be touched
				// there; reloading the portal URL brings the page back to its start, to run init
				// again.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						webView.loadUrl(buildGameUrl());
						flashImage.setVisibility(View.VISIBLE);
					}
				});
				break;
			case 3: // pay
				// A successful pay sends onPaySuccess with an empty argument; a failure sends the
				// error JSON.
				if (result.success) {
					SdkPayResult payResult = (SdkPayResult)result;
					webView.callJs("onPaySuccess", "");
				} else {
					Log.e("alex", "zhifu :"+String.format(ERROR_JSON_FORMAT, result.code, result.reason));
					webView.callJs("onPayFailure", String.format(ERROR_JSON_FORMAT, result.code, result.reason));
				}
				break;
			case 4: // exit game
				if(result.success){
					// 201: ask before leaving, 202: leave at once
					if(result.code==201){
						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
						builder.setMessage("确认退出吗？");
						builder.setTitle("提示");
						builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Only this activity is finished here; the process is not killed.
								MainActivity.this.finish();
							}
						});

						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create().show();
					}else if(result.code==202){
						MainActivity.this.finish();
					}
				}
				break;
			default:
				break;
			}
		}
	};
}
