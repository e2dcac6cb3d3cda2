/*
 * A RelativeLayout that, once inflated from XML, looks up its progress bar, failure layout, retry
 * button and failure text by resource id, and lets callers attach a retry click handler.
 */
package com.bradatra.android.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources4.RequestViewResIds;

public class RequestView extends RelativeLayout {

    public View contentView;
    public ProgressBar progressBar;
    public RelativeLayout failedLayout;
    public Button retryButton;
    public TextView failedText;

    public RequestView(Context context) {
        this(context, null);
    }

    public RequestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // These children exist only after inflation finishes. Until then the fields stay null, and
        // calling setOnRetryClickListener earlier would throw NullPointerException.
        progressBar = (ProgressBar) findViewById(RequestViewResIds.request_loading_progressbar);
        failedLayout = (RelativeLayout) findViewById(RequestViewResIds.request_failed_layout);
        retryButton = (Button) findViewById(RequestViewResIds.request_failed_button);
        failedText = (TextView) findViewById(RequestViewResIds.request_failed_text);
    }

    public void setContentView(View view) {
        // Only stored; this method does not add the view to the layout.
        contentView = view;
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }
}
