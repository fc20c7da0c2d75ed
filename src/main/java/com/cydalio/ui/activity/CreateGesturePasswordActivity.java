/*
 * Runs a gesture-pattern setup screen, either from scratch or after checking the user's existing
 * pattern first, and stores the result under the logged-in user number. Each pattern the
 * LockPatternView reports goes to patternListener, which judges it by the current Stage and calls
 * setStage. setStage updates the header text, input state, grid preview and forget link for the
 * new stage. For error and first-choice stages it records pendingStage and posts resetRunnable,
 * which moves on to that stage after one second unless a new stroke begins. The ChoiceConfirmed
 * stage posts confirmedRunnable, which saves the pattern and finishes the activity.
 */
package com.cydalio.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cydalio.R;
import com.cydalio.ui.control.LockPatternView;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CreateGesturePasswordActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Specification of a single screen of the create pattern UI: a header
	 * text resource, an alternative text resource and whether pattern input
	 * is enabled.
	 */
	protected enum Stage {

		/**
		 * Stages that accept input show a pattern result; FirstChoiceValid and ChoiceConfirmed
		 * disable input while their delayed follow-up runs.
		 */
		Introduction(R.string.lockpattern_recording_intro_header, // header
																	// text
				INVALID_ID, // alternative text
				true // input enabled?
		),
		ChoiceTooShort(R.string.lockpattern_recording_incorrect_too_short,
				INVALID_ID, true),
		FirstChoiceValid(R.string.lockpattern_pattern_entered_header,
				INVALID_ID, false),
		NeedToConfirm(R.string.lockpattern_need_to_confirm, INVALID_ID, true),
		ConfirmWrong(R.string.lockpattern_need_to_unlock_wrong, INVALID_ID, true),
		ChoiceConfirmed(R.string.lockpattern_pattern_confirmed_header,
				INVALID_ID, false),

		/**
		 * Used when the user already has a stored pattern, so the old one must be matched before a
		 * new one can be recorded.
		 */
		InputOld(R.string.lockpattern_input_old, INVALID_ID, true),

		CheckOldWrong(R.string.lockpattern_checkold_wrong, INVALID_ID, true);

		/**
		 * @param headerMessage
		 *            The message displayed at the top.
		 * @param footerMessage
		 *            The alternative text resource, -1 for none.
		 * @param inputEnabled
		 *            Whether pattern input is enabled in this stage.
		 */
		Stage(int headerMessage, int footerMessage, boolean inputEnabled) {
			headerResId = headerMessage;
			altResId = footerMessage;
			this.inputEnabled = inputEnabled;
		}

		/**
		 * A string resource id passed to TextView.setText, or to getString with a count for
		 * ChoiceTooShort.
		 */
		final int headerResId;

		final int altResId;

		final boolean inputEnabled;

	}

	protected TextView stageText;

	/**
	 * Holds stored patterns; checkPattern, hasPatternForUser, savePatternForUser and clearPattern
	 * are all called on it.
	 */
	com.cydalio.ui.control.GestureLockUtils patternStore;
	/**
	 * Read from the "isRegist" extra; when true, the forget link is hidden and a successful save
	 * continues to AuthIdentityActivity.
	 */
	boolean isRegister;

	private Toast toast;

	private void showToast(CharSequence text) {
		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	LockPatternView lockPatternView;

	/**
	 * First valid pattern, kept so the confirmation attempt can be compared against it and so it
	 * can be saved; null until the user draws a pattern of at least 4 cells.
	 */
	protected List<LockPatternView.PatternCell> chosenCells = null;

	/**
	 * Drives how patternListener treats the next pattern; it only changes through setStage.
	 */
	Stage stage = Stage.Introduction;

	/**
	 * Nine preview cells laid out by row and column, filled and hidden again by hidePreviewGrid.
	 */
	private View[][] previewGrid = new View[3][3];

	private static final int INVALID_ID = -1;

	private static final String STATE_UI_STAGE = "uiStage";

	private static final String STATE_CHOSEN_PATTERN = "chosenPattern";

	/**
	 * Stage that resetRunnable switches to; null cancels the automatic move.
	 */
	Stage pendingStage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_create);

		// The store must exist before the user check below, because hasPatternForUser is called on
		// it there.
		patternStore = new com.cydalio.ui.control.GestureLockUtils(this);
		lockPatternView = (LockPatternView) this
				.findViewById(R.id.gesturepwd_create_lockview);
		stageText = (TextView) this.findViewById(R.id.gesturepwd_create_text);

		lockPatternView.setOnPatternListener(this.patternListener);
		lockPatternView.setFeedbackEnabled(true);

		hidePreviewGrid();

		String userCode = AppSession.getInstance().getUserNo();
		// An empty user number means nobody is logged in, and a pattern cannot be stored per user.
		if (userCode.equals("")) {
			AppUtils.showToast(this, "请登录后再设置手势密码!");
			this.finish();
		} else {
			boolean hasPattern = patternStore.hasPatternForUser(userCode);
			boolean isLogin = getIntent().getBooleanExtra("login", false);
			isRegister=getIntent().getBooleanExtra("isRegist",false);
			// Asking for the old pattern applies only when a pattern exists and the screen was not
			// opened from login; otherwise any stored pattern is cleared and setup starts fresh.
			if (hasPattern && !isLogin) {
				titleBar.setTitle("修改手势密码");
				setStage(Stage.InputOld);
			} else {
				lockPatternView.clearPattern();
				patternStore.clearPattern();
				titleBar.setTitle("设置手势密码");
				setStage(Stage.Introduction);
			}

			// In the login flow the left title button just finishes the screen without saving.
			if (isLogin) {
				this.titleBar.showLeftButton(true).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								CreateGesturePasswordActivity.this.finish();
							}

						});
			}

			this.titleBar.setBackEnabled(true);
			// This runs after setStage, so for a registration start it hides the forget link even
			// though the InputOld stage had made it visible.
			if(this.isRegister){
				this.findViewById(R.id.gesturepwd_unlock_forget).setVisibility(View.GONE);
			}else{
            this.findViewById(R.id.gesturepwd_unlock_forget).setOnClickListener(this);
			}
		}

		
	}

	protected LockPatternView.PatternListener patternListener = new LockPatternView.PatternListener() {
		@Override
		public void onPatternStart() {
			// A new stroke cancels the pending delayed stage change, so an error stage does not
			// reset the view while the user is drawing.
			lockPatternView.removeCallbacks(resetRunnable);
			pendingStage = null;
		}

		public void onPatternDetected(
				List<LockPatternView.PatternCell> pattern) {
			if (pattern == null) {
				return;
			}

			// Old-pattern stages check against the store; setup stages require at least 4 cells;
			// confirm stages also need a match with chosenCells; FirstChoiceValid and
			// ChoiceConfirmed ignore input.
			switch (stage) {
			case InputOld:
			case CheckOldWrong:
				// 校验锁屏密码
				if (patternStore.checkPattern(pattern)) {
					setStage(Stage.Introduction);
				} else {
					setStage(Stage.CheckOldWrong);
				}
				break;

			case Introduction:
			case ChoiceTooShort:
				if (pattern.size() < 4) {
					setStage(Stage.ChoiceTooShort);
				} else {
					// The cells are copied into a new list, so chosenCells does not hold the list
					// object the view passed in.
					chosenCells = new ArrayList<LockPatternView.PatternCell>();
					chosenCells.addAll(pattern);
					setStage(Stage.FirstChoiceValid);
				}
				break;
			case NeedToConfirm:
			case ConfirmWrong:
				// A short confirmation is treated as a mismatch and not as a separate too-short
				// stage.
				if (pattern.size() < 4) {
					setStage(Stage.ConfirmWrong);
				} else if (chosenCells.equals(pattern)) {
					setStage(Stage.ChoiceConfirmed);
				} else {
					setStage(Stage.ConfirmWrong);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Looks up the nine views again each time and hides them; preview id n goes to row n / 3,
	 * column n % 3.
	 */
	private void hidePreviewGrid() {
		previewGrid = new View[3][3];
		previewGrid[0][0] = findViewById(R.id.gesturepwd_setting_preview_0);
		previewGrid[0][1] = findViewById(R.id.gesturepwd_setting_preview_1);
		previewGrid[0][2] = findViewById(R.id.gesturepwd_setting_preview_2);
		previewGrid[1][0] = findViewById(R.id.gesturepwd_setting_preview_3);
		previewGrid[1][1] = findViewById(R.id.gesturepwd_setting_preview_4);
		previewGrid[1][2] = findViewById(R.id.gesturepwd_setting_preview_5);
		previewGrid[2][0] = findViewById(R.id.gesturepwd_setting_preview_6);
		previewGrid[2][1] = findViewById(R.id.gesturepwd_setting_preview_7);
		previewGrid[2][2] = findViewById(R.id.gesturepwd_setting_preview_8);
		previewGrid[0][0].setVisibility(View.INVISIBLE);
		previewGrid[0][1].setVisibility(View.INVISIBLE);
		previewGrid[0][2].setVisibility(View.INVISIBLE);
		previewGrid[1][0].setVisibility(View.INVISIBLE);
		previewGrid[1][1].setVisibility(View.INVISIBLE);
		previewGrid[1][2].setVisibility(View.INVISIBLE);
		previewGrid[2][0].setVisibility(View.INVISIBLE);
		previewGrid[2][1].setVisibility(View.INVISIBLE);
		previewGrid[2][2].setVisibility(View.INVISIBLE);
	}

	private void highlightPreviewCells() {
		if (chosenCells != null) {
		for (LockPatternView.PatternCell cell : chosenCells) {
			// Cell row and column index the 3x3 grid directly, so they must lie between 0 and 2.
			previewGrid[cell.getRow()][cell.getColumn()].setVisibility(View.VISIBLE);
			previewGrid[cell.getRow()][cell.getColumn()]
					.setBackgroundResource(R.drawable.gesture_create_grid_selected);
		}
	}
	}

	/**
	 * Updates the header text, input state and preview for the given stage.
	 * 
	 * @param stage
	 *            The stage we're updating the screen for.
	 */
	private void setStage(Stage stage) {

		this.stage = stage;

		// Only the too-short header takes a format argument: the minimum of 4 cells, matching the
		// size check in patternListener.
		if (stage == Stage.ChoiceTooShort) {
			stageText.setText(getResources().getString(stage.headerResId,
					4));
		} else {
			stageText.setText(stage.headerResId);
		}

		if (stage.inputEnabled) {
			lockPatternView.enableInput();
		} else {
			lockPatternView.disableInput();
		}

		pendingStage = null; // stage to move to automatically after a delay

		// different for the pattern display - whether erase mode, whether
		// display red or green sections of the existing pattern.
		switch (this.stage) {
		case InputOld:
			// The forget link is shown only while the old pattern is requested; every setup stage
			// hides it in the default branch.
			this.findViewById(R.id.gesturepwd_unlock_forget).setVisibility(View.VISIBLE);
			lockPatternView.clearPattern();
			hidePreviewGrid();
			break;
		case CheckOldWrong:
			// After one second a wrong old pattern returns to InputOld, which clears the drawn
			// pattern.
			pendingStage = Stage.InputOld;

			lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			resetPatternAfterDelay();
			hidePreviewGrid();
			break;
		default:
			this.findViewById(R.id.gesturepwd_unlock_forget).setVisibility(View.GONE);
			lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
			pendingStage = null;

			// Error stages show the pattern in Wrong mode and fall back after one second; the
			// first valid choice shows its cells in the preview and moves on to NeedToConfirm.
			switch (this.stage) {
			case Introduction:
				lockPatternView.clearPattern();
				hidePreviewGrid();
				break;
			case ChoiceTooShort:
				pendingStage = Stage.Introduction;
				lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				resetPatternAfterDelay();
				hidePreviewGrid();
				break;
			case FirstChoiceValid:
				pendingStage = Stage.NeedToConfirm;
				resetPatternAfterDelay();
				highlightPreviewCells();
				break;
			case NeedToConfirm:
				lockPatternView.clearPattern();
				highlightPreviewCells();
				break;
			case ConfirmWrong:
				// A wrong confirmation restarts from Introduction, so the user draws a new first
				// pattern rather than retrying the confirmation.
				pendingStage = Stage.Introduction;
				lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				resetPatternAfterDelay();
				hidePreviewGrid();
				break;
			case ChoiceConfirmed:
				highlightPreviewCells();
				 AppUtils.showToast(this, "设置手势密码成功");
				// save the pattern after a short delay
				lockPatternView.removeCallbacks(confirmedRunnable);
				// Any earlier posted save is removed first, so the pattern is saved once per
				// confirmation.
				lockPatternView.postDelayed(confirmedRunnable, 1000);
				break;
			default:
				break;
			}
			break;
		}
	}

	/**
	 * Posted on lockPatternView so it runs on the UI thread; it does nothing if onPatternStart or
	 * setStage cleared pendingStage in the meantime.
	 */
	Runnable resetRunnable = new Runnable() {
		public void run() {
			if (pendingStage != null) {
				setStage(pendingStage);
			}
		}
	};

	/**
	 * Removing before posting keeps at most one reset queued, so the delay always restarts from
	 * the latest stage.
	 */
	private void resetPatternAfterDelay() {
		lockPatternView.removeCallbacks(resetRunnable);
		lockPatternView.postDelayed(resetRunnable, 1000);
	}

	private Runnable confirmedRunnable = new Runnable() {
		public void run() {
			lockPatternView.clearPattern();
			hidePreviewGrid();
			saveGesturePassword();
		}
	};

	/**
	 * Called only from confirmedRunnable, about one second after ChoiceConfirmed.
	 */
	final void saveGesturePassword() {
		String userCode = AppSession.getInstance().getUserNo();
		// The pattern is stored under the user number read at save time. The registration flow then
		// continues to identity authentication.
		patternStore.savePatternForUser(chosenCells, userCode);
		if (isRegister) {
			openActivity(AuthIdentityActivity.class);
		}
		this.finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gesturepwd_unlock_forget) {
			this.showForgetDialog();
		}
	}

	private void showForgetDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog dialog = builder.create();
		dialog.setTitle("忘记手势密码");
		dialog.setMessage("忘记手势密码将清除登录态，并清空手势密码。请在登录后重新设置手势密码!");
		// The dialog cannot be cancelled, so the user must tap one of its two buttons.
		dialog.setCancelable(false);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface v, int which) {
						// Forgetting clears the stored pattern and the session, then sends the
						// user to the login screen.
						patternStore.clearPattern();
						AppUtils.showToast(CreateGesturePasswordActivity.this,
								"手势密码已清除，需要重新登录!");
						AppSession.getInstance().logout();
						CreateGesturePasswordActivity.this.finish();
						openActivity(LoginActivity.class);
					}
				});
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface v, int which) {
					}
				});
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.show();
	}
}
