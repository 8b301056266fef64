// Stand-in for youth Banner 1.4.x (com.youth.banner), not served by Maven Central:
// the page animations that Banner.setBannerAnimation takes.
package com.youth.banner;

import android.support.v4.view.ViewPager;

import com.youth.banner.transformer.CubeInTransformer;

public class Transformer {
    /**
     * Only CubeIn is offered here; the library's Transformer lists many more.
     */
    public static Class<? extends ViewPager.PageTransformer> CubeIn = CubeInTransformer.class;
}
