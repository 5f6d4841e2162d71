/*
 * Forwards purchase button clicks to the bound activity's purchasePackage, and does nothing while
 * no activity has been bound.
 */
package com.zalverel.tarotcore.view;

import android.view.View;

class PurchaseClickListener implements View.OnClickListener {
	final SpreadPackageView packageView;

	PurchaseClickListener(SpreadPackageView packageView) {
		this.packageView = packageView;
	}

	@Override
	public void onClick(View view) {
		if (packageView.activity != null) {
			packageView.activity.purchasePackage();
		}
	}
}
