/*
 * Declares the subcomponent and factory dagger.android uses to inject SearchFragment; the private
 * constructor blocks instances.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.search.SearchFragment;

import dagger.android.AndroidInjector;

public abstract class SearchModule_ContributesMainFragment {
  private SearchModule_ContributesMainFragment() {
  }

  public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {
    interface Factory extends AndroidInjector.Factory<SearchFragment> {
    }
  }
}
