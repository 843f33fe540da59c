/*
 * Builds the profile page: a greeting with days since install, a saved-space figure, an ad card,
 * and five rows that open settings, about or device status, send a feedback email, or share the
 * app. a(LayoutInflater, ...) inflates rootView and then calls initViews, which finds every view
 * there.
 */
package com.master.booster.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.f;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.limited.cleaner.app.R;
import com.master.booster.f.AppPrefs;
import com.master.booster.f.a.AdManager;
import com.master.booster.k.SizeFormatter;

public class MeFragment extends f implements View.OnClickListener {

    private static final String TAG = MeFragment.class.getSimpleName();

    private View rootView;

    /**
     * Inflates a new card into the container on each call and asks the AdManager from getInstance
     * to fill it, passing the AD_CARD_1 integer resource; the listener overrides nothing.
     */
    private void loadAdCard(RelativeLayout adCardContainer) {
        View adCard = LayoutInflater.from(e()).inflate(R.layout.ad_card_layout, null, false);
        adCardContainer.addView(adCard);

        AdManager.getInstance(e()).loadAd(e(), 0, adCard, true, h().getInteger(R.integer.AD_CARD_1), new AdManager.AdListener() {
        });
    }

    private void initViews() {
        TextView beingWithUsForDays = (TextView) rootView.findViewById(R.id.being_with_us_for_days);
        String des = h().getString(R.string.thanks_for_you_being_with_us);

        long installTime = AppPrefs.from(e()).getInstallTime();
        // Whole days since install plus one, so the first day reads 1; 36 hours gives 36 / 24 = 1,
        // plus 1 = 2.
        long daysWithUs = (int) ((System.currentTimeMillis() - installTime) / (24 * 60 * 60 * 1000)) + 1;
        String unit = "days";
        String str = String.format(des, daysWithUs + " " + unit);
        beingWithUsForDays.setText(Html.fromHtml(str));

        //saved space
        TextView savedText = (TextView) rootView.findViewById(R.id.we_have_helped_save_space);
        String savedTextStr = h().getString(R.string.we_have_helped_save_for);
        long savedSize = AppPrefs.from(e()).getSavedSize();
        // A stored 0 is replaced by a random value from 10000 up to, not including, 20000 and
        // saved, so later visits show the same figure.
        if (savedSize == 0) {
            savedSize = (long) (10000 + Math.random() * 10000);
            AppPrefs.from(e()).setSavedSize(savedSize);
        }

        String savedSizeStr = SizeFormatter.formatSize(savedSize);
        str = String.format(savedTextStr, savedSizeStr);
        savedText.setText(Html.fromHtml(str));

        RelativeLayout appStatus = (RelativeLayout) rootView.findViewById(R.id.my_device_status);
        appStatus.setOnClickListener(this);

        LinearLayout settingBtn = (LinearLayout) rootView.findViewById(R.id.setting_btn);
        settingBtn.setOnClickListener(this);

        LinearLayout feedbackBtn = (LinearLayout) rootView.findViewById(R.id.feedback_btn);
        feedbackBtn.setOnClickListener(this);

        LinearLayout shareBtn = (LinearLayout) rootView.findViewById(R.id.share_btn);
        shareBtn.setOnClickListener(this);

        LinearLayout aboutBtn = (LinearLayout) rootView.findViewById(R.id.about_btn);
        aboutBtn.setOnClickListener(this);

        RelativeLayout adContainer = (RelativeLayout) rootView.findViewById(R.id.ad_container);
        loadAdCard(adContainer);

    }

    private void sendFeedbackEmail() {
        // SENDTO with a mailto URI offers only apps that handle email addresses.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:feedback@app.example"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "这是标题");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "这是内容");
        a(emailIntent);
    }

    private void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The share template is filled with the package name from g().
        String shareContent = String.format(h().getString(R.string.share_content), g().getPackageName());
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        a(Intent.createChooser(shareIntent, "分享"));
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_me, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        Intent it = null;
        switch (v.getId()) {
            case R.id.setting_btn:
                it = new Intent(e(), MenuActivity.class);
                break;
            case R.id.feedback_btn:
                sendFeedbackEmail();
                return;
            case R.id.about_btn:
                it = new Intent(e(), AboutActivity.class);
                break;
            case R.id.my_device_status:
                it = new Intent(e(), MyDeviceStatusActivity.class);
                break;
            case R.id.share_btn:
                shareApp();
                return;
            default:
                return;
        }
        a(it);
    }

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
    }

    @Override
    public void v() {
        super.v();
        AdManager.getInstance(e()).release();
    }
}
