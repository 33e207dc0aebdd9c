/*
 * Gives typed access to the views of the options_overlay layout, whose root is a RelativeLayout.
 * These are a close ImageButton, three LinearLayout holders for audio, subtitle and video options,
 * and a TextView label for each of the three. Either inflate overload builds the layout and passes
 * its root to bind. bind checks the seven ids in a fixed order and returns a holder only when
 * every one is found; otherwise it reports the first missing id. The holder keeps the same view
 * objects for its whole life, so callers may store it alongside the inflated view.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class OptionsOverlayBinding implements ViewBinding {
  /**
   * The overlay root, typed as RelativeLayout so getRoot callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  /**
   * The three holder fields are LinearLayouts, so options can be added to them at run time through
   * the usual ViewGroup methods.
   */
  @NonNull
  public final LinearLayout llAudioOptionsTextHolder;

  @NonNull
  public final LinearLayout llSubtitleOptionsTextHolder;

  @NonNull
  public final LinearLayout llVideoOptionsTextHolder;

  @NonNull
  public final TextView tvAudioLabel;

  @NonNull
  public final TextView tvSubtitlesLabel;

  @NonNull
  public final TextView tvVideoLabel;

  private OptionsOverlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnClose,
      @NonNull LinearLayout llAudioOptionsTextHolder,
      @NonNull LinearLayout llSubtitleOptionsTextHolder,
      @NonNull LinearLayout llVideoOptionsTextHolder, @NonNull TextView tvAudioLabel,
      @NonNull TextView tvSubtitlesLabel, @NonNull TextView tvVideoLabel) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.llAudioOptionsTextHolder = llAudioOptionsTextHolder;
    this.llSubtitleOptionsTextHolder = llSubtitleOptionsTextHolder;
    this.llVideoOptionsTextHolder = llVideoOptionsTextHolder;
    this.tvAudioLabel = tvAudioLabel;
    this.tvSubtitlesLabel = tvSubtitlesLabel;
    this.tvVideoLabel = tvVideoLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when asked for, happens in the next step so
    // bind still receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.options_overlay, parent, false);
    // With attachToParent true and a null parent, addView is called on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsOverlayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Lookups run in declaration order and id is updated before each one, so on a break id holds
    // the first missing view; if ll_subtitle_options_text_holder is absent, the four later lookups
    // are skipped.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ll_audio_options_text_holder;
      LinearLayout llAudioOptionsTextHolder = ViewBindings.findChildViewById(rootView, id);
      if (llAudioOptionsTextHolder == null) {
        break missingId;
      }

      id = R.id.ll_subtitle_options_text_holder;
      LinearLayout llSubtitleOptionsTextHolder = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitleOptionsTextHolder == null) {
        break missingId;
      }

      id = R.id.ll_video_options_text_holder;
      LinearLayout llVideoOptionsTextHolder = ViewBindings.findChildViewById(rootView, id);
      if (llVideoOptionsTextHolder == null) {
        break missingId;
      }

      id = R.id.tv_audio_label;
      TextView tvAudioLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioLabel == null) {
        break missingId;
      }

      id = R.id.tv_subtitles_label;
      TextView tvSubtitlesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitlesLabel == null) {
        break missingId;
      }

      id = R.id.tv_video_label;
      TextView tvVideoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLabel == null) {
        break missingId;
      }

      // The root cast succeeds only if the layout's top element is a RelativeLayout.
      return new OptionsOverlayBinding((RelativeLayout) rootView, btnClose,
          llAudioOptionsTextHolder, llSubtitleOptionsTextHolder, llVideoOptionsTextHolder,
          tvAudioLabel, tvSubtitlesLabel, tvVideoLabel);
    }
    // getResourceName converts the int id into its full resource name so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
