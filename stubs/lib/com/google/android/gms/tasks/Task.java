// Stand-in for Google Play services tasks (com.google.android.gms.tasks; part of Google Play
// services, which these machines lack), written from the project's callers.
package com.google.android.gms.tasks;

/** A task that has already completed with its result; listeners are called at once. */
public class Task<TResult> {
  private final TResult result;

  public Task(TResult result) {
    this.result = result;
  }

  public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
    listener.onSuccess(result);
    return this;
  }
}
