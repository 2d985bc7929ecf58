/*
 * Lists candidate orders, tracks which row the player picked, and on confirm hands that order to
 * PayCheck.orderConfirm, then shows a toast and reports the result. The adapter reads the same
 * orders list and selected index that the click handlers and refresh change. Each of those changes
 * therefore calls notifyDataSetChanged so the highlight is repainted.
 */
package com.q1.sdk.pay.platform.google.outapp.dialog;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.q1.sdk.common.utils.ToastUtils;
import com.q1.sdk.common.view.BaseDialog;
import com.q1.sdk.pay.PayCheck;
import com.q1.sdk.pay.PayParamsHelper;
import com.q1.sdk.pay.PayReport;
import com.q1.sdk.pay.platform.google.R;
import com.q1.sdk.pay.server.callback.PlatformPayCallback;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.PayResult;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Offers a purchase made outside the SDK's checkout to the orders the player cancelled for the
 * same product: the player picks the order it was meant for, and confirming sends the purchase to
 * the server for that order.
 */
public class GoogleOutAppDialog extends BaseDialog {

    private List<PayParams> orders;
    /**
     * Index into orders of the highlighted row; it starts at 0, the first order.
     */
    private int selected = 0;
    /**
     * Null until init runs, which is why refresh checks it.
     */
    private OrderAdapter adapter;

    /**
     * The list is kept as given, not copied; the adapter reads it directly.
     */
    public GoogleOutAppDialog(List<PayParams> orders) {
        this.orders = orders;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_google_out_app;
    }

    @Override
    protected void init() {
        ListView listView = findViewById(R.id.listview);
        adapter = new OrderAdapter();
        listView.setAdapter(adapter);
        // A row click only moves the highlight; nothing is sent until the confirm button is
        // pressed.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            selected = position;
            adapter.notifyDataSetChanged();
        });
        // Every offered order gets its own googleOutAppCancel report, and none is confirmed.
        setOnClickListener(R.id.btn_on_cancel, v -> {
            for (PayParams order : orders) {
                PayReport.track(PayParamsHelper.wrapperPayExtraToMap(order), "googleOutAppCancel");
            }
            dismiss();
        });
        setOnClickListener(R.id.btn_confirm, v -> {
            // With an empty list, selected 0 is not below size 0, so the dialog closes without
            // confirming anything.
            if (selected < orders.size()) {
                confirm(orders.get(selected));
            }
            dismiss();
        });
    }

    /**
     * Replaces the offered orders; the first one is selected again.
     */
    public void refresh(List<PayParams> orders) {
        this.orders = orders;
        selected = 0;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void confirm(PayParams order) {
        PayReport.track(PayParamsHelper.wrapperPayExtraToMap(order), "googleOutAppConfirm");
        // orderConfirm only ever calls onPaySucceed or onFailed on this callback, so the other two
        // methods stay empty.
        PayCheck.orderConfirm(order, new PlatformPayCallback() {
            @Override
            public void onPaySucceed(PayResult payResult) {
                ToastUtils.showTips(getContext().getString(com.q1.sdk.common.R.string.str_out_app_success));
                PayReport.track(PayParamsHelper.wrapperPayExtraToMap(order), "googleOutAppConfirmSuc");
            }

            @Override
            public void onCancel(PayError payError, PayParams payParams) {
            }

            @Override
            public void onFailed(PayError payError, PayParams payParams) {
                ToastUtils.showTips(getContext().getString(com.q1.sdk.common.R.string.str_out_app_fail));
                PayReport.track(PayParamsHelper.wrapperPayExtraToMap(order), "googleOutAppConfirmFail");
            }

            @Override
            public void onSkuDetailsSucceed(List<ProductDetail> productDetails) {
            }
        });
    }

    private class OrderAdapter extends BaseAdapter {

        /**
         * Formats each order's cacheTime, the millisecond stamp GoogleCache.set puts on an order
         * when storing it.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one; otherwise it inflates a new row.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.q1_user_layout_order_history, parent, false);
            PayParams order = orders.get(position);
            ((TextView) view.findViewById(R.id.tv_order)).setText(order.getDescription());
            ((TextView) view.findViewById(R.id.tv_time)).setText(format.format(new Date(order.getCacheTime())));
            // Every row is repainted from selected, so a recycled view loses any old highlight.
            view.findViewById(R.id.ll_order).setBackgroundColor(position == selected ? Color.parseColor("#D6E9FF") : Color.TRANSPARENT);
            return view;
        }
    }
}
