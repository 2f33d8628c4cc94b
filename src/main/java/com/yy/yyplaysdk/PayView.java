/*
 * Payment screen with four stacked containers, the pay form, progress, failure and success; each
 * show method makes exactly one of them visible and fills its texts. The pay form shows up to two
 * channel icons chosen by setShowTypes, and tapping one reports the stored channel id through
 * ChannelChooseListener. The close, back and retry buttons all share the listener given to
 * setButtonClickListener. A WebView loads pages given to loadUrl, and any link that is not http,
 * https or about is handed to the system as a view intent instead.
 */
package com.yy.yyplaysdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.yyplaysdk.model.pay.PayType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值界面内容
 *
 */
@SuppressWarnings("WeakerAccess")
public class PayView extends RelativeLayout {
    /**
     * Number of channel icon slots; it sizes channelIcons and channelIds and caps how many pay
     * types setShowTypes can show.
     */
    private static final int CHANNEL_SLOTS = 2;
    /**
     * Maps a pay channel id to its icon drawable; a pay type whose id is not a key here is never
     * shown.
     */
    private static final Map<Integer, Integer> CHANNEL_ICONS = new HashMap<>(CHANNEL_SLOTS);

    static {
        CHANNEL_ICONS.put(1, ResourceUtil.getDrawableId("ypd_icon_alipay"));
        CHANNEL_ICONS.put(5, ResourceUtil.getDrawableId("ypd_icon_weixin_pay"));
    }

    private RelativeLayout payContainer; // 充值容器

    private RelativeLayout failedContainer; // 失败信息容器

    private RelativeLayout successContainer; // 成功信息容器

    private LinearLayout progressContainer; // 进度容器

    private TextView progressText; // 进度消息

    private TextView itemNameText; // 商品名

    private TextView amountText; // 金额

    private TextView balanceNotEnoughText; // 余额不足提示

    private TextView chooseChannelText; // 选择充值方式

    private TextView serverTipText; // 服务提示文本

    private TextView accountTipText; // 账户提示文本

    private TextView failedText; // 充值失败消息

    private TextView successItemNameText; // 成功的商品名

    private TextView successAmountText; // 成功金额

    private WebView webView;

    private ImageView[] channelIcons; // 渠道图标

    /**
     * Channel id shown in each icon slot, at the same index as channelIcons; written by
     * setShowTypes and read on click.
     */
    private Integer[] channelIds;

    private ChannelChooseListener channelChooseListener;

