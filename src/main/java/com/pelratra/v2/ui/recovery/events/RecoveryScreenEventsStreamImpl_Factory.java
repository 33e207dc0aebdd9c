/*
 * Creates RecoveryScreenEventsStreamImpl instances with no dependencies, and a single factory
 * object serves every caller.
 */
package com.pelratra.v2.ui.recovery.events;

import dagger.internal.Factory;

public final class RecoveryScreenEventsStreamImpl_Factory implements Factory<RecoveryScreenEventsStreamImpl> {
  @Override
  public RecoveryScreenEventsStreamImpl get() {
    // Each get() builds a new stream object; this factory does not keep the instance.
    return newInstance();
  }

  public static RecoveryScreenEventsStreamImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecoveryScreenEventsStreamImpl newInstance() {
    return new RecoveryScreenEventsStreamImpl();
  }

  private static final class InstanceHolder {
    private static final RecoveryScreenEventsStreamImpl_Factory INSTANCE = new RecoveryScreenEventsStreamImpl_Factory();
  }
}
