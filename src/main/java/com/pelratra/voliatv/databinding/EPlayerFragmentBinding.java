/*
 * Gives typed access to the views of the player fragment layout: a PlayerView, two FrameLayout
 * containers, a ToLoginView and three plain views found by id, plus the ConstraintLayout root.
 * inflate builds the layout and passes its root to bind. bind stores the root twice, as rootView
 * and as main, then looks up each child in order. The first child that is absent stops the
 * lookups, and bind throws a NullPointerException naming its id, so a returned binding has every
 * field set.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.views.ToLoginView;
import com.pelratra.voliatv.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class EPlayerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root, not a nested layout: bind casts rootView itself into this field, so main and
   * getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * Typed as a plain View, so any view class under this id passes the lookup; only its absence can
   * fail.
   */
  @NonNull
  public final View pfCenterHorizontal;

  @NonNull
  public final FrameLayout pfHolderContainer;

  @NonNull
  public final FrameLayout pfSettingsContainer;

  @NonNull
  public final View playerClickBlocker;

  @NonNull
  public final ToLoginView playerToLogin;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final View playerVisibilityBlocker;

  private EPlayerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull View pfCenterHorizontal,
      @NonNull FrameLayout pfHolderContainer, @NonNull FrameLayout pfSettingsContainer,
      @NonNull View playerClickBlocker, @NonNull ToLoginView playerToLogin,
      @NonNull PlayerView playerView, @NonNull View playerVisibilityBlocker) {
    this.rootView = rootView;
    this.main = main;
    this.pfCenterHorizontal = pfCenterHorizontal;
    this.pfHolderContainer = pfHolderContainer;
    this.pfSettingsContainer = pfSettingsContainer;
    this.playerClickBlocker = playerClickBlocker;
    this.playerToLogin = playerToLogin;
    this.playerView = playerView;
    this.playerVisibilityBlocker = playerVisibilityBlocker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind gets this layout's root and not the parent; a
    // parent is used only for layout params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.e_player_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EPlayerFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the first view that was not found.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException at once, ahead of any missing-view check.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.pfCenterHorizontal;
      View pfCenterHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (pfCenterHorizontal == null) {
        break missingId;
      }

      id = R.id.pfHolderContainer;
      FrameLayout pfHolderContainer = ViewBindings.findChildViewById(rootView, id);
      if (pfHolderContainer == null) {
        break missingId;
      }

      // This and the later ids come from another package's R class; the lookup works the same way,
      // but the ids depend on that package's resources.
      id = ua.lifecell.tv.R.id.pfSettingsContainer;
      FrameLayout pfSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (pfSettingsContainer == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerClickBlocker;
      View playerClickBlocker = ViewBindings.findChildViewById(rootView, id);
      if (playerClickBlocker == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerToLogin;
      ToLoginView playerToLogin = ViewBindings.findChildViewById(rootView, id);
      if (playerToLogin == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerView;
      // The PlayerView lookup fails with ClassCastException if the view under this id is of
      // another class, and with the missing-view error if there is none.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.playerVisibilityBlocker;
      View playerVisibilityBlocker = ViewBindings.findChildViewById(rootView, id);
      if (playerVisibilityBlocker == null) {
        break missingId;
      }

      // Reached only once all seven lookups have returned views; the root is cast again for
      // rootView, matching main.
      return new EPlayerFragmentBinding((ConstraintLayout) rootView, main, pfCenterHorizontal,
          pfHolderContainer, pfSettingsContainer, playerClickBlocker, playerToLogin, playerView,
          playerVisibilityBlocker);
    }
    // getResourceName turns the id left in id into its full resource name for the message; for
    // example, a layout without playerToLogin ends with that id named, and playerView is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
