/*
 * Gives typed access to the stub_fragment layout: a media route button, a poster image, alert,
 * total time and current time texts, more and play-pause images and a seek bar under a
 * ConstraintLayout root. Each inflate overload inflates the layout and forwards its root to bind.
 * bind looks up the eight children by id in declaration order and stops at the first that is
 * absent, throwing a NullPointerException with its resource name. When all are found it returns a
 * holder whose fields never change.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class StubFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ConstraintLayout, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The androidx mediarouter button; the lookup in bind requires that class under
   * media_route_button, or the assignment throws ClassCastException.
   */
  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final ImageView posterStub;

  @NonNull
  public final TextView stubAlertMessage;

  @NonNull
  public final TextView stubAllTime;

  @NonNull
  public final TextView stubCurrentTime;

  @NonNull
  public final ImageView stubMore;

  @NonNull
  public final ImageView stubPlayPause;

  @NonNull
  public final SeekBar stubSeek;

  /**
   * The parameter order matches the lookups in bind; several share ImageView or TextView, so a
   * swap would compile yet bind the wrong views.
   */
  private StubFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull ImageView posterStub,
      @NonNull TextView stubAlertMessage, @NonNull TextView stubAllTime,
      @NonNull TextView stubCurrentTime, @NonNull ImageView stubMore,
      @NonNull ImageView stubPlayPause, @NonNull SeekBar stubSeek) {
    this.rootView = rootView;
    this.mediaRouteButton = mediaRouteButton;
    this.posterStub = posterStub;
    this.stubAlertMessage = stubAlertMessage;
    this.stubAllTime = stubAllTime;
    this.stubCurrentTime = stubCurrentTime;
    this.stubMore = stubMore;
    this.stubPlayPause = stubPlayPause;
    this.stubSeek = stubSeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind receives the layout's own root; attachToParent true
    // with a null parent fails when addView is called.
    View root = inflater.inflate(R.layout.stub_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before every lookup, so the break leaves it pointing at the view that could not be
    // found.
    missingId: {
      // Order is media_route_button, poster_stub, stub_alert_message, stub_all_time,
      // stub_current_time, stub_more, stub_play_pause, stub_seek; if poster_stub and stub_seek are
      // both absent, only poster_stub is reported.
      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.poster_stub;
      ImageView posterStub = ViewBindings.findChildViewById(rootView, id);
      if (posterStub == null) {
        break missingId;
      }

      id = R.id.stub_alert_message;
      TextView stubAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (stubAlertMessage == null) {
        break missingId;
      }

      id = R.id.stub_all_time;
      TextView stubAllTime = ViewBindings.findChildViewById(rootView, id);
      if (stubAllTime == null) {
        break missingId;
      }

      id = R.id.stub_current_time;
      TextView stubCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (stubCurrentTime == null) {
        break missingId;
      }

      id = R.id.stub_more;
      ImageView stubMore = ViewBindings.findChildViewById(rootView, id);
      if (stubMore == null) {
        break missingId;
      }

      id = R.id.stub_play_pause;
      ImageView stubPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (stubPlayPause == null) {
        break missingId;
      }

      id = R.id.stub_seek;
      SeekBar stubSeek = ViewBindings.findChildViewById(rootView, id);
      if (stubSeek == null) {
        break missingId;
      }

      return new StubFragmentBinding((ConstraintLayout) rootView, mediaRouteButton, posterStub,
          stubAlertMessage, stubAllTime, stubCurrentTime, stubMore, stubPlayPause, stubSeek);
    }
    // Builds the message from the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
