/*
 * Shows the piggy-bank card. On construction it posts a signed JSON request for the piggy info,
 * shows the profit, and then either marks the status view as claimable or starts a one-second
 * CountDownTimer. That timer shows the remaining wait and makes the view claimable when it ends.
 * Tapping the status view while claimable posts a second signed request to the profit path, whose
 * reply is only logged. The info callback and onStop share the timer field: the callback creates
 * it and onStop cancels it.
 */
package app.redpacket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.redpacket.AppConstants;
import app.redpacket.ResourceIds;
import app.redpacket.util.SignUtil;
import app.redpacket.util.TimeFormatUtil;

import com.google.gson.Gson;
import com.jalredex.redpacketgrouplibrary.net.RNetRequestUtil;
import com.jalredex.redpacketgrouplibrary.net.request.NoParamRequest;
import com.jalredex.redpacketgrouplibrary.net.response.RedPiggyInfoResponse;

import org.xutils.http.RequestParams;

public class PiggyDialog extends Dialog {
    public String logTag = PiggyDialog.class.getSimpleName();

    public Context context;
    public TextView profitView, countDownView, statusView;

    /**
     * Set from the info response and when its countdown ends, so taps on the status view do
     * nothing until a status of 1 has arrived or the countdown has run out.
     */
    public boolean claimable = false;
    /**
     * Stays null when the info reply says status 1, because no countdown is needed then.
     */
    public CountDownTimer countDownTimer = null;

    public PiggyDialog(@NonNull Context context) {
        super(context, ResourceIds.StyleRes.dialog_custom_white);
        setContentView(ResourceIds.LayoutRes.red_dialog_piggy_layout);
        setCanceledOnTouchOutside(false);
        this.context = context;
        centerWindow();
        initViews();
    }


    /**
     * Cancelling here stops onTick and onFinish from writing to the views after the dialog has
     * stopped; nulling the field lets a later stop skip the cancel.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void initViews() {
        profitView = findViewById(ResourceIds.IdRes.red_tv_profit_num);
        countDownView = findViewById(ResourceIds.IdRes.red_tv_count_down);
        statusView = findViewById(ResourceIds.IdRes.red_tv_status);

        // The request is sent before the click listener is set, but claimable starts false, so
        // early taps do nothing until a reply arrives.
        requestPiggyInfo();

        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (claimable) {
                    requestPiggyProfit();
                }
            }
        });

    }


    /**
     * Both requests are built the same way: an empty NoParamRequest serialised by Gson as the JSON
     * body, posted to sessionExtra plus a path.
     */
    private void requestPiggyInfo() {
        NoParamRequest request = new NoParamRequest();
        String bodyContent = new Gson().toJson(request);
        String url = AppConstants.sessionExtra + AppConstants.PIGGY_INFO_PATH;
        RequestParams params = new RequestParams(url);
        // The sppid header carries the value SignUtil.signRequest computes for this same request
        // object, so the body and header come from one instance.
        params.addHeader("sppid", SignUtil.signRequest(request, null));
        params.setBodyContentType("application/json");
        params.setBodyContent(bodyContent);
        RNetRequestUtil.getInstance().post(params, new RNetRequestUtil.NetResponseListener() {
            @Override
            public void onSuccess(String results) {
                Log.e(logTag, "RED_PIGGY_INFO=" + results);
                RedPiggyInfoResponse responseBean = new Gson().fromJson(results, RedPiggyInfoResponse.class);
                // A null body or any ret_code other than 1 changes nothing, so the views keep
                // their layout defaults and claimable stays false.
                if (responseBean != null && responseBean.getRet_code() == 1) {
                    long countDown = responseBean.getCount_down();
                    int status = responseBean.getStatus();
                    int profit = responseBean.getProfit();

                    profitView.setText(String.valueOf(profit));

                    if (status == 1) {
                        statusView.setText("可领取");
                        countDownView.setVisibility(View.GONE);
                        claimable = true;
                    } else {
                        statusView.setText("明天可领取");
                        countDownView.setVisibility(View.VISIBLE);
                        claimable = false;

                        // count_down is taken as seconds: 90 becomes 90000 ms of future time with
                        // a 1000 ms interval. A count_down of 0 or less finishes almost at once
                        // and makes the view claimable.
                        countDownTimer = new CountDownTimer(countDown * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // millisUntilFinished is converted to whole seconds, truncating,
                                // so 89400 ms reaches formatDuration as 89.
                                String timeStr = TimeFormatUtil.formatDuration((int) (millisUntilFinished / 1000));
                                countDownView.setText("领取倒计时：" + timeStr);
                            }

                            @Override
                            public void onFinish() {
                                statusView.setText("可领取");
                                countDownView.setVisibility(View.GONE);
                                claimable = true;
                            }
                        };
                        countDownTimer.start();
                    }

                }
            }

            @Override
            public void onFailed(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Only called from the status view's click listener while claimable is true.
     */
    private void requestPiggyProfit() {
        NoParamRequest request = new NoParamRequest();
        String bodyContent = new Gson().toJson(request);
        String url = AppConstants.sessionExtra + AppConstants.PIGGY_PROFIT_PATH;
        RequestParams params = new RequestParams(url);
        params.addHeader("sppid", SignUtil.signRequest(request, null));
        params.setBodyContentType("application/json");
        params.setBodyContent(bodyContent);
        RNetRequestUtil.getInstance().post(params, new RNetRequestUtil.NetResponseListener() {
            @Override
            public void onSuccess(String results) {
                // The reply is logged only; claimable and the status text are not changed, so
                // further taps send the request again.
                Log.e(logTag, "RED_PIGGY_PROFIT=" + results);

            }

            @Override
            public void onFailed(Throwable ex, boolean isOnCallback) {
                Log.e(logTag, "RED_PIGGY_PROFIT_ERROR=" + ex.toString());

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
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
    }
}
