/*
 * Screen progress lives in a PayViewState whose keys are bound by name to the four observer
 * methods, so each setValue re-renders PayView instead of code touching the view directly. The
 * order and result listener reach the new activity through two static fields that onCreate takes
 * and clears, since neither goes into the Intent. All server calls share PayCallback, which parses
 * the raw answer and turns any failure into the error view. payOrderId, waitingForPay and paid
 * carry the order across the trip out to the pay page and back. report() runs at most once, from
 * end() or onDestroy.
 */
package com.yy.yyplaysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.duowan.supersdk.entity.SdkPayOrder;
import com.duowan.supersdk.result.IResultListener;
import com.duowan.supersdk.result.SdkPayResult;
import com.google.gson.Gson;
import com.yy.yyplaysdk.model.pay.OrderInfo;
import com.yy.yyplaysdk.model.pay.PayType;
import com.yy.yyplaysdk.serversdk.fw.kvo.KvoAnnotation;
import com.yy.yyplaysdk.serversdk.module.db.tables.JLoginHistoryItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * The pay screen. Hosts PayView and drives it from a PayViewState: asks for the channels, places
 * the order for the chosen one, loads the pay page it gets back, and asks the order state when the
 * user comes back from paying. When the screen closes the game hears a DwResult of category 3,
 * a success only when the order state said paid.
 */
public class PayActivity extends Activity {
    public static final String EXTRA_APP_ID = "intent_key_id";
    public static final String EXTRA_PORTRAIT = "_is_portrait";
    /** The order state that means paid. */
    private static final int ORDER_STATE_PAID = 1;
    /**
     * KEYS and OBSERVERS are parallel: entry i binds state key KEYS[i] to the method named
     * OBSERVERS[i], so both must keep the same order; onCreate and onDestroy walk them with one
     * index.
     */
    private static final String[] KEYS = {PayViewState.KEY_SHOW, PayViewState.KEY_SHOW_TYPE,
            PayViewState.KEY_PROGRESS_TEXT, PayViewState.KEY_CHANNELS};
    private static final String[] OBSERVERS = {"onShowChanged", "onShowTypeChanged",
            "onProgressTextChanged", "onChannelsChanged"};

    /**
     * They hold the order and listener only between pay() and the next onCreate, which takes and
     * nulls them; each pay() overwrites what is there.
     */
    private static SdkPayOrder pendingOrder;
    private static IResultListener pendingListener;

    private final Gson gson = new Gson();
    private final PayViewState state = new PayViewState();
    private PayView payView;
    private String appId;
    private long uid;
    private SdkPayOrder order;
    private IResultListener listener;
    /**
     * Null until placeOrder succeeds; retry() uses that to choose between asking the order state
     * again and starting over.
     */
    private String payOrderId;
    /** Set once the pay page is loaded; the next resume asks the order state. */
    private boolean waitingForPay;
    /**
     * Set only by an order-state answer equal to ORDER_STATE_PAID; it alone decides success and
     * code in report().
     */
    private boolean paid;
    private boolean reported;

