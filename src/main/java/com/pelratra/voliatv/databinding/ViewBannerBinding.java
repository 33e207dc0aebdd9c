/*
 * Binds the view_banner layout, whose root must be a BannerView, to its paging and carousel
 * children. Both inflate overloads inflate the layout without attaching it, add the root to the
 * parent if asked, and then call bind(). bind() looks up the two children in order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.v2.ui.main.BannerView;
import com.pelratra.v2.ui.main.Paging;
import com.pelratra.v2.ui.views.carousel.CarouselView;
import com.pelratra.voliatv.R;

public final class ViewBannerBinding implements ViewBinding {
  @NonNull
  private final BannerView rootView;

  @NonNull
  public final Paging paging;

  @NonNull
  public final CarouselView vbBannerCv;

  private ViewBannerBinding(@NonNull BannerView rootView, @NonNull Paging paging,
      @NonNull CarouselView vbBannerCv) {
    this.rootView = rootView;
    this.paging = paging;
    this.vbBannerCv = vbBannerCv;
  }

  @Override
  @NonNull
  public BannerView getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  @UiThread
  public static ViewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params on the root element are not applied, and the caller must
    // attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  @UiThread
  public static ViewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true with a null parent makes
    // the addView call below throw.
    View root = inflater.inflate(R.layout.view_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  public static ViewBannerBinding bind(@NonNull View rootView) {
    // Keeps the id of the most recent lookup, so the exception after the block names the child
    // that was missing.
    int id;
    missingId: {
      // Both ids here come from the other package's R class, not com.pelratra.voliatv.R.
      id = ua.lifecell.tv.R.id.paging;
      Paging paging = ViewBindings.findChildViewById(rootView, id);
      if (paging == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.vbBannerCv;
      CarouselView vbBannerCv = ViewBindings.findChildViewById(rootView, id);
      if (vbBannerCv == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // wrong root type could throw ClassCastException.
      return new ViewBannerBinding((BannerView) rootView, paging, vbBannerCv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
