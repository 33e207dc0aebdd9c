package com.pelratra.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import java.util.HashSet;
import java.util.Set;

/**
 * A button that adds its content to the favourites or takes it out. The button is selected while
 * its content is a favourite. Favourites are kept for the life of the process, channels and VOD
 * items apart.
 */
public class FavouritesButton extends AppCompatImageButton {

    private static final Set<String> sFavourites = new HashSet<>();

    private String mContentId;
    private boolean mIsVod;

    public FavouritesButton(Context context) {
        super(context);
    }

    public FavouritesButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavouritesButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContentId(String contentId) {
        mContentId = contentId;
        setSelected(sFavourites.contains(key()));
    }

    public void setIsVod(boolean isVod) {
        mIsVod = isVod;
        setSelected(sFavourites.contains(key()));
    }

    @Override
    public boolean performClick() {
        // Without content there is nothing to add.
        if (mContentId != null) {
            String key = key();
            if (!sFavourites.remove(key)) {
                sFavourites.add(key);
            }
            setSelected(sFavourites.contains(key));
        }
        return super.performClick();
    }

    private String key() {
        return (mIsVod ? "vod:" : "channel:") + mContentId;
    }
}