    /**
     * Opens the pay screen for an order of the game appId; the listener hears how it ends.
     */
    public static void pay(Context context, String appId, boolean portrait, SdkPayOrder order, IResultListener listener) {
        pendingOrder = order;
        pendingListener = listener;
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(EXTRA_APP_ID, appId);
        intent.putExtra(EXTRA_PORTRAIT, portrait);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = getIntent().getStringExtra(EXTRA_APP_ID);
        // Without an EXTRA_PORTRAIT extra the screen defaults to portrait.
        setRequestedOrientation(getIntent().getBooleanExtra(EXTRA_PORTRAIT, true)
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        order = pendingOrder;
        listener = pendingListener;
        pendingOrder = null;
        pendingListener = null;

        payView = new PayView(this);
        setContentView(payView);
        payView.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == ResourceUtil.getId("ypd_vp_failed_retry")) {
                    retry();
                } else {
                    // close, failed back and success back all leave the screen
                    end();
                }
            }
        });
        payView.setChannelChooseListener(new PayView.ChannelChooseListener() {
            @Override
            public void onChannelChosen(int channelId) {
                // A chosen id of -1000 places no order; any other id goes to placeOrder.
                if (channelId != -1000) {
                    placeOrder(channelId);
                }
            }
        });
        // Bound before the first setValue below, so KEY_SHOW and every later change already reach
        // the observers.
        for (int i = 0; i < KEYS.length; i++) {
            KvoEvent.bind(state, KEYS[i], this, OBSERVERS[i]);
        }
        state.setValue(PayViewState.KEY_SHOW, true);
        start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before querying, so each placed order gets one automatic query; further queries
        // come only from retry().
        if (waitingForPay) {
            waitingForPay = false;
            queryOrderState();
        }
    }

    @Override
    public void onBackPressed() {
        end();
    }

    @Override
    protected void onDestroy() {
        for (int i = 0; i < KEYS.length; i++) {
            KvoEvent.unbind(state, KEYS[i], this, OBSERVERS[i]);
        }
        GameAppObject app = GameAppObject.findByAppId(appId);
        // Cleared only while the app still holds this screen's callback, so a listener set by a
        // newer pay screen stays in place.
        if (app != null && app.getPayTypeListener() == payTypesCallback) {
            app.clearPayTypeListener();
        }
        // Covers a close that skipped end(), such as the system finishing the activity; after
        // end() it returns at once.
        report();
        super.onDestroy();
    }

    /** Shows the order and asks for the channels; before login it says so instead. */
    private void start() {
        GameAppObject app = GameAppObject.findByAppId(appId);
        JLoginHistoryItem user = app != null ? app.getLoginItem() : null;
        // A null app also gives a null user, so past this check app is non-null for
        // setPayTypeListener below.
        if (user == null) {
            showError(getString(ResourceUtil.getStringId("ypd_pay_but_not_login")));
            return;
        }
        uid = user.uid;
        // Set directly, not through setValue, so no observer hears them; showPayInfo(state) reads
        // them when the channel view renders.
        state.emptyChannelText = order.itemName;
        state.channelHint = getString(ResourceUtil.getStringId("ypd_pay_account"),
                TextUtils.isEmpty(user.account) ? user.nick : user.account);
        state.channelMessage = getString(ResourceUtil.getStringId("ypd_pay_server"), order.serverId);
        state.minAmount = order.amount;
        state.showProgress(ResourceUtil.getStringId("ypd_get_pay_types"));
        // The channels reach the view only through payTypesCallback, not through this request's
        // onData, so the listener is set before the request goes out.
        app.setPayTypeListener(payTypesCallback);
        new SdkApiClient().queryChannels(appId, new PayCallback("ypd_pay_failed") {
            @Override
            void onData(JSONObject json) throws JSONException {
                // A missing or non-array "data" throws JSONException, which PayCallback turns into
                // the ypd_pay_failed error view.
                PayType[] types = gson.fromJson(json.getJSONArray("data").toString(), PayType[].class);
                GameAppObject.findByAppId(appId).onPayTypeListRes(Arrays.asList(types));
            }
        });
    }

    /**
     * As a field initializer it exists before onCreate runs, and onDestroy compares this same
     * reference before clearing the app's listener.
     */
    private final PayTypesCallback payTypesCallback = new PayTypesCallback() {
        @Override
        public void onGetPayTypes() {
            state.setValue(PayViewState.KEY_CHANNELS, GameAppObject.findByAppId(appId).getPayTypes());
            state.setValue(PayViewState.KEY_SHOW_TYPE, PayViewState.SHOW_TYPE_CHANNELS);
        }
    };

    private void placeOrder(int channelId) {
        state.showProgress(ResourceUtil.getStringId("ypd_paying"));
        // toJsonTree then fromJson fill OrderInfo by these key names; Gson drops a key that
        // matches no field without an error.
        Map<String, Object> fields = new HashMap<>();
        fields.put("serverId", order.serverId);
        fields.put("roleId", order.roleId);
        fields.put("payChannelId", channelId);
        fields.put("sdkOrderId", order.orderId);
        fields.put("amount", order.amount);
        fields.put("prodName", order.itemName);
        fields.put("extData", order.remark);
        fields.put("channel", ChannelHelper.getChannel(appId));
        OrderInfo orderInfo = gson.fromJson(gson.toJsonTree(fields), OrderInfo.class);
        new SdkApiClient().placeOrder(appId, orderInfo, new PayCallback("ypd_pay_failed") {
            @Override
            void onData(JSONObject json) throws JSONException {
                JSONObject data = json.getJSONObject("data");
                // Stored before the page loads, so a retry from here on asks the order state
                // instead of starting over.
                payOrderId = data.getString("payOrderId");
                waitingForPay = true;
                payView.loadUrl(BaseApiClient.resolveUrl(data.getString("payUrl")));
            }
        });
    }

    private void queryOrderState() {
        state.showProgress(ResourceUtil.getStringId("ypd_get_pay_result"));
        new SdkApiClient().queryOrderState(appId, uid, payOrderId, new PayCallback("ypd_get_pay_result_failed") {
            @Override
            void onData(JSONObject json) throws JSONException {
                // Any other state shows ypd_pay_failed; retry then queries again, since payOrderId
                // is set.
                if (json.getJSONObject("data").getInt("state") == ORDER_STATE_PAID) {
                    paid = true;
                    // SHOW_TYPE_NONE makes render() draw nothing, leaving showSuccess's view in
                    // place; paid is already true, so a close from here reports success.
                    state.setValue(PayViewState.KEY_SHOW_TYPE, PayViewState.SHOW_TYPE_NONE);
                    payView.showSuccess(order.itemName, order.amount);
                } else {
                    showError(getString(ResourceUtil.getStringId("ypd_pay_failed")));
                }
            }
        });
    }

    /** Asks the order state again once an order is placed, else starts over. */
    private void retry() {
        if (payOrderId != null) {
            queryOrderState();
        } else {
            start();
        }
    }

    private void showError(String message) {
        // progressText doubles as the error text; both setValue calls re-render, and the second
        // one shows the new message.
        state.setValue(PayViewState.KEY_SHOW_TYPE, PayViewState.SHOW_TYPE_ERROR);
        state.setValue(PayViewState.KEY_PROGRESS_TEXT, message);
    }

    private void end() {
        // report() runs while showType still tells an error screen from a cancel; the finish that
        // KEY_SHOW false triggers leads to onDestroy, whose report() returns at once.
        report();
        state.setValue(PayViewState.KEY_SHOW, false);
    }

    /** Tells the game once how the pay ended. */
    private void report() {
        if (reported) {
            return;
        }
        // Marked before the listener check, so even without a listener no later call reports.
        reported = true;
        if (listener == null) {
            return;
        }
        SdkPayResult result = new SdkPayResult();
        // Example: closing the failed view that shows "timeout" gives success false, code 1 and
        // reason "timeout". Closing the channel list gives code 1 with the
        // ypd_pay_canceled_by_user string, and closing after a paid state gives code 0 with an
        // empty reason.
        result.category = 3;
        result.success = paid;
        result.code = paid ? 0 : 1;
        // A failure shown on the screen is the reason; leaving any other screen is a cancel.
        result.reason = paid ? "" : state.showType == PayViewState.SHOW_TYPE_ERROR ? state.progressText
                : getString(ResourceUtil.getStringId("ypd_pay_canceled_by_user"));
        listener.onResult(result);
    }

    private void render() {
        // Only three show types draw; SHOW_TYPE_NONE and any other value leave the view unchanged.
        switch (state.showType) {
            case PayViewState.SHOW_TYPE_PROGRESS:
                payView.showProgress(state.progressText);
                break;
            case PayViewState.SHOW_TYPE_CHANNELS:
                payView.showPayInfo(state);
                break;
            case PayViewState.SHOW_TYPE_ERROR:
                payView.showFailed(state.progressText);
                break;
            default:
                break;
        }
    }

    @KvoAnnotation(name = PayViewState.KEY_SHOW, targetClass = PayViewState.class, thread = 1)
    public void onShowChanged(KvoEvent.ChangeEvent event) {
        // The only place this screen finishes itself; KEY_SHOW true, set in onCreate, does nothing
        // here.
        if (!state.show) {
            finish();
        }
    }

    @KvoAnnotation(name = PayViewState.KEY_SHOW_TYPE, targetClass = PayViewState.class, thread = 1)
    public void onShowTypeChanged(KvoEvent.ChangeEvent event) {
        render();
    }

    @KvoAnnotation(name = PayViewState.KEY_PROGRESS_TEXT, targetClass = PayViewState.class, thread = 1)
    public void onProgressTextChanged(KvoEvent.ChangeEvent event) {
        render();
    }

    @KvoAnnotation(name = PayViewState.KEY_CHANNELS, targetClass = PayViewState.class, thread = 1)
    public void onChannelsChanged(KvoEvent.ChangeEvent event) {
        payView.setShowTypes(state.channels);
    }

    /**
     * Reads a pay server answer {"code":0,"data":...}; errors and unreadable answers show the
     * server's message or the given string. Answers that come after the screen closed are dropped.
     */
    private abstract class PayCallback extends JsonApiCallback {
        private final String failName;

        PayCallback(String failName) {
            // onResponse casts the answer to String and parses the JSON itself.
            super(String.class);
            this.failName = failName;
        }

        abstract void onData(JSONObject json) throws JSONException;

        @Override
        public void onResponse(Object response) {
            // Once finish() has been called, answers from requests this screen started change no
            // state.
            if (isFinishing()) {
                return;
            }
            try {
                onData(new JSONObject((String) response));
            } catch (JSONException e) {
                // An answer that is not JSON, or lacks a field onData reads, shows the same
                // failName text as a network failure.
                onFailure(null, null);
            }
        }

        @Override
        public void onReceivedError(int errorCode, String errorMessage, String body) {
            if (isFinishing()) {
                return;
            }
            // failName is a string resource name, used only when the server's message is empty.
            showError(TextUtils.isEmpty(errorMessage) ? getString(ResourceUtil.getStringId(failName)) : errorMessage);
        }

        @Override
        public void onFailure(Request request, IOException e) {
            if (isFinishing()) {
                return;
            }
            showError(getString(ResourceUtil.getStringId(failName)));
        }
    }
}
