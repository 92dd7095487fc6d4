/*
 * Opens frmSearchCondition for a frmOrderGatheringList and waits for its result under request code
 * 2. It passes the prompt items, refilled from the activity's searchMap, and the activity's
 * current searchBound.
 */
package dorvenia.BusinessMgr.Sale;

import android.content.Intent;
import android.view.View;

import dorvenia.BusinessMgr.CommonWindows.frmSearchCondition;

final class GatheringSearchListener implements View.OnClickListener {
    final frmOrderGatheringList activity;

    GatheringSearchListener(frmOrderGatheringList activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // Example: with searchMap holding orderCode mapped to A1 and no customer key, the first
        // item ends in "orderCode:A1" and the second ends with an empty value.
        intent.setClass(this.activity, frmSearchCondition.class);
        // Each item is "prompt:fields:value". The field keys must match the searchMap keys so
        // that earlier values are refilled.
        intent.putExtra("txtColumnNames", "请填写 单据编号:orderCode:" + (this.activity.searchMap.containsKey("orderCode") ? this.activity.searchMap.get("orderCode").toString() : "") + ",请填写 购买单位或主联系人:company|customerName:" + (this.activity.searchMap.containsKey("company|customerName") ? this.activity.searchMap.get("company|customerName").toString() : ""));
        intent.putExtra("searchBound", this.activity.searchBound);
        // Request code 2 is the value the activity's result handler uses to tell this search
        // result apart from others.
        this.activity.startActivityForResult(intent, 2);
    }
}
