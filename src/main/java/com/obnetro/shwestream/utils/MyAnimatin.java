/*
 * Offers static helpers that start animations on views, where slideInFromLeft loads
 * R.anim.slide_right and plays it through runSimpleAnimation.
 */
package com.obnetro.shwestream.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obnetro.shwestream.R;

public class MyAnimatin {
    public static void slideInFromLeft(Context mContext,View view){
        runSimpleAnimation(mContext, view, R.anim.slide_right);
    }

    private static void runSimpleAnimation(Context mContext,View view,int idRes){
        // The resource is loaded afresh on each call, so every view gets its own Animation
        // instance.
        Animation anim = AnimationUtils.loadAnimation(mContext, idRes);
        view.startAnimation(anim);
    }
    public static void slideOutToLeft(Context mContext,View view){

    }
    public static void slideInFromRight(Context mContext,View view){

    }
    public static void slideOutToRight(Context mContext,View view){

    }
}
