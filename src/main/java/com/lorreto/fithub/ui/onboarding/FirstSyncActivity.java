/*
 * Runs the first data sync behind a looping fill animation whose caption cycles through the
 * sync_phrases array. onCreate sets up the phrases, loader and SyncManager, then initSync starts
 * the loader and the sync and waits for SyncManager.SyncFinishedEvent on RxBus. When that event
 * arrives, the sync manager is closed and the activity finishes. If the first_sync preference is
 * not yet set, it is set and HomeActivity is opened first. onStateChange restarts the loader each
 * time it fills and shows the next phrase.
 */
package com.lorreto.fithub.ui.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.lorreto.fithub.R;
import com.lorreto.fithub.base.BaseActivity;
import com.lorreto.fithub.helpers.PrefManager;
import com.lorreto.fithub.syncing.RxBus;
import com.lorreto.fithub.syncing.SyncManager;
import com.lorreto.fithub.ui.home.HomeActivity;
import com.lorreto.fithub.ui.views.FHFillableLoader;
import com.github.jorgecastillo.FillableLoader;
import com.github.jorgecastillo.listener.OnStateChangeListener;

public class FirstSyncActivity extends BaseActivity implements OnStateChangeListener {

	@BindView(R.id.loader) FHFillableLoader mFillableLoader;

	@BindView(R.id.dynamic_text) TextView mDynamicTextTv;

	private int mCounter = 0;

	private SyncManager mSyncManager;

	private String[] mPhrases;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("");
		mPhrases = getResources().getStringArray(R.array.sync_phrases);

		// The first phrase shows at once and the counter moves to 1, so the first finished fill
		// shows phrase index 1.
		mDynamicTextTv.setText(mPhrases[mCounter]);
		mCounter++;

		mFillableLoader.setOnStateChangeListener(this);
		mFillableLoader.setSvgPath(getString(R.string.shoes_running));
		mSyncManager = new SyncManager(this);

		initSync();
	}

	private void initSync() {
		mFillableLoader.start();
		mSyncManager.sync();

		RxBus.getInstance().register(SyncManager.SyncFinishedEvent.class, syncFinished -> {
			// mSyncManager is set to null below, so a repeated finished event is ignored after the
			// first.
			if (mSyncManager != null) {
				mSyncManager.close();
				mSyncManager = null;

				boolean done = PrefManager.with(this).getBoolean("first_sync", false);

				// When first_sync was already true, the activity only finishes and does not open
				// the home screen.
				if (!done) {
					// Marks the first sync as done
					PrefManager.with(FirstSyncActivity.this).save("first_sync", true);
					// Go to home screen
					Intent i = new Intent(FirstSyncActivity.this, HomeActivity.class);
					// NEW_TASK with CLEAR_TASK drops the onboarding screens from the back stack,
					// leaving HomeActivity as the task root.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(i);
				}

				finish();
			}
		});
	}

	@Override
	public void onStateChange(int state) {
		// Only the finished state advances the phrase and restarts the loader.
		if (state == FillableLoader.FINISHED) {
			alphaAnimation(mDynamicTextTv, 1.0f, 0.0f, 500);
			// The modulo wraps the index, so with 3 phrases a counter of 3 shows index 0 again.
			mDynamicTextTv.setText(mPhrases[mCounter % mPhrases.length]);
			mCounter++;
			mFillableLoader.start();
			alphaAnimation(mDynamicTextTv, 0.0f, 1.0f, 500);
		}
	}

	@Override
	public int getLayoutResource() {
		return R.layout.activity_sync;
	}
}
