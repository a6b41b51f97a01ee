// Stand-in for the Polyv SDK's PolyvAuxiliaryVideoView (ad/teaser player view): a type only, the app never creates one.
package com.easefun.polyvsdk.video.auxiliary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PolyvAuxiliaryVideoView extends View {

    public PolyvAuxiliaryVideoView(Context context) {
        super(context);
    }

    public PolyvAuxiliaryVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
