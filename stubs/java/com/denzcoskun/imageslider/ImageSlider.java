/*
 * Stand-in for the ImageSlider view of the denzcoskun image slider library, which no registry
 * here serves: it shows each slide's image in turn, loaded with Picasso.
 */
package com.denzcoskun.imageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImageSlider extends ImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<SlideModel> slides = new ArrayList<>();
    private int current;

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A null scale type keeps each slide's own. */
    public void setImageList(List<SlideModel> imageList, ScaleTypes scaleType) {
        // This stub ignores the scaleType argument, so each slide always keeps its own; the
        // library instead applies a non-null scaleType to every slide.
        slides = imageList;
        current = 0;
        showSlide();
    }

    public void startSliding(long period) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!slides.isEmpty()) {
                    current = (current + 1) % slides.size();
                    showSlide();
                }
                handler.postDelayed(this, period);
            }
        }, period);
    }

    private void showSlide() {
        if (!slides.isEmpty()) {
            SlideModel slide = slides.get(current);
            setScaleType(slide.getScaleType() == ScaleTypes.FIT ? ScaleType.FIT_XY : ScaleType.CENTER_CROP);
            Picasso.get().load(slide.getImageUrl()).into(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
