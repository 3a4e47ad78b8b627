// Stand-in for lib_zxing (com.uuzuche.lib_zxing, not served here): shows the layout that
// CodeUtils.setFragmentArgs names and decodes each camera frame handed to it. The camera itself is a
// device and is not stood in.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() != null ? getArguments().getInt(CodeUtils.LAYOUT_ID) : 0;
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : new FrameLayout(inflater.getContext());
    }

    /** A frame from the camera. */
    public void onFrame(Bitmap frame) {
        if (analyzeCallback != null) {
            CodeUtils.analyzeBitmap(frame, analyzeCallback);
        }
    }
}
