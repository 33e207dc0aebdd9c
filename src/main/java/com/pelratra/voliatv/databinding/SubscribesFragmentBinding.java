/*
 * Wraps the subscribes_fragment layout and exposes its ConstraintLayout root, ten TextViews and
 * one RecyclerView as final fields. Callers either use inflate, which builds the view tree and
 * passes it to bind, or call bind on a view tree they already have. bind looks up every child by
 * id before it calls the private constructor, so any returned instance has all eleven fields set.
 * The object keeps no other state and does no work after it is built.
 */
package com.pelratra.voliatv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelratra.voliatv.R;

public final class SubscribesFragmentBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot; it is the same object that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sfAddPackegeTv;

  @NonNull
  public final TextView sfBalanceTv;

  @NonNull
  public final TextView sfBalanceValueTv;

  @NonNull
  public final TextView sfBonusesValueTv;

  @NonNull
  public final TextView sfContractValueTv;

  @NonNull
  public final TextView sfMyBonusesTv;

  @NonNull
  public final TextView sfMyPackegeTv;

  @NonNull
  public final TextView sfNcontractTv;

  @NonNull
  public final RecyclerView sfSubscribesRv;

  @NonNull
  public final TextView sfTitleTv;

  @NonNull
  public final TextView sfTopupBalance;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the constructor
   * itself only stores the references and checks nothing.
   */
  private SubscribesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sfAddPackegeTv, @NonNull TextView sfBalanceTv,
      @NonNull TextView sfBalanceValueTv, @NonNull TextView sfBonusesValueTv,
      @NonNull TextView sfContractValueTv, @NonNull TextView sfMyBonusesTv,
      @NonNull TextView sfMyPackegeTv, @NonNull TextView sfNcontractTv,
      @NonNull RecyclerView sfSubscribesRv, @NonNull TextView sfTitleTv,
      @NonNull TextView sfTopupBalance) {
    this.rootView = rootView;
    this.sfAddPackegeTv = sfAddPackegeTv;
    this.sfBalanceTv = sfBalanceTv;
    this.sfBalanceValueTv = sfBalanceValueTv;
    this.sfBonusesValueTv = sfBonusesValueTv;
    this.sfContractValueTv = sfContractValueTv;
    this.sfMyBonusesTv = sfMyBonusesTv;
    this.sfMyPackegeTv = sfMyPackegeTv;
    this.sfNcontractTv = sfNcontractTv;
    this.sfSubscribesRv = sfSubscribesRv;
    this.sfTitleTv = sfTitleTv;
    this.sfTopupBalance = sfTopupBalance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached to
    // any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent while this method handles attaching; if attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.subscribes_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribesFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order and stop at the first null, so if both sfBalanceTv and sfTitleTv
    // were absent, the message would name only sfBalanceTv.
    missingId: {
      id = ua.lifecell.tv.R.id.sfAddPackegeTv;
      TextView sfAddPackegeTv = ViewBindings.findChildViewById(rootView, id);
      if (sfAddPackegeTv == null) {
        break missingId;
      }

      id = R.id.sfBalanceTv;
      TextView sfBalanceTv = ViewBindings.findChildViewById(rootView, id);
      if (sfBalanceTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.sfBalanceValueTv;
      TextView sfBalanceValueTv = ViewBindings.findChildViewById(rootView, id);
      if (sfBalanceValueTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.sfBonusesValueTv;
      TextView sfBonusesValueTv = ViewBindings.findChildViewById(rootView, id);
      if (sfBonusesValueTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.sfContractValueTv;
      TextView sfContractValueTv = ViewBindings.findChildViewById(rootView, id);
      if (sfContractValueTv == null) {
        break missingId;
      }

      id = R.id.sfMyBonusesTv;
      TextView sfMyBonusesTv = ViewBindings.findChildViewById(rootView, id);
      if (sfMyBonusesTv == null) {
        break missingId;
      }

      id = R.id.sfMyPackegeTv;
      TextView sfMyPackegeTv = ViewBindings.findChildViewById(rootView, id);
      if (sfMyPackegeTv == null) {
        break missingId;
      }

      id = R.id.sfNcontractTv;
      TextView sfNcontractTv = ViewBindings.findChildViewById(rootView, id);
      if (sfNcontractTv == null) {
        break missingId;
      }

      id = ua.lifecell.tv.R.id.sfSubscribesRv;
      RecyclerView sfSubscribesRv = ViewBindings.findChildViewById(rootView, id);
      if (sfSubscribesRv == null) {
        break missingId;
      }

      id = R.id.sfTitleTv;
      TextView sfTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (sfTitleTv == null) {
        break missingId;
      }

      id = R.id.sfTopupBalance;
      TextView sfTopupBalance = ViewBindings.findChildViewById(rootView, id);
      if (sfTopupBalance == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of any other type fails
      // here with ClassCastException instead of the missing-view exception.
      return new SubscribesFragmentBinding((ConstraintLayout) rootView, sfAddPackegeTv, sfBalanceTv,
          sfBalanceValueTv, sfBonusesValueTv, sfContractValueTv, sfMyBonusesTv, sfMyPackegeTv,
          sfNcontractTv, sfSubscribesRv, sfTitleTv, sfTopupBalance);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message; a
    // missing view is reported as an unchecked NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
