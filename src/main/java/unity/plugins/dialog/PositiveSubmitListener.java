/*
 * Button listener for the one-button dialog from ShowPositiveDialogTask. It logs the id and
 * message, sends OnSubmit with the dialog id as a string to the DialogManager object through
 * UnityPlayer, then removes the id from manager.dialogs.
 */
package unity.plugins.dialog;

import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

class PositiveSubmitListener implements DialogInterface.OnClickListener {

	private final String message;
	private final int dialogId;
	final ShowPositiveDialogTask task;

	PositiveSubmitListener(final ShowPositiveDialogTask task, final int dialogId,
	                       final String message) {
		this.task = task;
		this.dialogId = dialogId;
		this.message = message;
	}

	@Override
	public void onClick(final DialogInterface dialogInterface, final int buttonId) {
		task.manager.log("submit " + dialogId + ":" + message);
		UnityPlayer.UnitySendMessage("DialogManager", "OnSubmit", String.valueOf(dialogId));
		task.manager.dialogs.remove(dialogId);
	}
}
