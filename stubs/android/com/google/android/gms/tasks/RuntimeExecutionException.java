// Stand-in for Google Play services' com.google.android.gms.tasks.RuntimeExecutionException: thrown by
// Task.getResult() when the task failed.
package com.google.android.gms.tasks;

public final class RuntimeExecutionException extends RuntimeException {

  public RuntimeExecutionException(Throwable cause) {
    super(cause);
  }
}
