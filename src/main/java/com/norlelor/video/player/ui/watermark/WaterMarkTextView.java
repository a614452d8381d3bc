/*
 * A TextView for watermark labels: each constructor removes font padding, adds a shadow and sets
 * the text size from a 30dp dimension. mTextSize keeps that base size, and mRealSize holds the
 * size a caller last applied, which ProgramRecordNumberView writes and reads to decide visibility.
 */
package com.norlelor.video.player.ui.watermark;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.gitvvideo.letv.R;

public class WaterMarkTextView extends TextView
{
  public float mRealSize;
  public float mTextSize;

  public WaterMarkTextView(Context context)
  {
    super(context);
    AppMethodBeat.i(49918);
    init();
    AppMethodBeat.o(49918);
  }

  public WaterMarkTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    AppMethodBeat.i(49927);
    init();
    AppMethodBeat.o(49927);
  }

  public WaterMarkTextView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    AppMethodBeat.i(49935);
    init();
    AppMethodBeat.o(49935);
  }

  private void init()
  {
    AppMethodBeat.i(49943);
    setIncludeFontPadding(false);
    setShadowLayer(5.0F, 0.0F, 0.0F, getContext().getResources().getColor(R.color.water_mark_shadow_color));
    // The value from getDimension is applied as-is.
    mTextSize = getContext().getResources().getDimension(R.dimen.dimen_30dp);
    mRealSize = mTextSize;
    setTextSize(TypedValue.COMPLEX_UNIT_PX, mRealSize);
    AppMethodBeat.o(49943);
  }

  public void updateTextSize(float scale)
  {
    AppMethodBeat.i(49950);
    // Scaling from the base size keeps repeated calls from compounding; mRealSize is left
    // unchanged.
    float size = mTextSize * scale;
    setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    AppMethodBeat.o(49950);
  }
}
