package com.melvitra.saaxxvideoplayer.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

// RecyclerView that passes only 90% of the vertical velocity on to fling
public class MyRecyclerView extends RecyclerView {
  public MyRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean fling(int velocityX, int velocityY) {
    // The cast truncates toward zero: 1000 becomes 900 and -15 becomes -13, while velocityX passes
    // through unchanged.
    return super.fling(velocityX, (int) (velocityY * 0.9));
  }
}
