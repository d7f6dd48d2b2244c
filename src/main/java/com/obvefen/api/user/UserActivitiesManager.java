package com.obvefen.api.user;

import android.app.Activity;

import com.obvefen.api.user.receipt.ui.ReceiptActivity;
import com.obvefen.image.ObveFenController;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Retrieves user receipts and orders, refreshes user activities and
 * launches the receipt upload activity.
 */
public class UserActivitiesManager {
    /**
     * Attribute in receipt payload
     */
    public static final String RECEIPT_ATTRIBUTE_TITLE = "title";
    /**
     * Attribute in receipt payload
     */
    public static final String RECEIPT_ATTRIBUTE_DESCRIPTION = "description";

    /**
     * Gets UserActivity from ObveFen. <p/>
     * <b>Note:</b> To receive latest user activities, call {@link #refreshUserActivities()}
     * before calling this method.
     *
     * @return UserActivity from ObveFen
     */
    public JSONObject getUserActivities() {
        // Converts whatever user activities the controller holds at call time; no request is sent
        // from here.
        return ObveFenController.getInstance().getUserActivities().toJSONObject();
    }

    /**
     * Gets receipt list from ObveFen. <p/>
     * <b>Note:</b> To receive latest user receipts, call {@link #refreshUserActivities()} before
     * calling this method.
     *
     * @return Receipt List from ObveFen
     */
    public List getReceipts() {
        return ObveFenController.getInstance().getReceipts();
    }

    /**
     * Gets order list from ObveFen. <p/>
     * <b>Note:</b> To receive latest user orders, call {@link #refreshUserActivities()} before
     * calling this method.
     *
     * @return Order List from ObveFen
     */
    public List getOrders() {
        return ObveFenController.getInstance().getOrders();
    }

    /**
     * Retrieves latest user activities from ObveFen.
     *
     * @return true if request is sent to ObveFen, false otherwise.
     */
    public boolean refreshUserActivities() {
        // Results are not returned by this call. Read them afterwards through getUserActivities(),
        // getReceipts() or getOrders().
        return ObveFenController.getInstance().refreshUserActivities();
    }

    /**
     * Starts an activity or screen where user can upload receipt to ObveFen by taking image.
     *
     * @param activity The activity that want to call UploadReceipt
     * @param metaData Meta data to be set along with uploaded receipt.
     */
    public void startUploadReceiptActivity(Activity activity, Map metaData) {
        // The third argument is always true from this method. metaData is passed to the controller
        // as given.
        ObveFenController.getInstance().startUploadReceiptActivity(activity, metaData, true);
    }

    /**
     * Set default colors for UploadReceiptActivity.
     *
     * @param primaryColor   Primary color
     * @param textColor      Text color
     * @param dimmedTextColor Dimmed text color
     * @param navTextColor   Navigation bar text color
     * @param navFillColor   Navigation bar fill color
     */
    public void setUploadReceiptActivityColors(String primaryColor, String textColor,
                                               String dimmedTextColor, String navTextColor,
                                               String navFillColor) {
        // The colors are set statically on ReceiptActivity, so they apply to every later upload
        // screen, not only one started through this instance.
        ReceiptActivity
                .setUploadReceiptActivityColors(primaryColor, textColor, dimmedTextColor,
                        navTextColor, navFillColor);
    }

}
