/*
 * Names the subcomponent and factory that inject CarousellVerticalFragment. The private
 * constructor keeps the outer class from being created, so it only groups these two types.
 */
package com.pelratra.v2.di.modules;

import com.pelratra.v2.ui.carousellvertical.CarousellVerticalFragment;

import dagger.android.AndroidInjector;

public abstract class CarouselVerticalModule_ContributeCarouselVertical {
  private CarouselVerticalModule_ContributeCarouselVertical() {
  }

  public interface CarousellVerticalFragmentSubcomponent extends AndroidInjector<CarousellVerticalFragment> {
    interface Factory extends AndroidInjector.Factory<CarousellVerticalFragment> {
    }
  }
}
