// Plain stand-in for the store's billing service (B4A InAppBilling3). It answers that billing is
// supported and that each purchase is unpaid; only a test's own call to answerForTests changes that.
package anywheresoftware.b4a.inappbilling3;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class BillingManager3 {
	private static boolean supported = true, paid = false;
	/** What was asked of the store, for a test to read. */
	public static final ArrayList<String> requested = new ArrayList<String>(), consumed = new ArrayList<String>();
	private String eventName;

	public static class Prchase {
		public final String productId;

		Prchase(String productId) {
			this.productId = productId;
		}
	}

	/** For tests only: how the store answers from now on. */
	public static void answerForTests(boolean isSupported, boolean isPaid) {
		supported = isSupported;
		paid = isPaid;
		requested.clear();
		consumed.clear();
	}

	/** The answer comes later, as the store's would. */
	private void raiseLater(final BA ba, final String event, final Object... params) {
		BA.handler.post(new Runnable() {
			public void run() {
				ba.raiseEvent(BillingManager3.this, eventName + event, params);
			}
		});
	}

	public void Initialize(BA ba, String eventName, String publicKey) {
		this.eventName = eventName;
		raiseLater(ba, "_billingsupported", supported, supported ? "" : "Billing is not supported.");
	}

	public void setDebugLogging(boolean on) {
	}

	public void RequestPayment(BA ba, String productId, String productType, String developerPayload) {
		requested.add(productId);
		raiseLater(ba, "_purchasecompleted", paid, new Prchase(productId));
	}

	public void ConsumeProduct(BA ba, Prchase product) {
		consumed.add(product.productId);
	}
}
