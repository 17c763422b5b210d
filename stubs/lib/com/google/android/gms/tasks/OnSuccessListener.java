// Stand-in for Google Play services tasks (com.google.android.gms.tasks; part of Google Play
// services, which these machines lack), written from the project's callers.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
  void onSuccess(TResult result);
}
