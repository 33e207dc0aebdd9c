// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.ui.DefaultTimeBar: a time bar drawn as a
// SeekBar, whose progress is the position; touching, moving and releasing the thumb are the scrub events.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import androidx.annotation.Nullable;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Turns a SeekBar's thumb touch, drag and release into scrub events, with the progress as the
 * position; a scrub stop here never reports a cancel, which the library's bar can report.
 */
public class DefaultTimeBar extends SeekBar implements TimeBar {

  private final CopyOnWriteArraySet<OnScrubListener> listeners = new CopyOnWriteArraySet<>();

  public DefaultTimeBar(Context context) {
    this(context, null);
  }

  public DefaultTimeBar(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, android.R.attr.seekBarStyle);
  }

  public DefaultTimeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOnSeekBarChangeListener(
        new OnSeekBarChangeListener() {
          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {
            for (OnScrubListener listener : listeners) {
              listener.onScrubStart(DefaultTimeBar.this, seekBar.getProgress());
            }
          }

          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
              for (OnScrubListener listener : listeners) {
                listener.onScrubMove(DefaultTimeBar.this, progress);
              }
            }
          }

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {
            for (OnScrubListener listener : listeners) {
              listener.onScrubStop(DefaultTimeBar.this, seekBar.getProgress(), false);
            }
          }
        });
  }

  @Override
  public void addListener(OnScrubListener listener) {
    listeners.add(listener);
  }
}
