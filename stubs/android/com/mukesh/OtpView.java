// Stand-in for the OtpView library's com.mukesh.OtpView: a field for a one-time code of itemCount
// characters (the view's itemCount attribute, 4 when absent). Filling the last one tells the completion
// listener.
package com.mukesh;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * Unlike the library's OtpView, which draws a separate cell for each character, this stub is a
 * plain text field that reads only the itemCount attribute.
 */
public class OtpView extends AppCompatEditText {

  private static final int DEFAULT_COUNT = 4;

  private final int itemCount;
  @Nullable private OnOtpCompletionListener onOtpCompletionListener;

  public OtpView(Context context) {
    this(context, null);
  }

  public OtpView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, android.R.attr.editTextStyle);
  }

  public OtpView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    int count = DEFAULT_COUNT;
    if (attrs != null) {
      for (int i = 0; i < attrs.getAttributeCount(); i++) {
        if ("itemCount".equals(attrs.getAttributeName(i))) {
          count = attrs.getAttributeIntValue(i, DEFAULT_COUNT);
        }
      }
    }
    itemCount = count;
    setFilters(new InputFilter[] {new InputFilter.LengthFilter(itemCount)});
  }

  public void setOtpCompletionListener(@Nullable OnOtpCompletionListener listener) {
    onOtpCompletionListener = listener;
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    if (onOtpCompletionListener != null && text.length() == itemCount) {
      onOtpCompletionListener.onOtpCompleted(text.toString());
    }
  }
}
