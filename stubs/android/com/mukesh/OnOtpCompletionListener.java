// Stand-in for the OtpView library's com.mukesh.OnOtpCompletionListener.
package com.mukesh;

public interface OnOtpCompletionListener {

  /** Every box of the OtpView is filled. */
  void onOtpCompleted(String otp);
}
