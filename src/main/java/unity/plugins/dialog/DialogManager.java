/*
 * Opens alert dialogs on Unity's behalf. Each show method takes the next id from a counter, hands
 * a task to the UI thread of Unity's current activity, and returns the id at once, before the task
 * has run. The task gets this manager, the activity, the texts and the id. Two-button or
 * one-button dialogs, with or without a title, differ only in the task class used.
 */
package unity.plugins.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.util.SparseArray;

import com.unity3d.player.UnityPlayer;

/**
 * Unity から呼ばれるメッセージボックスの窓口。各メソッドはメッセージボックスの ID を返し、
 * 押されたボタンは同じ ID で DialogManager オブジェクトの OnSubmit / OnCancel に届く。
 */
public class DialogManager {

	private static final String TAG = "DialogManager";

	/** 表示中のメッセージボックス。ID で引く。 */
	final SparseArray<AlertDialog> dialogs = new SparseArray<>();

	String okLabel = "OK";
	String submitLabel = "Submit";
	String cancelLabel = "Cancel";

	/**
	 * Last id handed out; it starts at 0, so the first dialog gets 1.
	 */
	private int lastId;

	public DialogManager() {
	}

	/**
	 * ボタンの文言を設定する。以後に開くメッセージボックスから使われる。
	 */
	public void setLabel(final String ok, final String submit, final String cancel) {
		okLabel = ok;
		submitLabel = submit;
		cancelLabel = cancel;
	}

	/** メッセージと二つのボタンのメッセージボックスを開き、その ID を返す。 */
	public int showSelectDialog(final String message) {
		// The id comes from one counter shared by all four show methods, so ids grow by one across
		// every kind of dialog: a select and then a submit give 1 and 2.
		final int id = ++lastId;
		// Read on every call, so the dialog goes over whichever activity Unity has current at that
		// moment; a null activity would throw here.
		final Activity activity = UnityPlayer.currentActivity;
		// Building the dialog is left to the UI thread, so this method returns without waiting.
		activity.runOnUiThread(new ShowDialogTask(this, activity, message, id));
		return id;
	}

	/** メッセージと一つのボタンのメッセージボックスを開き、その ID を返す。 */
	public int showSubmitDialog(final String message) {
		final int id = ++lastId;
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new ShowPositiveDialogTask(this, activity, message, id));
		return id;
	}

	/** タイトル、メッセージと二つのボタンのメッセージボックスを開き、その ID を返す。 */
	public int showSelectDialog(final String title, final String message) {
		final int id = ++lastId;
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new ShowTitledDialogTask(this, activity, title, message, id));
		return id;
	}

	/** タイトル、メッセージと一つのボタンのメッセージボックスを開き、その ID を返す。 */
	public int showSubmitDialog(final String title, final String message) {
		final int id = ++lastId;
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new ShowTitledPositiveDialogTask(this, activity, title, message, id));
		return id;
	}

	void log(final String message) {
		Log.d(TAG, message);
	}
}
