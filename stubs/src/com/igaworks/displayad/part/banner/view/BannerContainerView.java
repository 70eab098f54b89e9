// Stand-in for the Igaw display-ad SDK (an ad service, not rebuilt here): the view a banner placeholder is shown in.
package com.igaworks.displayad.part.banner.view;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerContainerView extends FrameLayout {
    public BannerContainerView(Context context) { super(context); }
}
