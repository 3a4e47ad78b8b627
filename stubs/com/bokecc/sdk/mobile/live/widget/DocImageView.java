// Stand-in for the CC live SDK: the document page image.
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class DocImageView extends ImageView {
    private boolean fastDoc;

    public DocImageView(Context context) {
        super(context);
    }

    public void setFastDoc(boolean fastDoc) {
        this.fastDoc = fastDoc;
    }

    /** Loads a page's image; may be called from any thread. */
    public void showPage(final String url) {
        post(() -> Glide.with(getContext()).load(url).into(this));
    }
}
