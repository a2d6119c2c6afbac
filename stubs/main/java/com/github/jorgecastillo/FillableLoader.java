/* Stand-in for FillableLoader (an animation library, not served): only the members Fithub calls. */
package com.github.jorgecastillo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.jorgecastillo.listener.OnStateChangeListener;

/**
 * Traces an outline and then fills it. start() reports TRACE_STARTED, then FILL_STARTED and
 * FINISHED, each after a phase of PHASE_MS on the view's handler; the outline is drawn plainly.
 */
public class FillableLoader extends View {
    public static final int NOT_STARTED = 0;
    public static final int TRACE_STARTED = 1;
    public static final int FILL_STARTED = 2;
    public static final int FINISHED = 3;
    static final long PHASE_MS = 1000;

    private OnStateChangeListener mListener;
    private Path mPath = new Path();
    private int mState = NOT_STARTED;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FillableLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    /** Reads an SVG path of absolute M, L and Z commands. */
    public void setSvgPath(String svgPath) {
        // Only absolute M, L and Z commands are read here; any other command and its numbers are
        // skipped, unlike the library, which parses full SVG path data.
        mPath = new Path();
        String[] tokens = svgPath.trim().split("[\\s,]+");
        for (int i = 0; i < tokens.length; i++) {
            String t = tokens[i];
            if (t.equals("M")) {
                mPath.moveTo(Float.parseFloat(tokens[++i]), Float.parseFloat(tokens[++i]));
            } else if (t.equals("L")) {
                mPath.lineTo(Float.parseFloat(tokens[++i]), Float.parseFloat(tokens[++i]));
            } else if (t.equalsIgnoreCase("Z")) {
                mPath.close();
            }
        }
        invalidate();
    }

    public void start() {
        removeCallbacks(mAdvance);
        setState(TRACE_STARTED);
        postDelayed(mAdvance, PHASE_MS);
    }

    private final Runnable mAdvance = new Runnable() {
        @Override public void run() {
            setState(mState + 1);
            if (mState < FINISHED) postDelayed(this, PHASE_MS);
        }
    };

    private void setState(int state) {
        mState = state;
        invalidate();
        if (mListener != null) mListener.onStateChange(state);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAdvance);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is fixed white and the path is scaled from a 100-unit box here, where the
        // library takes its colours and original size from the view's attributes.
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(3f);
        mPaint.setStyle(mState >= FILL_STARTED ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        canvas.save();
        canvas.scale(getWidth() / 100f, getHeight() / 100f);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }
}
