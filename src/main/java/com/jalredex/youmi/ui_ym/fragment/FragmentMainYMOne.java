/*
 * Home tab showing today's step count. It starts from the last saved count, then follows step
 * updates posted on the event bus while its views exist. Registration is tied to the view's
 * lifetime, not the fragment's.
 */
package com.jalredex.youmi.ui_ym.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.SharedPrefs;

import com.jalredex.youmi.R;
import com.jalredex.youmi.entitys.StepUpdateYMEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：今日步数
 */
public class FragmentMainYMOne extends Fragment {
    private TextView stepCountText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_one_ym, container, false);
        stepCountText = view.findViewById(R.id.tv_step_count);
        // Seeds the text from the saved count, 0 if none, so the page isn't blank before the first
        // update event arrives.
        stepCountText.setText(String.valueOf(SharedPrefs.getLong(requireContext(), "SP_SPORT_STEPS_COUNT", 0)));
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the field is cleared means no event can reach a null TextView.
        // Register and unregister pair with view creation and destruction.
        EventBus.getDefault().unregister(this);
        stepCountText = null;
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepUpdateEvent(StepUpdateYMEvent event) {
        stepCountText.setText(String.valueOf(event.getStepCount()));
    }

    /** Whether the page's views are up. */
    public boolean isReady() {
        // False before the first onCreateView and after onDestroyView, since the field is cleared
        // there.
        return stepCountText != null;
    }
}
