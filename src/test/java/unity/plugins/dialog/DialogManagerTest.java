/*
 * Shows dialogs through DialogManager, presses their buttons and checks the answer logged to Unity
 * under UnityPlayer.TAG, which carries the id the show call returned. It also reads the manager's
 * dialogs map, reachable from the same package, to see that each dialog is held under its id until
 * answered and then dropped.
 */
package unity.plugins.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

	private DialogManager manager;

	@Before
	public void setUp() {
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		manager = new DialogManager();
		// Order matters: the tests show the first label on one-button dialogs, the second on the
		// positive button and the third on the negative.
		manager.setLabel("Okay", "Yes", "No");
	}

	private static AlertDialog shown() {
		// Running pending main-looper tasks first lets getLatestDialog see a dialog shown from a
		// posted task.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static String press(final AlertDialog dialog, final int which) {
		// Clearing first makes entry 0 the press's own message; if the press logs nothing, get(0)
		// throws IndexOutOfBoundsException.
		ShadowLog.clear();
		final Button button = dialog.getButton(which);
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag(UnityPlayer.TAG).get(0).msg;
	}

	@Test
	public void twoButtonDialogAnswersSubmitAndDropsTheEntry() {
		final int id = manager.showSelectDialog("Save?");
		final AlertDialog dialog = shown();
		final ShadowAlertDialog shadow = shadowOf(dialog);
		assertEquals("Save?", shadow.getMessage().toString());
		assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The returned id keys the shown dialog in the map until a button answers it.
		assertEquals(dialog, manager.dialogs.get(id));
		assertEquals("DialogManager.OnSubmit(" + id + ")", press(dialog, AlertDialog.BUTTON_POSITIVE));
		assertNull(manager.dialogs.get(id));
	}

	@Test
	public void titledTwoButtonDialogAnswersCancel() {
		final int id = manager.showSelectDialog("Title", "Quit?");
		final AlertDialog dialog = shown();
		assertEquals("Title", shadowOf(dialog).getTitle().toString());
		assertEquals("Quit?", shadowOf(dialog).getMessage().toString());
		// The negative button answers OnCancel, where the positive one answers OnSubmit.
		assertEquals("DialogManager.OnCancel(" + id + ")", press(dialog, AlertDialog.BUTTON_NEGATIVE));
		assertNull(manager.dialogs.get(id));
	}

	@Test
	public void oneButtonDialogsUseTheOkLabelAndAnswerSubmit() {
		final int first = manager.showSubmitDialog("Done");
		final AlertDialog plain = shown();
		assertEquals("Okay", plain.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("DialogManager.OnSubmit(" + first + ")", press(plain, AlertDialog.BUTTON_POSITIVE));
		assertNull(manager.dialogs.get(first));

		final int second = manager.showSubmitDialog("Note", "Saved");
		final AlertDialog titled = shown();
		// Each show call gets its own id, so answers to different dialogs can be told apart.
		assertNotEquals(first, second);
		assertEquals("Note", shadowOf(titled).getTitle().toString());
		assertEquals("Okay", titled.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("DialogManager.OnSubmit(" + second + ")", press(titled, AlertDialog.BUTTON_POSITIVE));
		assertNull(manager.dialogs.get(second));
	}
}
