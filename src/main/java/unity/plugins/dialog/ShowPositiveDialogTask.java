/*
 * Builds a one-button dialog when run. The positive button is labelled with manager.okLabel, read
 * at run time, and gets a PositiveSubmitListener holding this task. The shown dialog stays in
 * manager.dialogs under dialogId until that listener removes it, after sending OnSubmit for the
 * id.
 */
package unity.plugins.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * メッセージと一つのボタンを持つメッセージボックスを表示する Runnable クラス。
 */
class ShowPositiveDialogTask implements Runnable {

	private final Activity activity;
	private final String message;
	private final int dialogId;
	final DialogManager manager;

	/**
	 * 初期化する。最初の Task Runnable を用意するだけで、メッセージボックスを始動しない。
	 *
	 * @param activity {@link Activity}
	 * @param message  表示するメッセージ。
	 * @param dialogId メッセージボックスを区別する ID 。
	 */
	ShowPositiveDialogTask(final DialogManager manager, final Activity activity,
	                       final String message, final int dialogId) {
		this.manager = manager;
		this.activity = activity;
		this.message = message;
		this.dialogId = dialogId;
	}

	@Override
	public void run() {
		final DialogInterface.OnClickListener positiveClick = new PositiveSubmitListener(this, dialogId, message);

		final AlertDialog dialog = new AlertDialog.Builder(activity)
			.setMessage(message)
			.setPositiveButton(manager.okLabel, positiveClick)
			.show();

		manager.dialogs.put(dialogId, dialog);
	}

}
