/*
 * Shows the user a list of product names built from an array of GooglePointsData, and lets them
 * either cancel or continue. Cancel reports a "googleGoodsCancel" event for every item and closes
 * the dialog. Next passes the whole array to GoogleOutAppManager.requestGooglePoints and closes
 * the dialog. refresh swaps in a new array and rebuilds the list text.
 */
package com.q1.sdk.pay.platform.google.outapp.dialog;

import android.text.TextUtils;
import android.view.View;

import com.q1.sdk.common.view.BaseDialog;
import com.q1.sdk.pay.PayReport;
import com.q1.sdk.pay.platform.google.R;
import com.q1.sdk.pay.platform.google.outapp.GoogleOutAppManager;
import com.q1.sdk.pay.server.data.GooglePointsData;

public class GooglePointsDialog extends BaseDialog {

	private GooglePointsData[] googlePointsData;

	public GooglePointsDialog(GooglePointsData[] googlePointsData) {
		this.googlePointsData = googlePointsData;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_google_points;
	}

	@Override
	protected void init() {
		setText(R.id.tv_products,getProducts());
		setOnClickListener(R.id.btn_on_cancel, v -> {
			for (GooglePointsData googlePointsDatum : googlePointsData) {
				PayReport.track(googlePointsDatum.getDataMap(), "googleGoodsCancel");
			}
			dismiss();
		});
		setOnClickListener(R.id.btn_on_next, v ->{
			GoogleOutAppManager.requestGooglePoints(googlePointsData);
			dismiss();
		});
	}

	public void refresh(GooglePointsData[] googlePointsData) {
		this.googlePointsData = googlePointsData;
		setText(R.id.tv_products,getProducts());
	}

	/**
	 * Each item is shown by its product detail name, or by its order id when it has no product
	 * detail, and the names are joined with " , ". For example, items named "A" and "B" give "A ,
	 * B". If the text so far is still empty, for example because the first name was empty, the
	 * next name replaces it without a separator.
	 */
	private String getProducts() {
		String products = "";
		for (GooglePointsData googlePointsDatum : googlePointsData) {
			String productDetailName = googlePointsDatum.getOrderId();
			if (googlePointsDatum.getProductDetail() != null) {
				productDetailName = googlePointsDatum.getProductDetail().getName();
			}
			if (TextUtils.isEmpty(products)) {
				products = productDetailName;
			} else {
				products += " , " + productDetailName;
			}
		}
		return products;
	}
}
