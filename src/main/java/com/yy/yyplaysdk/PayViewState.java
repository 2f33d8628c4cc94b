/*
 * Observable state of the pay dialog: show, showType, progressText and channels are KVO keys
 * changed through setValue. The amount range, the selection and the channel texts are plain fields
 * that notify no observer.
 */
package com.yy.yyplaysdk;

import com.yy.yyplaysdk.model.pay.PayType;
import com.yy.yyplaysdk.serversdk.fw.kvo.KvoAnnotation;

import java.util.ArrayList;
import java.util.List;

public class PayViewState extends KvoEvent.Source {
    /**
     * Values of showType, which starts at 0, that is SHOW_TYPE_NONE.
     */
    public static final int SHOW_TYPE_NONE = 0;
    public static final int SHOW_TYPE_PROGRESS = 1;
    public static final int SHOW_TYPE_CHANNELS = 2;
    public static final int SHOW_TYPE_ERROR = 3;

    public static final int CHANNEL_STATE_IDLE = 0;
    public static final int CHANNEL_STATE_LOADING = 1;
    public static final int CHANNEL_STATE_DONE = 2;

    public static final String KEY_SHOW = "show";
    public static final String KEY_SHOW_TYPE = "showType";
    public static final String KEY_CHANNELS = "channels";
    public static final String KEY_PROGRESS_TEXT = "progressText";

    /**
     * The amount bounds, the step and the chosen index are plain fields, so changing them notifies
     * no observer.
     */
    public float minAmount;
    public float maxAmount;
    public float amountStep;
    public int selectedIndex;
    /**
     * Looks the text up through SdkContext.current by resource id.
     */
    public void showProgress(int progressTextId) {
        // The text is set before showType so showType observers read the new text.
        setValue(KEY_PROGRESS_TEXT, SdkContext.current.getString(progressTextId));
        setValue(KEY_SHOW_TYPE, SHOW_TYPE_PROGRESS);
    }

    @KvoAnnotation(name = KEY_PROGRESS_TEXT)
    public String progressText;

    public String channelTitle;
    public String channelHint;
    public String channelMessage;

    @KvoAnnotation(name = KEY_SHOW_TYPE)
    public int showType;

    @KvoAnnotation(name = KEY_SHOW)
    public boolean show = false;

    @KvoAnnotation(name = KEY_CHANNELS)
    public List<PayType> channels = new ArrayList<>();

    public String emptyChannelText = "";
}
