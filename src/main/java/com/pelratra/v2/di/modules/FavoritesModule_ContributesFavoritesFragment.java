/*
 * Declares the subcomponent and factory interfaces for injecting FavoritesFragment; the outer
 * class has only a private constructor and is never created.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.main.favorites.FavoritesFragment;

import dagger.android.AndroidInjector;

public abstract class FavoritesModule_ContributesFavoritesFragment {
  private FavoritesModule_ContributesFavoritesFragment() {
  }

  public interface FavoritesFragmentSubcomponent extends AndroidInjector<FavoritesFragment> {
    interface Factory extends AndroidInjector.Factory<FavoritesFragment> {
    }
  }
}
