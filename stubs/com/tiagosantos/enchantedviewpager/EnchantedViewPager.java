/*
 * Stand-in for the EnchantedViewPager library, which no registry serves: a ViewPager whose
 * useAlpha() and useScale() fade and shrink the pages beside the current one.
 */
package com.tiagosantos.enchantedviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class EnchantedViewPager extends ViewPager {

    private boolean alpha, scale;

    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, (page, position) -> {
            float away = Math.min(1f, Math.abs(position));
            if (alpha) {
                page.setAlpha(1f - away / 2);
            }
            if (scale) {
                page.setScaleX(1f - away / 5);
                page.setScaleY(1f - away / 5);
            }
        });
    }

    public void useAlpha() {
        alpha = true;
    }

    public void useScale() {
        scale = true;
    }
}
