package io.dcloud.feature.uniapp;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the uni-app SDK's page instance, which the uni-app runtime (not served by any
 * registry here) creates for each page: it holds the page's Context and hands each event that a
 * component fires to the listener that the host sets.
 */
public class UniSDKInstance {

    public interface OnEventListener {
        void onEvent(String type, Map<String, Object> params);
    }

    private final Context context;
    private OnEventListener onEventListener;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    public void fireEvent(String type, Map<String, Object> params) {
        if (onEventListener != null) onEventListener.onEvent(type, params);
    }
}
