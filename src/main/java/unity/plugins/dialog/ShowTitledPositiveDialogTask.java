/*
 * Builds a titled one-button dialog when run. The title and message come from the constructor, and
 * the OK label comes from manager at run time. The button gets a TitledPositiveSubmitListener
 * holding this task. After show, the dialog is stored in manager.dialogs under dialogId, and
 * pressing the button sends OnSubmit for that id and removes the entry.
 */
package unity.plugins.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * タイトル、メッセージと一つのボタンを持つメッセージボックスを表示する Runnable クラス。
 */
class ShowTitledPositiveDialogTask implements Runnable {

	private final Activity activity;
	private final String title;
	private final String message;
	private final int dialogId;
	final DialogManager manager;

	/**
	 * 初期化する。最初の Task Runnable を用意するだけで、メッセージボックスを始動しない。
	 *
	 * @param activity {@link Activity}
	 * @param title    メッセージボックスのタイトル。
	 * @param message  表示するメッセージ。
	 * @param dialogId メッセージボックスを区別する ID 。
	 */
	ShowTitledPositiveDialogTask(final DialogManager manager, final Activity activity,
	                             final String title, final String message, final int dialogId) {
		this.manager = manager;
		this.activity = activity;
		this.title = title;
		this.message = message;
		this.dialogId = dialogId;
	}

	@Override
	public void run() {
		final DialogInterface.OnClickListener positiveClick = new TitledPositiveSubmitListener(this, dialogId, message);

		final AlertDialog dialog = new AlertDialog.Builder(activity)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(manager.okLabel, positiveClick)
			.show();

		manager.dialogs.put(dialogId, dialog);
	}

}
