/*
 * Keeps a persisted queue of purchase orders and sends each complete one to
 * AccountApi.verifyPayment, one position at a time. Adds, updates and removals each write the
 * whole list back through OrderStore under one key. startSync picks the order at the static
 * curSupplementIndex; after a 5 second delay, scheduleSupplement advances the index unless the
 * status is "1" and calls startSync again.
 */
package com.pribeza.jikguvadiwwk.cjahdOrderSyn;

import android.text.TextUtils;
import android.util.Log;

import com.branefen.core.entity.SkuInfo;
import com.branefen.core.presenter.module.mdimpl.AccountApi;
import com.sdk.login.util.AppManager;
import com.branefen.api.CosumerData;
import com.pribeza.rvfvbkbvvx.ssnytstatic.JsonUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SupplementManager {
    public static String TAG = "OjjlgSupplement";
    private static SupplementManager instance;
    /**
     * Shared position of the next order to sync; the shown code only ever increases it, and
     * startSync sends nothing once it reaches the list size.
     */
    public static int curSupplementIndex = 0;
    public List<OrderBaseInfo> orderList;
    /**
     * Set by the first startSync call; after that a type 1 call returns at once, while any other
     * type still runs.
     */
    private boolean started = false;
    private OrderBaseInfo currentOrder;

    public SupplementManager() {
        started = false;
    }

    public static SupplementManager getInstance() {
        if (instance == null) {
            instance = new SupplementManager();
            instance.loadOrders();
        }
        return instance;
    }

    public List<OrderBaseInfo> loadOrders() {
        // Replaces orderList with freshly parsed objects on every call, so unsaved in-memory
        // changes are dropped, and previously held objects such as currentOrder stop being members
        // of the list.
        orderList = OrderStore.loadOrderList(AppManager.getInstance().getCurrentActivity(), "SDKSYNOrder");
        if (orderList != null) {
            Logger.verbose("  listsize=" + orderList.size());
            for (int i = 0; i < orderList.size(); i++) {
                Logger.verbose("  order=" + orderList.get(i).getPlatformOrder() + "data=" + orderList.get(i).getSignedData());
            }
        } else {
            Logger.verbose("  listsize=  null");
        }
        return orderList;
    }

    public void removeEmptyOrdersByProductId(String productId) {
        try {
            // Walks backwards so that removing an entry does not shift the indices still to be
            // visited. An entry is removed only when its product id matches and its purchase
            // token, signature and signed data are all empty.
            for (int i = orderList.size() - 1; i >= 0; i--) {
                if (orderList.get(i) != null && (orderList.get(i).getProductId().equals(productId))) {
                    if (TextUtils.isEmpty(orderList.get(i).getPurchaseToken())
                            && TextUtils.isEmpty(orderList.get(i).getSignature()) && TextUtils.isEmpty(orderList.get(i).getSignedData())) {
                        if (!TextUtils.isEmpty(orderList.get(i).getPlatformOrder())) {
                            Logger.verbose("removeProductId 移除空订单" + orderList.get(i).getPlatformOrder());
                        }
                        orderList.remove(orderList.get(i));
                    }
                }
            }
            saveOrders();
        } catch (Throwable e) {
            Logger.verbose("removeAllProductIdNoHaveGoogleBil e=" + e.toString());
        }
    }

    public void saveOrders() {
        Log.i(TAG, "saveList 更新列表");
        OrderStore.saveOrderList(AppManager.getInstance().getCurrentActivity(), "SDKSYNOrder", orderList);
    }

    public boolean hasOrderWithSignature(OrderBaseInfo orderBaseInfo) {
        if (orderList != null) {
            for (OrderBaseInfo task : orderList) {
                // An empty stored signature never counts as a match, so two orders that both lack
                // a signature are not duplicates here.
                if (!TextUtils.isEmpty(task.getSignature()) && task.getSignature().equals(orderBaseInfo.getSignature())) {
                    Logger.verbose("isHaveNoPlatformOrder 有存在");
                    return true;
                }
            }
        }
        return false;
    }

    public void removeOrder(OrderBaseInfo info) {
        if (orderList != null && orderList.size() > 0 && info != null) {
            Logger.verbose("removeListOrder list size=" + orderList.size() + " productid=" + info.getPlatformOrder() + " signature=" + info.getSignature());
            // OrderBaseInfo does not override equals, so remove drops only this exact instance,
            // not a copy that merely looks the same.
            orderList.remove(info);
            saveOrders();
        }
    }

    public void updateOrder(OrderBaseInfo order) {
        if (order == null) {
            Logger.verbose("upDateOrder OjjlgOrderBaseInfo = null");
            return;
        }
        if (hasOrder(order)) {
            for (int i = 0; i < orderList.size(); i++) {
                // Replaces every entry that matches, so one order can overwrite several. Unlike
                // hasOrder, an empty platform order on both sides counts as a match here. The
                // stored getters never return null, so these equals calls always have a non-null
                // receiver.
                if ((!TextUtils.isEmpty(order.getSignature()) && orderList.get(i).getSignature().equals(order.getSignature()))
                        || orderList.get(i).getPlatformOrder().equals(order.getPlatformOrder())) {
                    orderList.set(i, order);
                }
            }
            saveOrders();
        } else {
            addOrder(order);
        }
    }

    public boolean hasOrder(OrderBaseInfo order) {
        if (orderList != null) {
            for (OrderBaseInfo task : orderList) {
                // Matches on a non-empty platform order or a non-empty signature equal to the new
                // order's; a stored order with both fields empty never matches anything.
                if ((!TextUtils.isEmpty(task.getPlatformOrder()) && task.getPlatformOrder().equals(order.getPlatformOrder())) || (!TextUtils.isEmpty(task.getSignature()) && task.getSignature().equals(order.getSignature()))) {
                    Logger.verbose("isHave 有存在");
                    return true;
                }
            }
        }
        return false;
    }

    public void createAndAddOrder(String platformOrder, CosumerData consumerData, SkuInfo info) {
        if (TextUtils.isEmpty(platformOrder)) {
            Logger.verbose("createAndAddOrder platform_order null");
            return;
        }
        if (consumerData == null) {
            Logger.verbose("createAndAddOrder mParamsTemp null");
            return;
        }
        OrderBaseInfo order = new OrderBaseInfo();
        order.setPlatformOrder(platformOrder);
        // The new order has no receipt fields yet; addOrder skips it if a stored order already has
        // the same platform order.
        order.setConsumerData(JsonUtil.toJson(consumerData).toString());
        order.setProductData(JsonUtil.toJson(info).toString());
        addOrder(order);
    }

    public void scheduleSupplement(final String status) {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Any status other than "1", null included, moves on to the next position; with
                // "1" the index stays, so the same position is tried again.
                if (!"1".equals(status)) {
                    curSupplementIndex++;
                }
                // Type 2 skips the started check so the chain keeps going. This runs on the
                // Timer's own background thread, not the UI thread.
                SupplementManager.getInstance().startSync(2);
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 5 * 1000);
    }

    public void removeCurrentOrder() {
        if (orderList != null && orderList.size() > 0) {
            // Finds currentOrder only if the list has not been reloaded since startSync picked it,
            // because loadOrders creates new objects.
            orderList.remove(currentOrder);
            saveOrders();
        }
    }

    public void addOrderIfAbsent(OrderBaseInfo order) {
        // Reloads first, so the check runs against the saved list; duplicates are judged by
        // signature alone, whereas addOrder uses hasOrder.
        loadOrders();
        if (orderList != null && !hasOrderWithSignature(order)) {
            orderList.add(order);
            saveOrders();
        }
    }

    public void addNonNullOrder(OrderBaseInfo order) {
        if (order == null) {
            Logger.verbose("createAndAddOrder orderBaseInfo null");
            return;
        }
        addOrder(order);
    }

    public OrderBaseInfo findOrderBySignature(String signature) {
        if (orderList != null) {
            for (OrderBaseInfo task : orderList) {
                if (signature.equals(task.getSignature())) {
                    Log.i(TAG, "bySignatureGetOrder 有查询到票据=" + signature);
                    return task;
                }
            }
        }
        return null;
    }

    public void addOrder(OrderBaseInfo order) {
        loadOrders();
        if (orderList != null && !hasOrder(order)) {
            orderList.add(order);
            saveOrders();
        }
    }

    public OrderBaseInfo findOrderByPlatformOrder(String platformOrder) {
        if (orderList != null) {
            for (OrderBaseInfo task : orderList) {
                if (platformOrder.equals(task.getPlatformOrder())) {
                    return task;
                }
            }
        }
        return null;
    }

    public void release() {
    }

    public void startSync(int type) {
        Log.v(TAG, "  startSynOrder=  type=" + type + " bstart=" + started);
        if (type == 1) {
            if (started) {
                return;
            }
        }
        Log.v(TAG, "  startSynOrder=  进来了  curBudanindex=" + curSupplementIndex);
        started = true;
        // Stops once the index is at or past the end; for example, with 3 orders and index 3,
        // nothing is sent.
        if (loadOrders() == null || loadOrders().size() <= curSupplementIndex) {
            return;
        }
        currentOrder = orderList.get(curSupplementIndex);
        if (currentOrder == null) {
            return;
        }
        // Sends the order only when product id, platform order, signature and signed data are all
        // non-empty; otherwise it only logs, and this method does not advance the index.
        if (!TextUtils.isEmpty(currentOrder.getProductId()) && !TextUtils.isEmpty(currentOrder.getPlatformOrder()) && !TextUtils.isEmpty(currentOrder.getSignature()) && !TextUtils.isEmpty(currentOrder.getSignedData())) {
            AccountApi.verifyPayment(AppManager.getInstance().getCurrentActivity(), currentOrder);
        } else {
            Log.v(TAG, "  startSynOrder=  进来了  curBudanindex=" + curSupplementIndex + "  platformorder" + currentOrder.getPlatformOrder() + " no google 票据 跳过");
        }
    }


}
