// Stand-in for Google Play services' com.google.android.gms.tasks.Tasks: complete tasks, succeeded or
// failed.
package com.google.android.gms.tasks;

import androidx.annotation.Nullable;

public final class Tasks {

  public static <TResult> Task<TResult> forResult(TResult result) {
    return new CompleteTask<>(result, null);
  }

  /**
   * A null e gives a successful task with a null result here, while the real Tasks rejects a null
   * exception.
   */
  public static <TResult> Task<TResult> forException(Exception e) {
    return new CompleteTask<>(null, e);
  }

  private static final class CompleteTask<TResult> extends Task<TResult> {

    @Nullable private final TResult result;
    @Nullable private final Exception exception;

    CompleteTask(@Nullable TResult result, @Nullable Exception exception) {
      this.result = result;
      this.exception = exception;
    }

    @Override
    public boolean isSuccessful() {
      return exception == null;
    }

    @Override
    public TResult getResult() {
      if (exception != null) {
        throw new RuntimeExecutionException(exception);
      }
      return result;
    }

    @Override
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
      if (exceptionType.isInstance(exception)) {
        throw exceptionType.cast(exception);
      }
      return getResult();
    }

    @Nullable
    @Override
    public Exception getException() {
      return exception;
    }
  }

  private Tasks() {}
}