    public PayView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId("ypd_view_pay"), this);

        setBackgroundResource(ResourceUtil.getDrawableId("ypd_background_common"));

        // 容器
        payContainer = (RelativeLayout) findViewById(ResourceUtil.getId("ypd_vp_layout_pay"));
        failedContainer = (RelativeLayout) findViewById(ResourceUtil.getId("ypd_vp_layout_failed"));
        successContainer = (RelativeLayout) findViewById(ResourceUtil.getId("ypd_vp_layout_success"));
        progressContainer = (LinearLayout) findViewById(ResourceUtil.getId("ypd_vp_progress"));

        progressText = (TextView) findViewById(ResourceUtil.getId("ypd_view_progress_text"));

        webView = (WebView) findViewById(ResourceUtil.getId("ypd_pay_webview"));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("webview", "shouldOverrideUrlLoading" + url);
                boolean handled = false;
                // Any URL not starting with http (which covers https) or about is opened by
                // another app through a view intent. Returning true stops the WebView from loading
                // it itself, even when no app could open it.
                if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("about")) {
                    Log.e("3333", "weixin url = " + url);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // NEW_TASK lets the intent start from a Context that may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    intent.setData(Uri.parse(url));

                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger2.e("BrowserView", "shouldOverrideUrlLoading url :" + url + "; e:" + e.toString());
                    }
                    handled = true;
                }
                return handled;
            }

            // Load errors are only logged; the shown container does not change.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.d("webview", "onReceivedError" + description);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.d("webview", error.toString());
                // On a certificate error the load is cancelled rather than continued.
                handler.cancel();
            }
        });

        // 充值容器数据
        accountTipText = (TextView) findViewById(ResourceUtil.getId("tv_pay_tip_payaccount"));
        serverTipText = (TextView) findViewById(ResourceUtil.getId("tv_pay_tip_payserver"));
        itemNameText = (TextView) findViewById(ResourceUtil.getId("ypd_vp_pay_item_name"));
        amountText = (TextView) findViewById(ResourceUtil.getId("ypd_vp_pay_amount_value"));
        balanceNotEnoughText = (TextView) findViewById(ResourceUtil.getId("ypd_vp_pay_balance_not_enough"));
        // 选择充值渠道
        chooseChannelText = (TextView) findViewById(ResourceUtil.getId("ypd_vp_pay_choose_channel"));

        // 充值结果数据
        successItemNameText = (TextView) findViewById(ResourceUtil.getId("ypd_vp_success_item_name"));
        successAmountText = (TextView) findViewById(ResourceUtil.getId("ypd_vp_success_amount_value"));
        failedText = (TextView) findViewById(ResourceUtil.getId("ypd_vp_failed"));

        channelIcons = new ImageView[CHANNEL_SLOTS];
        channelIcons[0] = (ImageView) findViewById(ResourceUtil.getId("ypd_vp_pay_type_0"));
        channelIcons[0].setOnClickListener(channelClickListener);
        channelIcons[1] = (ImageView) findViewById(ResourceUtil.getId("ypd_vp_pay_type_1"));
        channelIcons[1].setOnClickListener(channelClickListener);

        // Entries stay null until setShowTypes fills them.
        channelIds = new Integer[CHANNEL_SLOTS];
    }

    public void setChannelChooseListener(ChannelChooseListener listener) {
        channelChooseListener = listener;
    }

    public void setButtonClickListener(View.OnClickListener onClickListener) {
        // One listener receives clicks from all four buttons, so it must tell them apart by view
        // id.
        findViewById(ResourceUtil.getId("ypd_vp_close")).setOnClickListener(onClickListener);
        findViewById(ResourceUtil.getId("ypd_vp_failed_back")).setOnClickListener(onClickListener);
        findViewById(ResourceUtil.getId("ypd_vp_failed_retry")).setOnClickListener(onClickListener);
        findViewById(ResourceUtil.getId("ypd_vp_success_back")).setOnClickListener(onClickListener);

    }

    public void showProgress(String message) {
        // Hidden containers use INVISIBLE, so they keep their layout space while only the progress
        // container shows.
        payContainer.setVisibility(View.INVISIBLE);
        failedContainer.setVisibility(View.INVISIBLE);
        successContainer.setVisibility(View.INVISIBLE);
        progressContainer.setVisibility(View.VISIBLE);

        progressText.setText(message);
    }

    public void showPayInfo(PayViewState data) {
        payContainer.setVisibility(View.VISIBLE);
        failedContainer.setVisibility(View.INVISIBLE);
        successContainer.setVisibility(View.INVISIBLE);
        progressContainer.setVisibility(View.INVISIBLE);

        // 余额不足提示
        balanceNotEnoughText.setVisibility(data.selectedIndex != 0 ? View.VISIBLE : View.GONE);

        switch (data.selectedIndex) {
            case 1:
                String hintyb = String.format(getStringById(ResourceUtil.getStringId("ypd_pay_yb_not_enough")), DialogHelper.formatAmount(data.maxAmount));
                Spannable ybSpannable = new SpannableString(hintyb);
                // Only the text from character 11 to the end is coloured; the formatted string
                // must be at least 11 characters long, or setSpan throws.
                ybSpannable.setSpan(new ForegroundColorSpan(0xFFFD3008), 11, hintyb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                balanceNotEnoughText.setText(ybSpannable);
                break;
            case 2:
                String hintdjq = String.format(getStringById(ResourceUtil.getStringId("ypd_pay_djq_not_enough")), DialogHelper.formatAmount(data.amountStep));
                Spannable djqSpannable = new SpannableString(hintdjq);
                // Same colouring for this string, starting at character 10.
                djqSpannable.setSpan(new ForegroundColorSpan(0xFFFD3008), 10, hintdjq.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                balanceNotEnoughText.setText(djqSpannable);
                break;
        }
        // Any nonzero selectedIndex switches the heading to the choose-another-channel text.
        chooseChannelText.setText(data.selectedIndex != 0 ? getStringById(ResourceUtil.getStringId("ypd_pay_choose_other_channel")) : getStringById(ResourceUtil.getStringId("ypd_pay_choose_channel")));

        itemNameText.setText(data.emptyChannelText);

        serverTipText.setText(data.channelMessage);

        accountTipText.setText(data.channelHint);

        String amount = String.format(getStringById(ResourceUtil.getStringId("ypd_amount")), DialogHelper.formatAmount(data.minAmount));
        Spannable amountSpannable = new SpannableString(amount);
        // Only the last character of the formatted amount takes this colour.
        amountSpannable.setSpan(new ForegroundColorSpan(0xFF616060), amount.length() - 1, amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        amountText.setText(amountSpannable);
    }


    /**
     * Loads the page into the WebView; link handling follows the client set up in initViews.
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void showFailed(String message) {
        payContainer.setVisibility(View.INVISIBLE);
        failedContainer.setVisibility(View.VISIBLE);
        successContainer.setVisibility(View.INVISIBLE);
        progressContainer.setVisibility(View.INVISIBLE);

        failedText.setText(message);
    }

    /**
     * amount goes through DialogHelper.formatAmount into the ypd_amount string; as on the pay
     * form, only the last character is recoloured.
     */
    public void showSuccess(String message, float amount) {
        payContainer.setVisibility(View.INVISIBLE);
        failedContainer.setVisibility(View.INVISIBLE);
        successContainer.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.INVISIBLE);

        successItemNameText.setText(message);

        String formattedAmount = String.format(getStringById(ResourceUtil.getStringId("ypd_amount")), DialogHelper.formatAmount(amount));
        Spannable amountSpannable = new SpannableString(formattedAmount);
        amountSpannable.setSpan(new ForegroundColorSpan(0xFF959393), formattedAmount.length() - 1, formattedAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        successAmountText.setText(amountSpannable);
    }

    // 设置渠道图标
    public void setShowTypes(List<PayType> payTypes) {
        // Fills slots in list order, skipping types with no icon and any that come after both
        // slots are filled. For example, channel ids [5, 3, 1] put 5 in slot 0, skip 3 and put 1
        // in slot 1.
        int index = 0;
        for (PayType payType : payTypes) {
            Integer resId = CHANNEL_ICONS.get(payType.getPayChannelId());
            if (resId == null || index >= CHANNEL_SLOTS) {
                continue;
            }

            channelIcons[index].setImageResource(resId);
            channelIcons[index].setVisibility(View.VISIBLE);

            channelIds[index] = payType.getPayChannelId();
            ++index;
        }

        // Unused slots are made INVISIBLE, so they keep their place but do not take taps.
        for (int i = index; i < CHANNEL_SLOTS; i++) {
            channelIcons[i].setVisibility(View.INVISIBLE);
        }
    }

    private String getStringById(int id) {
        return getContext().getString(id);
    }

    /**
     * Finds the tapped icon by identity and returns the channel id that setShowTypes stored for
     * that slot.
     */
    private int getChannelId(View view) {
        int index = -1;
        if (channelIcons[0] == view) {
            index = 0;
        } else if (channelIcons[1] == view) {
            index = 1;
        } else if (channelIcons[2] == view) {
            index = 2;
        } else if (channelIcons[3] == view) {
            index = 3;
        } else if (channelIcons[4] == view) {
            index = 4;
        } else if (channelIcons[5] == view) {
            index = 5;
        }

        return index > -1 ? channelIds[index] : -1000;
    }

    /**
     * Assigned by a field initializer, so it exists before initViews attaches it in the
     * constructor; taps are ignored while no ChannelChooseListener is set.
     */
    private View.OnClickListener channelClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (channelChooseListener != null) {
                channelChooseListener.onChannelChosen(getChannelId(v));
            }
        }
    };

    /**
     * Receives the pay channel id of the tapped icon.
     */
    public interface ChannelChooseListener {
        void onChannelChosen(int channelId);
    }
}
