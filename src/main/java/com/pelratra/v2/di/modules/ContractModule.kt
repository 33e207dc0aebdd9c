/*
 * Wires the contract screen: ContractViewModel goes into the view-model map under its own class as
 * key, and ContractFragment gets an android injector.
 */
package com.pelratra.v2.di.modules

import androidx.lifecycle.ViewModel

import com.pelratra.v2.ui.contract.ContractFragment
import com.pelratra.v2.ui.contract.ContractViewModel

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class ContractModule {
    @Binds
    @IntoMap
    @ViewModelKey(ContractViewModel::class)
    abstract fun bindsContractViewModel(contractViewModel: ContractViewModel): ViewModel

    /**
     * The matching subcomponent for this injector is declared in
     * ContractModule_ContributesContractFragment.
     */
    @ContributesAndroidInjector
    abstract fun contributesContractFragment(): ContractFragment
}
