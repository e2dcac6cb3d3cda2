/*
 * Lays out a RecyclerView list in a line with predictive item animations turned off, so adapter
 * changes animate without a pre-layout pass.
 */
package com.bradatra.android.mamo.ui.contentlist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager without predictive item animations.
 */
@StabilityInferred(parameters = 1)
public final class NpaLinearLayoutManager extends LinearLayoutManager {
  @Override
  public boolean supportsPredictiveItemAnimations() {
    return false;
  }

  /**
   * Takes the XML inflation arguments, so a layout file can name this manager along with its
   * attributes.
   */
  public NpaLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }
}
