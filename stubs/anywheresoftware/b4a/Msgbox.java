// Stand-in for the B4A runtime's Msgbox: B4A dialogs are modal, so the caller's next line runs
// only once the dialog is answered. While it shows, the message loop runs here.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	private static Dialog visible;

	/** Shows the dialog and handles messages until it is closed. */
	public static void showModal(Dialog dialog) {
		Dialog outer = visible;
		visible = dialog;
		dialog.show();
		runMessages(dialog);
		visible = outer;
	}

	/** Closes the dialog on screen, as when its activity pauses. */
	public static void dismiss(boolean addToQueue) {
		if (visible != null) {
			isDismissing = true;
			visible.dismiss();
		}
	}

	/** Handles the messages that are due; with a dialog, waits for messages until it closes. */
	public static void runMessages(Dialog untilClosed) {
		MessageQueue queue = Looper.myQueue();
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			while (untilClosed == null ? !queue.isIdle() : untilClosed.isShowing()) {
				Message m = (Message) next.invoke(queue);
				if (m == null)
					return;
				m.getTarget().dispatchMessage(m);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
