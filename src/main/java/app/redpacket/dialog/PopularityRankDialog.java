/*
 * Shows a paged popularity ranking in a centred dialog that does not close on outside taps, with
 * the current user's own row above the list. Each page change sets page and then calls
 * loadRankList. loadRankList posts a signed PopRankRequest for that page, and its reply sets total
 * and the page label, fills the user's row and replaces the adapter's rows. The previous and next
 * buttons compare page with total, so paging depends on a reply having arrived.
 */
package app.redpacket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.redpacket.AppConstants;
import app.redpacket.ResourceIds;
import app.redpacket.util.SignUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalredex.redpacketgrouplibrary.net.RNetRequestUtil;
import com.jalredex.redpacketgrouplibrary.net.request.PopRankRequest;
import com.jalredex.redpacketgrouplibrary.net.response.RankItemBean;
import com.jalredex.redpacketgrouplibrary.net.response.RankListResponse;
import com.jalredex.redpacketgrouplibrary.ui.adapter.PopRankListAdapter;
import com.jalredex.redpacketgrouplibrary.views.RoundCornerImageView;

import java.util.List;

import org.xutils.http.RequestParams;

public class PopularityRankDialog extends Dialog {
    public String logTag = PopularityRankDialog.class.getSimpleName();

    /**
     * The Activity is kept for the layout manager, Glide and the request call.
     */
    public Activity activity;
    public TextView myRank, myName, myPop, pageNum;
    public RoundCornerImageView myIcon;
    public RecyclerView rankList;
    public PopRankListAdapter adapter;

    /**
     * page is 1-based; total stays 0 until the first successful reply, so the next button does
     * nothing before then.
     */
    public int page = 1, total;

    public PopularityRankDialog(@NonNull Activity context) {
        super(context, ResourceIds.StyleRes.dialog_custom);
        setContentView(ResourceIds.LayoutRes.red_dialog_popularity_rank_layout);
        setCanceledOnTouchOutside(false);
        this.activity = context;
        centerWindow();
        initViews();
    }

    private void initViews() {
        rankList = findViewById(ResourceIds.IdRes.red_rc_rank_list);
        myRank = findViewById(ResourceIds.IdRes.red_tv_my_rank);
        myIcon = findViewById(ResourceIds.IdRes.red_img_my_icon);
        myName = findViewById(ResourceIds.IdRes.red_tv_my_name);
        myPop = findViewById(ResourceIds.IdRes.red_tv_my_pop);

        TextView preView = findViewById(ResourceIds.IdRes.red_tv_pre_page);
        pageNum = findViewById(ResourceIds.IdRes.red_tv_page_num);
        TextView nextView = findViewById(ResourceIds.IdRes.red_tv_next_page);

        ImageView closeView = findViewById(ResourceIds.IdRes.red_img_close);

        // The adapter starts empty and only gets rows through setData in the reply handler.
        rankList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PopRankListAdapter();
        rankList.setAdapter(adapter);

        preView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 1 is the floor; a tap there sends no request.
                if (page > 1) {
                    page --;
                    loadRankList();
                }
            }
        });
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with total 3 a tap on page 3 is ignored, while a tap on page 2
                // moves to page 3 and reloads.
                if (page < total) {
                    page ++;
                    loadRankList();
                }
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs last, after the adapter and listeners are in place, and fetches page 1.
        loadRankList();
    }


    private void loadRankList() {

        PopRankRequest request = new PopRankRequest();
        // The page number goes into the request before it is serialised, so the body and the
        // signed sppid header both carry it.
        request.setPageno(page);
        String bodyContent = new Gson().toJson(request);
        String url = AppConstants.sessionExtra + "/popularity/toplist";
        RequestParams params = new RequestParams(url);
        params.addHeader("sppid", SignUtil.signRequest(request, null));
        params.setBodyContentType("application/json");
        params.setBodyContent(bodyContent);
        RNetRequestUtil.getInstance().post(activity, params, new RNetRequestUtil.NetResponseListener() {
            @Override
            public void onSuccess(String results) {
                Log.e(logTag, "POPULARITY_TOP_LIST=" + results);
                RankListResponse responseBean = new Gson().fromJson(results, RankListResponse.class);
                if (responseBean != null && responseBean.getRet_code() == 1) {
                    // The label is written as page over total: after the second page loads with
                    // total 5 it reads "2/5".
                    total = responseBean.getTotal();
                    pageNum.setText(page + "/" + total);
                    RankItemBean myBean = responseBean.getPopular();
                    if (myBean != null) {
                        // The rank view is always set to "未上榜" ("not on the list") here, whatever
                        // the reply holds.
                        myRank.setText("未上榜");

                        String popular = myBean.getPopular_value();
                        String userIcon = myBean.getUser_image();
                        String userName = myBean.getUser_name();

                        // Empty popularity or name values leave whatever the views showed before,
                        // so text from an earlier page can remain.
                        if (!TextUtils.isEmpty(popular)) {
                            myPop.setText(popular);
                        }
                        if (!TextUtils.isEmpty(userName)) {
                            myName.setText(userName);
                        }
                        Glide.with(activity).load(userIcon).into(myIcon);
                    }
                    List<RankItemBean> rankItems = responseBean.getList();
                    // A null or empty list leaves the adapter's current rows in place instead of
                    // clearing them.
                    if (rankItems != null && rankItems.size() > 0) {
                        adapter.setData(rankItems);
                    }
                }
            }

            @Override
            public void onFailed(Throwable ex, boolean isOnCallback) {
                // Failures are only logged; page, total and the views keep their last values.
                Log.e(logTag, "GROUP_MSG_LIST_ERROR=" + ex.toString());
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 居中显示弹窗
     */
    private void centerWindow() {
        // Sets gravity on the dialog's window so it shows in the middle of the screen.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
    }
}
