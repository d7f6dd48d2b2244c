/*
 * Negative-button listener for the dialog from ShowDialogTask. On click it logs the id and
 * message, sends OnCancel with the dialog id to the DialogManager object through UnityPlayer, then
 * drops that id from manager.dialogs.
 */
package unity.plugins.dialog;

import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

class CancelClickListener implements DialogInterface.OnClickListener {

	private final String message;
	private final int dialogId;
	final ShowDialogTask task;

	CancelClickListener(final ShowDialogTask task, final int dialogId, final String message) {
		this.task = task;
		this.dialogId = dialogId;
		this.message = message;
	}

	@Override
	public void onClick(final DialogInterface dialogInterface, final int which) {
		task.manager.log("defuse " + dialogId + ":" + message);
		UnityPlayer.UnitySendMessage("DialogManager", "OnCancel", String.valueOf(dialogId));
		task.manager.dialogs.delete(dialogId);
	}

}
