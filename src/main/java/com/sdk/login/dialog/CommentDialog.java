/*
 * Asks for a rating from a five-cell grid. Once a level is chosen, it stores the level through
 * AppManager and reports a favorable comment to the server, unless that report is already recorded
 * as delivered. The grid's item click keeps the adapter's highlighted cell and selectedLevel in
 * step. OK reads selectedLevel, and Cancel stores level 0. A successful report (code 1) sets the
 * delivered flag, so later submissions only store the level and dismiss without a request.
 */
package com.sdk.login.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.pribeza.jikguvadiwwk.cjahdadapter.CommentAdapter;
import com.sdk.login.entity.ErrorInfo;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdpresenter.RequestPresenter;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdpresenter.cjahdpimpl.DefaultPresenter;
import com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdview.ResultView;
import com.sdk.login.util.AppManager;
import com.sdk.login.util.ConfigKeys;
import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ToastUtil;

public class CommentDialog extends BaseDialog implements View.OnClickListener,ResultView<String> {

    private Button cancelButton;
    private Button okButton;
    private GridView ratingGridView;
    private CommentAdapter ratingAdapter;
    private RequestPresenter<String> presenter;

    private List<String> ratingItems = new ArrayList<>();
    /**
     * -1 means no cell has been tapped yet, and a tap sets it to the cell position, 0 to 4.
     */
    private int selectedLevel = -1;

    /**
     * Any level from 0 to 4 submits, whichever of the two branches matches, and only the initial
     * -1 shows the please-rate toast and keeps the dialog open. For example, tapping the fourth
     * cell gives level 3, which submits.
     */
    private void handleOkClick() {
        if (selectedLevel > 2) {
            submitComment();
        } else if (selectedLevel >= 0 && selectedLevel <= 2) {
            submitComment();
        } else {
            Toast.makeText(activity, ResourceUtil.getResId(activity, "string", "slmmrvd_please_rate_us"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The level is stored before the delivered check, so it is saved even when no request follows.
     * The request sends an empty parameter map.
     */
    private void submitComment() {
        AppManager.getInstance().setCommentLevel(activity, ConfigKeys.commentLevelKey, selectedLevel);
        if (AppManager.getInstance().hasDeliverGoods(activity, ConfigKeys.commentDeliverGoodsKey)) {
            dismiss();
        } else {
            DialogManager.getInstance().showLoading();
            HashMap<String, String> params = new HashMap<>();
            presenter.fetch("", "sdk/favorableCommentReport", params);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            // Cancel records level 0 instead of keeping any earlier value, then closes.
            AppManager.getInstance().setCommentLevel(activity, ConfigKeys.commentLevelKey, 0);
            dismiss();
        } else if (v == okButton) {
            handleOkClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViews(View view) {
        presenter = new DefaultPresenter(activity, this);
        cancelButton = view.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_comment_cancel"));
        okButton = view.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_comment_ok"));
        ratingGridView = view.findViewById(ResourceUtil.getResId(activity, "id", "lzagn_comment_gridview"));

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // Five entries, "0" to "4", so grid positions map directly to levels.
        for (int i = 0; i < 5; i++) {
            ratingItems.add("" + i);
        }

        ratingAdapter = new CommentAdapter(activity, ratingItems);
        ratingGridView.setAdapter(ratingAdapter);
        ratingGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's selectedPosition is set and redrawn so the tapped cell is
                // highlighted, in step with selectedLevel.
                ratingAdapter.selectedPosition = position;
                ratingAdapter.notifyDataSetChanged();
                selectedLevel = position;
            }
        });
    }

    @Override
    public void onSuccess(String type, String jsonResponse) {
        try {
            Logger.verbose("comment result=" + jsonResponse);
            JSONObject responseObject = new JSONObject(jsonResponse);
            int code = responseObject.optInt("code");
            String msg = responseObject.optString("msg");
            // The dialog closes after any parsed response. Only code 1 marks the report delivered,
            // and other codes toast the server's msg.
            if (code == 1) {
                AppManager.getInstance().setDeliverGoods(activity, ConfigKeys.commentDeliverGoodsKey, true);
            } else {
                ToastUtil.showToast(activity, msg);
            }
            dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String type, ErrorInfo errorInfo) {
        // Errors are only logged, so the dialog stays open and the delivered flag is unchanged,
        // which lets OK send again.
        Logger.verbose("comment type=" + type + " code" + errorInfo.getCode() + " msg=" + errorInfo.getMsg());
    }

    @Override
    public String getLayoutName() {
        return "ljqfibe_comment_dialog";
    }
}
