/*
 * Shows a dialog that lists pending Google points purchases and lets the user cancel them or
 * continue. init() fills the product text and wires both buttons. Cancel reports a
 * "googleGoodsCancel" event for every item and then closes. Next passes the array to
 * GooglePointsManager.requestGooglePoints and then closes. refresh() swaps in a new array and
 * redraws the text, so the buttons act on the latest array.
 */
package com.q1.sdk.pay.platform.google.points.dialog;

import android.text.TextUtils;
import android.view.View;

import com.q1.sdk.common.view.BaseDialog;
import com.q1.sdk.pay.PayReport;
import com.q1.sdk.pay.platform.google.R;
import com.q1.sdk.pay.platform.google.points.GooglePointsManager;
import com.q1.sdk.pay.server.data.GooglePointsData;

public class GooglePointsDialog extends BaseDialog {

    /**
     * Must be non-null before init() or refresh() runs, because getProducts() and both click
     * handlers iterate over it directly.
     */
    private GooglePointsData[] googlePointsDatas;

    public GooglePointsDialog(GooglePointsData[] googlePointsDatas) {
        this.googlePointsDatas = googlePointsDatas;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_google_points;
    }

    @Override
    protected void init() {

        setText(R.id.tv_products, getProducts());

        setOnClickListener(R.id.btn_on_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each item is reported separately with its own data map, so an array of three
                // items sends three cancel events.
                for (GooglePointsData googlePointsData : googlePointsDatas) {
                    PayReport.track(googlePointsData.getDataMap(), "googleGoodsCancel");
                }
                dismiss();
            }
        });

        setOnClickListener(R.id.btn_on_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GooglePointsManager.requestGooglePoints(googlePointsDatas);
                dismiss();
            }
        });
    }

    public void refresh(GooglePointsData[] googlePointsDatas) {
        this.googlePointsDatas = googlePointsDatas;
        setText(R.id.tv_products, getProducts());
    }

    /**
     * Labels each item with its product detail name when a detail exists, otherwise with its order
     * ID, and joins the labels with " , ". For example, a detail named "Gems" followed by order
     * "A2" gives "Gems , A2". An empty array gives "". The separator depends on whether the
     * running text is empty, so an empty or null label leaves it blank and the next label starts
     * without a separator.
     */
    private String getProducts() {

        String products = "";
        for (GooglePointsData googlePointsData : googlePointsDatas) {
            String orderId = googlePointsData.getOrderId();
            if (googlePointsData.getProductDetail() != null) {
                orderId = googlePointsData.getProductDetail().getName();
            }

            products = TextUtils.isEmpty(products) ? orderId : products + " , " + orderId;
        }

        return products;
    }

}
