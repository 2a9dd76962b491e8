/*
 * Profile tab that shows the stored user name and refreshes it each time the tab resumes. Tapping
 * the header opens the user's info screen.
 */
package com.jalredex.youmi.ui_ym.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.Navigator;
import app.util.UserPrefs;

import com.jalredex.youmi.R;

/**
 * 我的：用户名，点击头部进入个人信息
 */
public class FragmentMainYMFour extends Fragment {
    private TextView userNameText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_four_ym, container, false);
        userNameText = view.findViewById(R.id.tv_userName);
        view.findViewById(R.id.rl_header).setOnClickListener(v -> Navigator.getInstance().openMineInfo(requireActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String userName = UserPrefs.getUserName();
        // An empty stored name is shown as a not-logged-in placeholder. Reading the name in
        // onResume, not onCreateView, picks up a login or logout made on another screen.
        userNameText.setText(userName.isEmpty() ? "未登录" : userName);
    }
}
