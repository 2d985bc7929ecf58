/*
 * Buffers SDK UI-click ids and local-tip ids in static lists, uploads them as a batch when asked,
 * and tracks which dialog is on top. addUiAction and addLocalAction append to the raw lists, and
 * addUiAction also forwards each click to ReportTraceUseCase at once. uploadSdkActions with type 1
 * or 2 wraps the matching list into entities, sends the id array through
 * SDKReporterUtils.userAction, and then clears both the list and its entity copy. The lists and
 * the dialog map are static, so every instance shares the same buffers. Dialog classes are added
 * and removed through this class, and the most recently added one still registered gives the top
 * page id.
 */
package com.q1.sdk.report.usecase;

import android.app.Dialog;
import android.text.TextUtils;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.interf.IUseCase;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.report.data.UploadActionEntity;
import com.q1.sdk.report.usecase.interf.IAnalyticsReportUseCase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 埋点上报
 */
public class AnalyticsReportUseCase extends Q1Object.Q1ReportObject implements IUseCase, IAnalyticsReportUseCase {
    public static final String TAG = "ReportDataMangerImpl";
    //编码上报的数据集
    private static final ArrayList<UploadActionEntity> uploadUserActionList = new ArrayList<>();
    private static final ArrayList<String> userActionList = new ArrayList<>();
    //本地提示需要上报的数据集
    private static final ArrayList<UploadActionEntity> uploadLocalActionList = new ArrayList<>();
    /**
     * Raw local-tip ids from addLocalAction, which only an eventType 2 upload sends and clears.
     */
    private static final ArrayList<String> localActionList = new ArrayList<>();
    //用于记录top层的dialog，如记录对应的布局
    private static final LinkedHashMap<Class<? extends Dialog>, String> topDialogMap = new LinkedHashMap<>();

    @Override
    public void uploadSdkActions(int eventType) {
        SDKLogger.i("uploadSdkActions 开始上报：" + userActionList.toString());
        actionsUpload(eventType);
    }

    /**
     * eventType picks the buffer, 1 for UI actions and 2 for local tips; any other value sends
     * nothing. An empty buffer only logs a warning and is neither sent nor cleared.
     */
    private void actionsUpload(int eventType) {
        SDKLogger.i("uploadSdkActions eventType：" + eventType);
        StringBuilder stringBuilder = new StringBuilder();
        if (eventType == 1) {
            for (int i = 0; i < userActionList.size(); i++) {
                UploadActionEntity uploadActionEntity = new UploadActionEntity();
                uploadActionEntity.setViewID(userActionList.get(i));
                uploadUserActionList.add(uploadActionEntity);
            }
            // This JSON string reaches uploadInfo only as extra, where it is logged; the request
            // itself is built from the raw id list.
            stringBuilder.append("actionData").append("=").append(GsonUtils.toJson(uploadUserActionList));
            if (userActionList.size() > 0) {
                uploadInfo(eventType, "userAction", stringBuilder.toString(), userActionList);
            } else {
                SDKLogger.w("uploadSdkActions 用户行为数据集为空，不上报：");
            }
        }

        if (eventType == 2) {
            for (int i = 0; i < localActionList.size(); i++) {
                UploadActionEntity uploadActionEntity = new UploadActionEntity();
                uploadActionEntity.setViewID(localActionList.get(i));
                uploadLocalActionList.add(uploadActionEntity);
            }
            stringBuilder.append("actionData").append("=").append(GsonUtils.toJson(uploadLocalActionList));
            if (localActionList.size() > 0) {
                uploadInfo(eventType, "localAtion", stringBuilder.toString(), localActionList);
            } else {
                SDKLogger.w("uploadSdkActions 本地提示数据集为空，不上报：");
            }
        }
    }

    /**
     * 上报用户行为
     */
    private void uploadInfo(int eventType, String key, String extra, ArrayList<String> actionList) {
        SDKLogger.d("uploadInfo " + "extra：" + extra + ",actionList:" + actionList.toString());
        // The report carries eventType in the base map and the ids as a String array under
        // actionData in the custom map, e.g. ["btn_a", "btn_b"].
        Map<String, Object> baseMap = new HashMap<>();
        Map customMap = new HashMap<>();
        baseMap.put("eventType", eventType);
        customMap.put("actionData", actionList.toArray(new String[]{}));
        SDKReporterUtils.userAction(baseMap, customMap);

        //发送后，清空数据
        if (eventType == 1) {
            uploadUserActionList.clear();
            userActionList.clear();
        }
        if (eventType == 2) {
            uploadLocalActionList.clear();
            localActionList.clear();
        }
    }

    @Override
    public void addUiAction(String viewId) {
        // Empty or null ids are dropped before they reach either reporting path.
        if (TextUtils.isEmpty(viewId)) return;
        SDKLogger.i("uploadSdkActions 添加行为：" + viewId);
        userActionList.add(viewId);
        //新方案进行上报
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportUiUserAction(viewId);
    }

    //获取最top层的dialog
    @Override
    public String getTopDialogPageId() {
        String relVal = "";
        // Walks the whole map and keeps the last value. For example, registering A then B yields
        // B's page id, and after B is removed it yields A's; with nothing registered it returns
        // "".
        for (Map.Entry<Class<? extends Dialog>, String> classStringEntry : topDialogMap.entrySet()) {
            relVal = classStringEntry.getValue();
        }
        return relVal;
    }

    @Override
    public void addLocalAction(String string) {
        if (TextUtils.isEmpty(string)) return;
        localActionList.add(string);
    }

    @Override
    public String getLocalErrMsgState(String screenId, String localTips) {
        SDKLogger.d("get LocalErrMsgState errMsg：" + localTips);
        // Returns "" when the tip is empty or matches no known message; otherwise it joins screen
        // id and message id, e.g. "login" + "01" gives "login01".
        if (TextUtils.isEmpty(localTips)) return "";
        String msgId = findLocalMsgId(localTips);
        SDKLogger.d("当前吐司为非预定上报的：" + localTips);
        if (TextUtils.isEmpty(msgId)) return "";
        SDKLogger.d("get LocalErrMsgState：" + msgId);
        return screenId + msgId;

    }

    /**
     * 查询本地弹窗id
     */
    private String findLocalMsgId(String localTip) {
        Map<String, String> map = addLocalMap();
        // Reverse lookup by value: returns the first key whose text equals the tip, in HashMap
        // iteration order, so which key wins among duplicate texts is unspecified.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue().equals(localTip)) return entry.getKey();
        }
        return "";
    }

    /**
     * 需要上报的本地弹窗map
     */
    @Override
    public Map<String, String> addLocalMap() {
        // A fresh map is built on each call, and its entries are the only tips findLocalMsgId can
        // match.
        Map<String, String> hashMap = new HashMap<>();
        return hashMap;
    }

    @Override
    public void addTopDialogMap(Class<? extends Dialog> tClass, String pageId) {
        // Re-adding a class replaces its page id but keeps its original place in the order.
        topDialogMap.put(tClass, pageId);
    }

    @Override
    public void removeTopDialogMap(Class<? extends Dialog> tClass) {
        // Removing a class that is not present changes nothing.
        topDialogMap.remove(tClass);
    }

}
