/*
 * Holds eighteen views of one screen, already found elsewhere, as public final references so
 * callers reach each widget by field instead of searching the view tree. No lookup happens here:
 * the constructor only stores what it is given, by parameter position, and getRoot hands back the
 * outer ConstraintLayout.
 */
package com.valmerix.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

/** The views of layout activity_ask_valmerix_ai, built by AskValmerixAi in this order. */
public final class ActivityAskValmerixAiBinding {
    /**
     * The outermost view of the screen; getRoot returns this same reference.
     */
    public final ConstraintLayout root;
    public final CardView attemptTest;
    public final ConstraintLayout clErrorView;
    public final NestedScrollView clResponses;
    public final CardView exploreCourse;
    public final ImageView ivBackButton;
    public final ImageView ivCopy;
    public final ImageView ivError;
    public final RoundedImageView ivUserImage;
    public final LinearLayout llAsk;
    public final LottieAnimationView loaderAnimation;
    public final WebView tvAnsText;
    public final TextView tvAnswerText;
    public final TextView tvAskQues;
    public final TextView tvLoaderText;
    public final TextView tvQuesText;
    /**
     * Typed as WebView, unlike the TextView fields around it, so its content goes in through
     * WebView loading calls rather than setText.
     */
    public final TextView tvShareAi;
    public final CardView viewDoc;

    /**
     * Each parameter is stored unchanged in the field of the same name and nothing is checked, so
     * a null argument becomes a null field and fails only when that field is used. Arguments must
     * come in the declared order, because neighbours share types (three ImageViews in a row, then
     * five TextViews in a row) and a swap would still compile.
     */
    public ActivityAskValmerixAiBinding(ConstraintLayout root, CardView attemptTest, ConstraintLayout clErrorView,
                                        NestedScrollView clResponses, CardView exploreCourse, ImageView ivBackButton,
                                        ImageView ivCopy, ImageView ivError, RoundedImageView ivUserImage,
                                        LinearLayout llAsk, LottieAnimationView loaderAnimation, WebView tvAnsText,
                                        TextView tvAnswerText, TextView tvAskQues, TextView tvLoaderText,
                                        TextView tvQuesText, TextView tvShareAi, CardView viewDoc) {
        this.root = root;
        this.attemptTest = attemptTest;
        this.clErrorView = clErrorView;
        this.clResponses = clResponses;
        this.exploreCourse = exploreCourse;
        this.ivBackButton = ivBackButton;
        this.ivCopy = ivCopy;
        this.ivError = ivError;
        this.ivUserImage = ivUserImage;
        this.llAsk = llAsk;
        this.loaderAnimation = loaderAnimation;
        this.tvAnsText = tvAnsText;
        this.tvAnswerText = tvAnswerText;
        this.tvAskQues = tvAskQues;
        this.tvLoaderText = tvLoaderText;
        this.tvQuesText = tvQuesText;
        this.tvShareAi = tvShareAi;
        this.viewDoc = viewDoc;
    }

    /**
     * Returns the root stored at construction; no new view is created.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
