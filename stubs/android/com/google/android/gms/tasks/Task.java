// Stand-in for Google Play services' com.google.android.gms.tasks.Task: the result of an asynchronous
// call. The stand-in's tasks are complete when made (see Tasks); listeners run on the main thread, after
// the call that adds them, as with the real library.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;

public abstract class Task<TResult> {

  public abstract boolean isSuccessful();

  /** Throws RuntimeExecutionException when the task failed. */
  public abstract TResult getResult();

  /** Throws the failure itself when it is an exceptionType, else as getResult() does. */
  public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

  @Nullable
  public abstract Exception getException();

  public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
    onMainThread(() -> listener.onComplete(this));
    return this;
  }

  /** The real library drops the listener when the activity stops; here it is kept. */
  public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
    return addOnCompleteListener(listener);
  }

  public Task<TResult> addOnSuccessListener(
      Activity activity, OnSuccessListener<? super TResult> listener) {
    onMainThread(
        () -> {
          if (isSuccessful()) {
            listener.onSuccess(getResult());
          }
        });
    return this;
  }

  public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
    onMainThread(
        () -> {
          if (!isSuccessful()) {
            listener.onFailure(getException());
          }
        });
    return this;
  }

  private static void onMainThread(Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }
}
