/*
 * Plays a timed three-step countdown on two stacked ImageViews. The constructor inflates the
 * layout, creates the sound player, preloads the three images with Glide and loads the enter and
 * exit animator sets. start() resets count and starts a Timer that posts one message per second to
 * a main-looper Handler. Each message calls startAnimator(), which renders the step for the
 * current count, lowers count, and on the last step calls the callback; clearMedia() frees the
 * player and stops the timer.
 */
package com.tormeria.commonui.view;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.tormeria.commonui.R;

import java.util.Timer;
import java.util.TimerTask;

public class SportStartView extends FrameLayout {

    private ImageView ivRolling1;
    private ImageView ivRolling2;
    /**
     * Step that the next tick renders: 3, 2, 1, 0, then -1 once the final step has run, after
     * which the timer task stops posting.
     */
    private int count = 3;
    /**
     * Both sets are loaded once and reused, so each tick retargets them before starting them.
     */
    private AnimatorSet animatorOut;
    private AnimatorSet animatorIn;
    private AnimCallback mCallback;
    private MediaPlayer mediaPlayer;

    public SportStartView(Context context) {
        this(context,null);
    }

    public SportStartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportStartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_sport_start, this);
        ivRolling1 = rootView.findViewById(R.id.iv_rolling1);
        ivRolling2 = rootView.findViewById(R.id.iv_rolling2);
        mediaPlayer = MediaPlayer.create(context, R.raw.go);

        Glide.with(context).load(R.mipmap.image_three).preload();
        Glide.with(context).load(R.mipmap.image_two).preload();
        Glide.with(context).load(R.mipmap.image_one).preload();

        animatorOut = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.animator_out);
        animatorIn = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.animator_in);
    }

    private Timer timer;
    /**
     * Runs on the Timer's own thread, so it only posts an empty message and leaves all view work
     * to mHandler. Cancelling an older timer first keeps a second start() from doubling the tick
     * rate. Ticks fall at 500, 1500, 2500 and 3500 ms.
     */
    private void startTimer() {
        if(timer != null) timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(count == -1) return;
                mHandler.sendEmptyMessage(1);
            }
        },500, 1000);
    }

    /**
     * Both fields are nulled after release and cancel, so a second call does nothing.
     */
    public void clearMedia(){
        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Resetting count lets a finished or running countdown begin again from the first step.
     */
    public void start(AnimCallback callback) {
        this.mCallback = callback;
        count = 3;
        startTimer();
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            startAnimator();
        }
    };
    /**
     * The two views swap roles each tick: ivRolling2 enters on the first and third step and
     * ivRolling1 on the second and fourth, while the other leaves showing its previous image.
     * Ticks bring in image_three (and start the sound), image_two, image_one, and the fourth calls
     * onAnimEnd.
     */
    public void startAnimator() {

        if(count == 3) {
            animatorIn.setTarget(ivRolling2);
            animatorOut.setTarget(ivRolling1);

            Glide.with(this).load(R.mipmap.image_three).into(ivRolling1);
            Glide.with(this).load(R.mipmap.image_three).into(ivRolling2);
            ivRolling1.setVisibility(INVISIBLE);
            ivRolling2.setVisibility(VISIBLE);
            count = 2;
            mediaPlayer.start();
        }else if(count == 2) {
            animatorIn.setTarget(ivRolling1);
            animatorOut.setTarget(ivRolling2);

            Glide.with(this).load(R.mipmap.image_two).into(ivRolling1);
            Glide.with(this).load(R.mipmap.image_three).into(ivRolling2);
            ivRolling1.setVisibility(VISIBLE);
            ivRolling2.setVisibility(VISIBLE);
            count = 1;
        }else if(count == 1) {
            animatorIn.setTarget(ivRolling2);
            animatorOut.setTarget(ivRolling1);

            Glide.with(this).load(R.mipmap.image_two).into(ivRolling1);
            Glide.with(this).load(R.mipmap.image_one).into(ivRolling2);
            ivRolling1.setVisibility(VISIBLE);
            ivRolling2.setVisibility(VISIBLE);
            count = 0;
        }else if(count == 0) {
            animatorIn.setTarget(ivRolling1);
            animatorOut.setTarget(ivRolling2);

            Glide.with(this).load(R.mipmap.image_three).into(ivRolling1);
            Glide.with(this).load(R.mipmap.image_one).into(ivRolling2);
            ivRolling1.setVisibility(INVISIBLE);
            ivRolling2.setVisibility(VISIBLE);
            count = -1;
            // Called before this tick's animators start, so the listener runs while the last
            // transition is still to play.
            mCallback.onAnimEnd();
        }
        animatorIn.start();
        animatorOut.start();
    }

    public interface AnimCallback {
        void onAnimEnd();
    }
}
