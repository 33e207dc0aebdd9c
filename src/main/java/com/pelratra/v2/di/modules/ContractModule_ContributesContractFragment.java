/*
 * Declares the subcomponent and its factory that inject ContractFragment; the private constructor
 * means the holder class itself is never built.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.contract.ContractFragment;

import dagger.android.AndroidInjector;

public abstract class ContractModule_ContributesContractFragment {
  private ContractModule_ContributesContractFragment() {
  }

  public interface ContractFragmentSubcomponent extends AndroidInjector<ContractFragment> {
    interface Factory extends AndroidInjector.Factory<ContractFragment> {
    }
  }
}
