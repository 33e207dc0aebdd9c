package com.pelratra.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import java.util.HashSet;
import java.util.Set;

/**
 * A button that locks its content behind the parental PIN or unlocks it. Its state is true while
 * the content is locked. Locked content is kept for the life of the process.
 */
public class ParentalControlButton extends AppCompatImageButton {

    private static final Set<String> sLocked = new HashSet<>();

    private String mContentId;
    private boolean mAskForPin = true;

    public ParentalControlButton(Context context) {
        super(context);
    }

    public ParentalControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentalControlButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    public void setAskForPin(boolean askForPin) {
        mAskForPin = askForPin;
    }

    /** True while the content is locked. */
    public boolean getState() {
        return sLocked.contains(mContentId);
    }

    @Override
    public boolean performClick() {
        // A button that asks for the PIN changes nothing by itself: the PIN dialog does.
        if (!mAskForPin && mContentId != null) {
            if (!sLocked.remove(mContentId)) {
                sLocked.add(mContentId);
            }
        }
        return super.performClick();
    }
}
