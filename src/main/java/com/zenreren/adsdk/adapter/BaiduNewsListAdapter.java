/*
 * Binds a list of MultiItemEntity rows, registering one layout for BD_AD and another for HT_AD;
 * convert fills only BD_AD rows. For such a row initView looks up the views, setItemData copies
 * fields of the m0 entry into adapter fields and updateViews pushes them into the views. The entry
 * is then given the clickable views and a listener that relays its CLICK event to the adapter's
 * item click listener. The view and content fields are shared by all rows and overwritten on each
 * bind, so they describe only the row currently being bound. formatTime turns a "yyyy-MM-dd HH:mm"
 * string into a relative label such as 3小时前.
 */
package com.zenreren.adsdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c.k.a.a.m0;

import com.zenreren.adsdk.R;
import com.zenreren.adsdk.out.MultiItemEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.x;

public class BaiduNewsListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Units are seconds; MONTH counts 30 days and YEAR 365 days, so an age of 45 days reads as
     * 1月前.
     */
    public static final long MINUTE = 60;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;
    public static final long MONTH = 30 * DAY;
    public static final long YEAR = 365 * DAY;

    public Context context;

    public List<MultiItemEntity> htList;

    /**
     * Row type codes; they must match the values stored in BaiduCpuItem.type.
     */
    public static final int BD_AD = 0;
    public static final int HT_AD = 1;

    public int baiduChannelId = 0;

    /**
     * 共用字段
     */
    public String type;

    /**
     * 标题
     */
    public String title;

    /**
     * 图片组
     */
    public String imageUrl1;
    public String imageUrl2;
    public String imageUrl3;

    /**
     * 来源
     */
    public String from;

    /**
     * 创建/更新时间
     */
    public String updateTime;

    /**
     * 百度广告
     */
    public String adCode;

    /**
     * 控件集合
     */
    public TextView tvTitle;
    public ImageView ivImg1;
    public ImageView ivImg2;
    public ImageView ivImg3;

    public ImageView ivAdTip;
    public ImageView ivAdVideoTip;

    public View layoutAdView;

    public LinearLayout adContainer;

    public ImageView ivAdVideoBg;
    public ImageView ivVideoPlay;
    public FrameLayout layout_ht;


    public TextView tvForm;
    public TextView tvUpdateTime;

    public BaiduNewsListAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        // Keeps the same list object that was given to the super constructor; no copy is made
        // here.
        this.htList =data;
        // 注意：这里 必须，必须，必须，绑定 item viewType-layoutId
        addItemType(BaiduNewsListAdapter.BD_AD, R.layout.xz_native_cpu_view);
        // Each type code needs its own addItemType call so its rows get a layout.
        addItemType(BaiduNewsListAdapter.HT_AD, R.layout.xz_native_ht_view);
    }

    public void setBaiduChannelId(int baiduChannelId) {
        this.baiduChannelId = baiduChannelId;
    }

    /**
     * Returns the input unchanged when parsing fails, the time lies in the future, or anything
     * throws; otherwise picks the largest fitting unit. Example: 90 minutes ago gives delta 5400
     * s, which is at least HOUR and below DAY, so 5400/3600 = 1 and the result is 1小时前.
     */
    private String formatTime(String timeStr) {
        try {
            // Strings in any other layout make parse throw, and the raw string is returned by the
            // catch path below.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            Date timeDate = format.parse(timeStr);
            if (timeDate == null) {
                return timeStr;
            }

            long time = timeDate.getTime();
            long now = System.currentTimeMillis();
            if (now < time) {
                return timeStr;
            }
            long delta = now - time;
            // Milliseconds to seconds, because the unit constants are in seconds.
            delta = delta / 1000;
            if (delta < MINUTE) {
                return "刚刚";
            } else if (delta < HOUR) {
                return (int) (delta / MINUTE) + "分钟前";
            } else if (delta < DAY) {
                return (int) (delta / HOUR) + "小时前";
            } else if (delta < MONTH) {
                return (int) (delta / DAY) + "天前";
            } else if (delta < YEAR) {
                return (int) (delta / MONTH) + "月前";
            } else {
                return (int) (delta / YEAR) + "年前";
            }

        } catch (Throwable e) {
        }
        // Reached after any Throwable, including a null timeStr, so the caller gets the original
        // string back.
        return timeStr;
    }


    /**
     * The view fields must be assigned before setItemData and clickViews run, since both read
     * them; missing ids give null fields.
     */
    private void initView(final BaseViewHolder holder, final m0 data) {
        tvTitle = holder.getView(R.id.tvTitle);
        ivImg1 = holder.getView(R.id.ivImg1);
        ivImg2 = holder.getView(R.id.ivImg2);
        ivImg3 = holder.getView(R.id.ivImg3);

        ivAdTip = holder.getView(R.id.ivAdTip);
        ivAdVideoTip = holder.getView(R.id.ivAdVideoTip);

        layoutAdView = holder.getView(R.id.layoutAdView);

        ivAdVideoBg = holder.getView(R.id.ivAdVideoBg);
        ivVideoPlay = holder.getView(R.id.ivVideoPlay);

        tvForm = holder.getView(R.id.tvForm);
        tvUpdateTime = holder.getView(R.id.tvUpdateTime);

        adContainer = holder.getView(R.id.a56);


        setItemData(data);

        // Registers the row's root view and click views with the entry; only the CLICK event acts,
        // reporting the holder's position at click time.
        data.a(holder.itemView, clickViews(), creativeViews(), new m0.a_2() {
            @Override
            public void onNotifyPerformance(String event) {
                if (event.equals("CLICK")) {
                    OnItemClickListener onItemClickListener = getOnItemClickListener();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(BaiduNewsListAdapter.this, holder.itemView, holder.getPosition());
                    }
                }

            }

            @Override
            public void onAdDownloadWindowShow() {

            }

            @Override
            public void onAdStatusChanged(String s, int i) {

            }

            @Override
            public void onPermissionShow() {
            }

            @Override
            public void onPermissionClose() {
            }

            @Override
            public void onPrivacyClick() {
            }

            @Override
            public void onPrivacyLpClose() {
            }

        });

        // Runs after setItemData, so this decision on the tip icons overrides the visibility that
        // setImgsContent set.
        if (!TextUtils.isEmpty(data.b())) {
            ivAdVideoTip.setVisibility(View.VISIBLE);
            ivAdTip.setVisibility(View.VISIBLE);
        } else {
            ivAdVideoTip.setVisibility(View.GONE);
            ivAdTip.setVisibility(View.GONE);
        }



    }

    /**
     * Views absent from the layout are null and are skipped, so the list holds only views that
     * exist.
     */
    private List<View> clickViews() {
        List<View> views = new ArrayList<>();
        if (tvTitle != null) {
            views.add(tvTitle);
        }
        if (ivImg1 != null) {
            views.add(ivImg1);
        }
        if (ivImg2 != null) {
            views.add(ivImg2);
        }
        if (ivImg3 != null) {
            views.add(ivImg3);
        }
        if (ivAdTip != null) {
            views.add(ivAdTip);
        }
        if (ivAdVideoTip != null) {
            views.add(ivAdVideoTip);
        }
        if (layoutAdView != null) {
            views.add(layoutAdView);
        }
        if (ivAdVideoBg != null) {
            views.add(ivAdVideoBg);
        }
        if (ivVideoPlay != null) {
            views.add(ivVideoPlay);
        }
        if (tvForm != null) {
            views.add(tvForm);
        }
        if (tvUpdateTime != null) {
            views.add(tvUpdateTime);
        }
        if (ivAdVideoTip != null) {
            views.add(ivAdVideoTip);
        }
        if (ivAdTip != null) {
            views.add(ivAdTip);
        }
        return views;
    }

    /**
     * Always empty, so no view is passed as a creative view.
     */
    private List<View> creativeViews() {
        return new ArrayList<>();
    }


    /**
     * Three-image mode needs at least three URLs from E(), and only the first three are used;
     * otherwise one image comes from the first b0() entry or, if that list is empty, from G().
     * Example: E() with two URLs takes the single-image path, and the empty imageUrl2 and
     * imageUrl3 steer updateViews to the large-image branch.
     */
    private void setImgsContent(m0 data) {

        List<String> videoUrlList = data.b0();
        List<String> iList = data.E();
        if (iList != null && iList.size() > 2) {
            imageUrl1 = iList.get(0);
            imageUrl2 = iList.get(1);
            imageUrl3 = iList.get(2);

            ivAdTip.setVisibility(View.VISIBLE);
        } else {
            if (videoUrlList != null && videoUrlList.size() > 0) {
                imageUrl1 = videoUrlList.get(0);
                imageUrl2 = "";
                imageUrl3 = "";
                ivAdVideoTip.setVisibility(View.VISIBLE);
            } else {
                imageUrl1 = data.G();
                imageUrl2 = "";
                imageUrl3 = "";
                ivAdVideoTip.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * A null entry returns early and leaves the previous row's fields and views as they were.
     * Types are matched ignoring case; any other type keeps the from and updateTime values of the
     * previously bound row.
     */
    public void setItemData(m0 data) {
        if (data == null) {
            return;
        }

        type = data.a();
        title = data.getTitle();
        setImgsContent(data);

        if ("ad".equalsIgnoreCase(type)) {
            from = data.f();
            if (TextUtils.isEmpty(from)) {
                // Fallback source label for ads whose source is empty.
                from = "精选推荐";
            }
            updateTime = "广告";
        } else if ("news".equalsIgnoreCase(type)) {
            from = data.H();
            updateTime = formatTime(data.R());
        } else if ("image".equalsIgnoreCase(type)) {
            from = data.H();
            updateTime = formatTime(data.R());
        } else if ("video".equalsIgnoreCase(type)) {
            from = data.H();
            // Video entries take their time from v() rather than R().
            updateTime = formatTime(data.v());
        }

        updateViews();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        if (item == null) {
            return;
        }
        // The cast requires every item to be a BaiduCpuItem; any other MultiItemEntity throws
        // ClassCastException.
        BaiduCpuItem listItem = (BaiduCpuItem) item;

        if (listItem.getType() == BD_AD) {
            // Tags the title view with the entry so it can be read back from the view.
            helper.getView(R.id.tvTitle).setTag(listItem.getiBasicCPUData());
            initView(helper, listItem.getiBasicCPUData());
        }

    }

    /**
     * Empty content hides the view; otherwise it is shown, with type 1 setting text and type 2
     * loading an image URL through xUtils. A view of the wrong class is shown but left unchanged.
     */
    private void setContent(View view, String content, int type) {
        if (TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            if (type == 1) {
                if (view instanceof TextView) {
                    ((TextView) view).setText(content);
                }
            } else if (type == 2) {
                if (view instanceof ImageView) {
                    x.image().bind((ImageView) view, content);
                }
            }
        }
    }

    /**
     * Counts below 10000 are shown as is, negatives as 0, larger ones in units of 万 with one
     * truncated decimal. Example: 123456 gives 12 and remainder 3456, 3456/1000 = 3, so "播放:
     * 12.3万"; 120000 leaves no remainder and gives "播放: 12万".
     */
    private String formatPlayCount(int count) {
        StringBuilder builder = new StringBuilder();
        builder.append("播放: ");
        if (count < 0) {
            builder.append(0);
        } else if (count < 10000) {
            builder.append(count);
        } else {
            builder.append(count / 10000);
            count = count % 10000;
            if (count > 0) {
                builder.append(".");
                builder.append(count / 1000);
            }
            builder.append("万");
        }
        return builder.toString();
    }

    private void updateViews() {
        boolean isVideo = "video".equalsIgnoreCase(type);

        setContent(tvTitle, title, 1);

        // The three-image grid is used only when both the second and third URLs are non-empty;
        // otherwise the first URL goes into the large ivAdVideoBg image and the grid is hidden.
        if (!TextUtils.isEmpty(imageUrl2) && !TextUtils.isEmpty(imageUrl3)) {
            setContent(ivImg1, imageUrl1, 2);
            setContent(ivImg2, imageUrl2, 2);
            setContent(ivImg3, imageUrl3, 2);

            if (TextUtils.isEmpty(imageUrl3)) {
                layoutAdView.setVisibility(View.GONE);
            } else {
                layoutAdView.setVisibility(View.VISIBLE);
            }

            ivAdVideoBg.setVisibility(View.GONE);
        } else {
            setContent(ivAdVideoBg, imageUrl1, 2);
            ivImg1.setVisibility(View.GONE);
            ivImg2.setVisibility(View.GONE);
            ivImg3.setVisibility(View.GONE);

            layoutAdView.setVisibility(View.GONE);
        }

        // The play icon shows only for the video type, independent of which image layout was
        // chosen.
        ivVideoPlay.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        setContent(tvForm, from, 1);
        setContent(tvUpdateTime, updateTime, 1);

    }


}
