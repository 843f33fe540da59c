/*
 * Runs the junk scan-and-clean screen. onCreate either asks for storage permissions or runs
 * initData and then initViews. Unless a clean was recorded in the last five minutes, initViews
 * gets a scan task from ScanManager, passing this activity. The ScanListener and ScanCallback
 * methods fill per-group info, drive an animated size counter, and at the end rebuild a
 * CleanGroupAdapter from the session results. The adapter reports selection changes back through
 * onSelectionChanged. The clean button starts the clean and a count-up animation. When that
 * animation ends, it records counters and times in AppPrefs, sends a broadcast and shows the
 * finished screen with a result view and an ad.
 */
package com.master.booster.ui;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.limited.cleaner.app.R;
import com.master.booster.a.CleanGroupAdapter;
import com.master.booster.b.AppGroupInfo;
import com.master.booster.b.ScanProgress;
import com.master.booster.d.BuildFlags;
import com.master.booster.f.AppPrefs;
import com.master.booster.f.a.AdManager;
import com.master.booster.i.UiThread;
import com.master.booster.j.c.JunkScanTask;
import com.master.booster.j.c.ScanListener;
import com.master.booster.j.c.ScanCallback;
import com.master.booster.j.c.ScanManager;
import com.master.booster.j.d.ScanItem;
import com.master.booster.j.d.ScanSession;
import com.master.booster.j.f.a.ApkGroup;
import com.master.booster.j.f.a.AppMemGroup;
import com.master.booster.j.f.a.AppTrashGroup;
import com.master.booster.j.f.a.JunkGroup;
import com.master.booster.j.f.a.SystemJunkGroup;
import com.master.booster.k.ActivityUtils;
import com.master.booster.k.ColorUtils;
import com.master.booster.k.DisplayUtils;
import com.master.booster.k.MemoryInfo;
import com.master.booster.k.SizeFormatter;
import com.master.booster.view.WaveLevelAnimator;
import com.master.booster.view.WaveView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Most view updates go through UiThread.post or postDelayed. Fields such as previousSize,
 * animating, scanSize, lastProgress and adapter are shared between those runnables, the animation
 * listeners and the scan callbacks.
 */
public class CleanActivity extends BaseActivity implements View.OnClickListener, CleanGroupAdapter.GroupCallback, ScanListener, ScanCallback {
    private static final String TAG = CleanActivity.class.getSimpleName();
    private RelativeLayout mainContent;
    private ImageView titleLeftButton;
    private TextView titleText;
    private TextView trashSizeView;
    private Button cleanButton;
    /**
     * Checked state per child, indexed [group][child]. initData sizes it as four rows of
     * JunkGroup.MAX_CHILDREN columns. refreshGroups fills it from each child's isChecked, so no
     * group may have more children than MAX_CHILDREN.
     */
    private boolean[][] childChecked;
    private CleanGroupAdapter adapter;
    private ExpandableListView expandableListView;
    /**
     * The clean counter runs for cleanDuration + 800 ms, which is 3800 ms with this value.
     */
    private int cleanDuration = 3000;
    private TextView trashSizeText;
    /**
     * The selected size taken when the clean button is pressed. It is added to the stored total
     * cleaned size when the clean animation ends.
     */
    private long trashSize;
    private JunkScanTask trashCleaner;
    private RelativeLayout cleanLayout;
    /**
     * Passed to refreshGroups and compared there with the method's own argument.
     */
    private boolean scanFinished = false;
    private RelativeLayout lottieLayout;
    private LottieAnimationView cacheScanningAnimation;
    private LottieAnimationView scanAnimation;
    private ScanManager scanManager;
    private ArrayList<AppGroupInfo> appGroups;
    private HashMap<Integer, Boolean> groupExpandedMap;
    private List<JunkGroup> junkGroups = new ArrayList<>();
    private ArrayList<Long> childSizes;
    /**
     * The newest progress posted by onScanProgress. A counter animation replays it when it ends,
     * so updates that arrived during the animation are not lost.
     */
    private ScanProgress lastProgress = new ScanProgress("", 0L, 0);
    private LottieAnimationView cleanAnimation;
    private long scanSize = 0;
    private AppPrefs settings;
    private RelativeLayout cleanFinishedLayout;
    /**
     * Running total of the thumbnail, temp, log and empty-folder reports. All four kinds share
     * group 2, and each report carries only its own size.
     */
    private long miscTrashSize;
    private String unitSuffix;
    private ValueAnimator cleanAnimator;
    /**
     * The size last passed to updateTrashProgress. Zero means nothing has been shown yet, and that
     * case always takes the animated branch.
     */
    private long previousSize = 0;
    /**
     * True from the start of a counter animation until its end listener runs. onScanProgress
     * starts no new counter while it is set.
     */
    private boolean animating = false;
    /**
     * The running header spins. onDestroy takes them off this list before it cancels them, so
     * they are not restarted.
     */
    private final ArrayList<Animator> spinners = new ArrayList<>();
    /**
     * Truncates toward zero to one decimal place, for example 12.37 gives 123 and then 12.3, and
     * -1.27 gives -1.2.
     */
    private float roundToTenth(float original) {
        return ((int)(original * 10))/(float)10.0;
    }
    /**
     * Checks the formatted string's suffix in the order GB, MB, KB. Any other ending, such as
     * "512B", is reported as "B".
     */
    private String getSizeUnit(long bytes) {
        String size = SizeFormatter.format(bytes);

        if (size.endsWith("GB")) {
            return "GB";
        } else if (size.endsWith("MB")) {
            return "MB";
        } else if (size.endsWith("KB")) {
            return "KB";
        } else {
            return "B";
        }

    }
    /**
     * Only a one-character string is changed, for example "7" becomes "7.0". That character must
     * be a digit or parseInt throws NumberFormatException. Longer strings such as "12" come back
     * unchanged.
     */
    private String formatDecimal(String text) {
        if (text.length() == 1) {
            text = String.valueOf(Integer.parseInt(text)) + ".0";
        }
        return text;
    }
    /**
     * Restores the dark title and light status bar for the finished layout. When the finish
     * animation's listener reports the end, it moves on to showResultView.
     */
    private void showCleanFinished(final View cleanFinishedLayout) {
        titleText.setTextColor(this.getResources().getColor(R.color.colorBlack));
        titleText.setText(getResources().getString(R.string.clean)
        );

        titleLeftButton.setImageResource(R.drawable.ic_arrow_back);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ColorUtils.adjustColor(getResources().getColor(R.color.colorWhite)));
        }

        cleanFinishedLayout.setVisibility(View.VISIBLE);
        final LottieAnimationView finishAnimation = (LottieAnimationView) cleanFinishedLayout.findViewById(R.id.finish_animation);
        finishAnimation.b();
        finishAnimation.a(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If the activity is already finishing, it calls finish again and skips the result
                // view, so no views are animated on a closing screen.
                if (isFinishing()) {
                    finish();
                    return;
                }

                showResultView(finishAnimation, cleanFinishedLayout);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * The value runs from 0 to turns over 16 s, one full turn per unit; 3
     * gives 1080 degrees per 16 s. Whole turns end on a multiple of 360, so the restart in
     * onAnimationEnd continues without a jump.
     */
    private void rotateImage(final ImageView imageView, final int turns) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, turns);
        animator.setDuration(16 * 1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float rotation = value * 360;
                imageView.setRotation(rotation);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // remove succeeds only while the animator is still listed. The restart below adds
                // a new animator, so the list holds only the spinners still running and does not
                // grow every 16 s.
                if (spinners.remove(animation)) {
                    rotateImage(imageView, turns);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        spinners.add(animator);
        animator.start();
    }


    /**
     * Inflates the half-screen ad layout into parent. It then asks the AdManager singleton to load
     * into it, using the AD_CARD_1 integer resource. The listener overrides nothing.
     */
    private void loadAd(final RelativeLayout parent) {
        View adView = LayoutInflater.from(this).inflate(R.layout.ad_half_screen_layout, null, false);
        parent.addView(adView);
        AdManager.getInstance(this).load(this, 0, adView, false, this.getResources().getInteger(R.integer.AD_CARD_1), new AdManager.AdLoadListener() {
        });
    }


    /**
     * Fills the result text, then slides the result layout up while the finish animation moves up
     * and fades over the same 1500 ms. It shows the ad container with its push animation, and
     * reveals the trophy image once the slide ends.
     */
    private void showResultView(final LottieAnimationView finishAnimation, View cleanFinishedLayout) {
        TextView dataText = (TextView) cleanFinishedLayout.findViewById(R.id.clean_data);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "FjallaOne-Regular.ttf");
        dataText.setTypeface(typeface);

        String cleanData = this.settings.getLastCleanSize();
        // If no size was ever saved, the text shows "30.9MB".
        if (TextUtils.isEmpty(cleanData)) {
            cleanData = "30.9MB";
        }
        // The saved size goes through Html.fromHtml, so any markup in it is rendered rather than
        // shown as text.
        dataText.setText(Html.fromHtml(cleanData));

        LinearLayout resultLayout = (LinearLayout) cleanFinishedLayout.findViewById(R.id.result_layout);
        resultLayout.setVisibility(View.VISIBLE);

       final RelativeLayout adLayout = (RelativeLayout) cleanFinishedLayout.findViewById(R.id.ad_container);
       final ImageView imageViewTrophy = (ImageView) cleanFinishedLayout.findViewById(R.id.image);
        ObjectAnimator scaleDownX = new ObjectAnimator();

        int screenHeight = DisplayUtils.getScreenHeight();
        // The distance is half the screen height minus 56 dp. For example, a 1920 px screen at
        // density 3 gives (1920 - 168) / 2 = 876 px upward.
        float animateVal = (screenHeight - DisplayUtils.dpToPx(this, 56));
        final int transitionY = (int) (animateVal / 2);
        ObjectAnimator transAnimation = ObjectAnimator.ofFloat(resultLayout, "translationY", -transitionY);
        transAnimation.setDuration(1500);
        transAnimation.start();

        ObjectAnimator transAnimation2 = ObjectAnimator.ofFloat(finishAnimation, "translationY", -DisplayUtils.getScreenHeight() / 2);
        transAnimation2.setDuration(1500);
        transAnimation2.start();

        ObjectAnimator alpha = ObjectAnimator.ofFloat(finishAnimation, "alpha", 1f, 0f);
        alpha.setDuration(1500);
        alpha.start();


        adLayout.setVisibility(View.VISIBLE);

        loadAd(adLayout);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_result_animation);

        adLayout.startAnimation(anim);
        // The listener is added after start, but it still gets the end callback because the 1500
        // ms run has not finished.
        transAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the result layout stops moving, the trophy starts its own translation and
                // the finish animation is hidden, because it has already faded to zero alpha.
                imageViewTrophy.setVisibility(View.VISIBLE);

                Animation translation = AnimationUtils.loadAnimation(CleanActivity.this, R.anim.result_image_translation);

                imageViewTrophy.startAnimation(translation);

                finishAnimation.setVisibility(View.INVISIBLE);

                if (isFinishing()) {
                    return;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });




    }
    /**
     * Shows a scan size in the scanning_trash text, either as an animated count or written
     * directly, and records it in previousSize.
     */
    private void updateTrashProgress(final ScanProgress trashProgress) {
        if (BuildFlags.DEBUG) {
            Log.d(TAG, "trashProgress:" + trashProgress.toString());
        }

        final long size = trashProgress.getSize();
        final TextView scanningTrashView = (TextView) findViewById(R.id.scanning_trash);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "FjallaOne-Regular.ttf");
        scanningTrashView.setTypeface(typeface);

        // Only the first update (previousSize still 0) or a change that stays within MB is
        // animated. GB, KB and B values, and MB values reached from another unit, are written
        // straight into the text. previousSize is updated at the end of this method, before any
        // animation finishes.
        if (previousSize == 0 || (getSizeUnit(previousSize).equals(getSizeUnit(size)) && "MB".equals(getSizeUnit(size)))) {
            animating = true;

            final String unit = getSizeUnit(size);

            // The start value strips two suffix characters from the previous size. This branch is
            // reached only when previousSize is 0, or when both sizes are in MB, so the stripped
            // suffix is "MB".
            float start = previousSize != 0 ? Float.parseFloat(SizeFormatter.format(previousSize).substring(0, SizeFormatter.format(previousSize).length() - 2)) : 0;
            String currentSize = SizeFormatter.format(size);
            int lengthIndex;
            // The end value strips two characters for GB, MB and KB and one for B. For example,
            // "20.3MB" gives 20.3 and "512B" gives 512.
            if(currentSize.endsWith("GB") || currentSize.endsWith("MB") || currentSize.endsWith("KB")){
                lengthIndex = currentSize.length() - 2;
            } else {
                lengthIndex = currentSize.length() - 1;
            }
            float end = Float.parseFloat(currentSize.substring(0, lengthIndex));

            ValueAnimator counterAnimator = ValueAnimator.ofFloat(start, end);
            counterAnimator.setDuration(1500);
            counterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {


                    // Each frame truncates the value to a tenth before appending the unit. For
                    // example, 15.678 is shown as 15.6MB.
                    String text = formatDecimal(String.valueOf(roundToTenth((float) animation.getAnimatedValue())));
                    scanningTrashView.setText(text + unit);
                }
            });
            counterAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isFinishing()) {
                        return;
                    }
                    animating = false;

                    // On end, it replays lastProgress if a larger size arrived during the
                    // animation or if this update was not at 100 %. previousSize already holds
                    // this update's size, so the comparison measures only newer data.
                    if (scanSize > previousSize || trashProgress.getPercent() != 100) {
                        updateTrashProgress(lastProgress);
                    }
                }



                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            counterAnimator.start();
        } else if ("GB".equals(getSizeUnit(size)) || "MB".equals(getSizeUnit(size))) {
            String unit = getSizeUnit(size);
            String text = formatDecimal(SizeFormatter.format(size).substring(0, SizeFormatter.format(size).length() - 2));
            scanningTrashView.setText(text + unit);
        } else if ("KB".equals(getSizeUnit(size))) {
            String unit = getSizeUnit(size);
            String text = formatDecimal(SizeFormatter.format(size).substring(0, SizeFormatter.format(size).length() - 2));
            scanningTrashView.setText(text + unit);
        } else if ("B".equals(getSizeUnit(size))) {
            String unit = getSizeUnit(size);
            String text = formatDecimal(SizeFormatter.format(size).substring(0, SizeFormatter.format(size).length() - 1));
            scanningTrashView.setText(text + unit);
        }


        // Set as soon as an animation starts, so onScanProgress compares new sizes with the target
        // value rather than the value on screen.
        previousSize = size;

    }


    /**
     * Switches from the scanning header to the result list. It then finishes the session, merges
     * its results into the groups and installs a new adapter, dropping groups that have no items.
     */
    private void refreshGroups(final boolean animate) {
        UiThread.post(new Runnable() {
            @Override
            public void run() {


                lottieLayout.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(ColorUtils.adjustColor(getResources().getColor(R.color.color_FFF5F5F5)));
                }
                titleText.setTextColor(CleanActivity.this.getResources().getColor(R.color.colorBlack));
                titleLeftButton.setImageResource(R.drawable.ic_arrow_back);
                mainContent.setVisibility(View.VISIBLE);
                titleText.setText(getResources().getString(R.string.clean)
                );


                // The view changes in this runnable happen before the early return below, so they
                // run on every call.
                scanAnimation.e();
                scanAnimation.d();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(ColorUtils.adjustColor(getResources().getColor(R.color.color_FFF5F5F5)));
                }

            }
        });
        // Both callers pass scanFinished itself, so the comparison is made with that field's
        // current value.
        if (scanFinished != animate) {
            return;
        }
        final JunkScanTask task = trashCleaner;
        // Publishes the session total through a static field of MainPageFragment before the
        // session is finished.
        MainPageFragment.recoverableSize = task.getSession().getTotalSize();
        ScanSession session = task.getSession();
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                trashSizeView.setText(SizeFormatter.format(adapter.getSelectedSize()));
                cleanButton.setText(getResources().getString(R.string.clean1) + "  " + SizeFormatter.format(adapter.getSelectedSize()));
            }
        });
        // finishScan runs before getResults is read for each group.
        session.finishScan();

        List<Integer> removeIndex = new ArrayList<>();
        for (int i = 0; i < junkGroups.size(); i++) {
            JunkGroup group = junkGroups.get(i);
            // Each group is locked while it takes the session results, so no other code holding
            // the same lock can change it during addResults.
            synchronized (group) {

                group.addResults(session.getResults());
            }


            // Indices of groups that came out empty are collected in ascending order.
            if (!group.hasItems()) {
                removeIndex.add(i);
            }
        }
        if (!removeIndex.isEmpty()) {
            List<JunkGroup> groupsCopy = new ArrayList<>(junkGroups);
            // Removes from the highest index down so that earlier removals do not shift indices
            // still to be removed. For example, [1, 3] on four groups removes 3 and then 1. The
            // int cast selects remove(int) rather than remove(Object).
            for (int j = removeIndex.size() - 1; j >= 0; j--) {
                groupsCopy.remove((int) removeIndex.get(j));
            }
            if (BuildFlags.DEBUG) {
                Log.d(TAG, "group.size:" + groupsCopy.size());
            }
            // With every group empty, the list is hidden, the no-trash view is shown and the
            // button reads OK. onClick then treats a press as finish, and onSelectionChanged keeps
            // the button enabled.
            if (groupsCopy.size() == 0) {
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        expandableListView.setVisibility(View.GONE);
                        cleanButton.setText(getResources().getString(R.string.ok));
                        findViewById(R.id.junk_found).setVisibility(View.GONE);
                        findViewById(R.id.no_trash_content).setVisibility(View.VISIBLE);
                    }
                });
            }
            // childChecked rows follow positions in the filtered copy, so row i describes
            // groupsCopy.get(i) and not junkGroups.get(i).
            adapter = new CleanGroupAdapter(this, groupsCopy, appGroups, groupExpandedMap, true, childSizes, childChecked, cleanButton);
            adapter.setCallback(CleanActivity.this);
            for (int i = 0; i < groupsCopy.size(); i++) {
                for (int j = 0; j < groupsCopy.get(i).getChildren().size(); j++) {
                    childChecked[i][j] = groupsCopy.get(i).getChildren().get(j).isChecked();
                }
            }
        } else {
            adapter = new CleanGroupAdapter(this, junkGroups, appGroups, groupExpandedMap, true, childSizes, childChecked, cleanButton);
            adapter.setCallback(CleanActivity.this);
            for (int i = 0; i < junkGroups.size(); i++) {
                for (int j = 0; j < junkGroups.get(i).getChildren().size(); j++) {
                    childChecked[i][j] = junkGroups.get(i).getChildren().get(j).isChecked();
                }
            }
        }

        UiThread.post(new Runnable() {
            @Override
            public void run() {
                expandableListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // Called after the adapter is attached, so the button and size text reflect the
                // new adapter's selection.
                CleanActivity.this.onSelectionChanged();
            }
        });
        // Groups are expanded 1500 ms later, and only for positions below the list's current row
        // count.
        UiThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (i < expandableListView.getCount()) {
                        expandableListView.expandGroup(i);
                    }
                }
            }
        }, 1500);

    }

    /**
     * Called from onCreate when the launching intent has the extra "from" equal to "notification".
     */
    private void cancelNotification() {
        NotificationManager nm = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        nm.cancel(10086);
    }

    /**
     * Reads the views and chooses between the finished screen and a new scan. It needs initData to
     * have run first, because the adapter here is built on its lists.
     */
    private void initViews() {
        long lastCleanTime = this.settings.getLastCleanTime();
        long now = System.currentTimeMillis();
        mainContent = (RelativeLayout) findViewById(R.id.main_content);
        lottieLayout = (RelativeLayout) findViewById(R.id.lottie_layout);
        scanAnimation = (LottieAnimationView) findViewById(R.id.scan_animation);
        cleanLayout = (RelativeLayout) findViewById(R.id.clean_layout);
        titleLeftButton = (ImageView) findViewById(R.id.main_title_left_button);
        titleLeftButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.main_title_text);
        titleText.setText(getResources().getString(R.string.junk_files));

        titleText.setTextColor(CleanActivity.this.getResources().getColor(R.color.colorWhite));
        titleLeftButton.setImageResource(R.drawable.ic_arrow_back_white_24dp);
        // Cleaned within the last five minutes: show the finished screen instead of scanning again.
        if (now - lastCleanTime < 300000) {
            mainContent.setVisibility(View.GONE);
            cleanFinishedLayout = (RelativeLayout) findViewById(R.id.clean_finished_layout);
            showCleanFinished(cleanFinishedLayout);
        } else {
            scanAnimation.b();
            initHeader();
            scanAnimation.b(true);
            scanAnimation.setVisibility(View.INVISIBLE);
            scanAnimation.setSpeed(0.8f);
            scanAnimation.a(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            trashSizeView = (TextView) mainContent.findViewById(R.id.trash_size);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "FjallaOne-Regular.ttf");
            trashSizeView.setTypeface(typeface);
            TextView scanningTrashView = (TextView) findViewById(R.id.scanning_trash);
            scanningTrashView.setTypeface(typeface);
            cacheScanningAnimation = (LottieAnimationView) findViewById(R.id.cache_scanning_animation);
            LottieAnimationView residualScanningAnimation = (LottieAnimationView) findViewById(R.id.residual_junk_files_scanning_animation);
            LottieAnimationView cleanScanningAnimation = (LottieAnimationView) findViewById(R.id.clean_more_scanning_animation);
            cacheScanningAnimation.b();
            cacheScanningAnimation.a(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            residualScanningAnimation.b();
            cleanScanningAnimation.b();
            expandableListView = (ExpandableListView) mainContent.findViewById(R.id.expandablaListView);

            cleanButton = (Button) mainContent.findViewById(R.id.main_clean_button);
            // The button and list are looked up before mainContent is reassigned, so they come
            // from the original container.
            mainContent = (RelativeLayout) mainContent.findViewById(R.id.main_content);
            // The button stays disabled until onSelectionChanged finds a nonzero selection or the
            // OK text.
            cleanButton.setEnabled(false);
            cleanButton.setTextColor(this.getResources().getColor(R.color.colorWhite));
            cleanButton.setOnClickListener(this);


            // The task is kept in trashCleaner, which refreshGroups, onScanProgress, the cancel
            // dialog and onClick all use.
            trashCleaner = (JunkScanTask) scanManager.createScanTask(this, false, false);

            adapter = new CleanGroupAdapter(this, junkGroups, appGroups, groupExpandedMap, false, childSizes, childChecked, cleanButton);
            adapter.setCallback(this);
            expandableListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            expandableListView.setAdapter(adapter);
            expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
            // Toggles the group without animation on expand. It returns true to consume the click,
            // so the list's default handling does not toggle it again.
            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                    } else {
                        parent.expandGroup(groupPosition, false);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Builds four groups in a fixed order: app memory, app trash, system junk and APK. It adds one
     * AppGroupInfo per group at the same index, which onItemScanned relies on through indices 0 to
     * 3, and marks every group expanded.
     */
    private void initData() {
        appGroups = new ArrayList<>();
        groupExpandedMap = new HashMap<>();

        scanManager = ScanManager.getInstance();

        junkGroups.clear();
        junkGroups.add(new AppMemGroup());
        junkGroups.add(new AppTrashGroup());
        junkGroups.add(new SystemJunkGroup());
        junkGroups.add(new ApkGroup());
        this.childSizes = new ArrayList<>();

        int i;
        childChecked = new boolean[junkGroups.size()][JunkGroup.MAX_CHILDREN];
        for (i = 0; i < junkGroups.size(); i++) {
            AppGroupInfo info = new AppGroupInfo();
            appGroups.add(info);
            groupExpandedMap.put(i, true);
        }
    }

    /**
     * Counts the selected size up from zero in the clean layout. The final steps run only if the
     * count ends without being cancelled.
     */
    private void startCleanAnimation() {

        cleanAnimation = (LottieAnimationView) cleanLayout.findViewById(R.id.clean_animation);

        cleanAnimation.b();

        cleanAnimation.a(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        UiThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                float cleanNum;

                // The selected size is saved as the last clean size before the count starts, then
                // saved again when it ends.
                String sizeStr = SizeFormatter.format(adapter.getSelectedSize());
                settings.setLastCleanSize(sizeStr);
                int length;
                // Splits the formatted size into number and unit, for example "256.4MB" into 256.4
                // and "MB", or "980B" into 980 and "B".
                if (sizeStr.endsWith("GB")) {
                    unitSuffix = "GB";
                    length = sizeStr.length() - 2;
                    cleanNum = Float.parseFloat(sizeStr.substring(0, length));
                } else if (sizeStr.endsWith("MB")) {
                    unitSuffix = "MB";
                    length = sizeStr.length() - 2;
                    cleanNum = Float.parseFloat(sizeStr.substring(0, length));

                } else if (sizeStr.endsWith("KB")) {
                    unitSuffix = "KB";
                    length = sizeStr.length() - 2;
                    cleanNum = Float.parseFloat(sizeStr.substring(0, length));
                } else {
                    unitSuffix = "B";
                    length = sizeStr.length() - 1;
                    cleanNum = Float.parseFloat(sizeStr.substring(0, length));
                }


                cleanAnimator = ValueAnimator.ofFloat(0, cleanNum);
                cleanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device
                        // locale, so "%.1f" gives text such as "128.3".
                        String text = String.format(Locale.ENGLISH, "%.1f", cleanAnimator.getAnimatedValue());
                        trashSizeText.setText(text + " " + unitSuffix);
                    }
                });

                cleanAnimator.addListener(new Animator.AnimatorListener() {
                    // onBackPressed cancels this animator. The animator then calls
                    // onAnimationCancel before onAnimationEnd, and this flag stops the delayed
                    // work posted from the end callback.
                    boolean cancelled = false;
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The delayed block adds one to both the clean and boost counters and adds
                        // trashSize to the stored total. It broadcasts the clean action and stores
                        // the same time as the last clean and last full clean, before showing the
                        // finished screen.
                        UiThread.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (BuildFlags.DEBUG) {
                                    Log.d(TAG, "clean onAnimationEnd cleanAnimator.isRunning:" + cleanAnimator.isRunning());
                                }
                                if(cancelled){
                                    return;
                                }
                                if (isFinishing()) {
                                    return;
                                }
                                int cleanCount = AppPrefs.getInstance().getCleanCount() + 1;
                                AppPrefs.getInstance().setCleanCount(cleanCount);
                                int boostCount = AppPrefs.getInstance().getBoostCount() + 1;
                                AppPrefs.getInstance().setBoostCount(boostCount);
                                settings.setLastCleanSize(SizeFormatter.format(adapter.getSelectedSize()));
                                long trashSize = settings.getTotalCleanedSize() + CleanActivity.this.trashSize;
                                settings.setTotalCleanedSize(trashSize);
                                Intent intent = new Intent("master.app.boostmaster.clean");
                                CleanActivity.this.sendBroadcast(intent);
                                long nowTime = System.currentTimeMillis();
                                CleanActivity.this.settings.setLastCleanTime(nowTime);
                                CleanActivity.this.settings.setLastFullCleanTime(nowTime);
                                showCleanFinished(CleanActivity.this.findViewById(R.id.clean_finished_layout));
                            }
                        }, 400);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        cancelled = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        if (BuildFlags.DEBUG) {
                            Log.d(TAG, "clean onAnimationEnd onAnimationRepeat");
                        }
                    }
                });
                cleanAnimator.setDuration(cleanDuration + 800);
                cleanAnimator.start();
            }
        }, 0);
    }

    /**
     * Fills the used_and_total string's two placeholders from MemoryInfo.getSizes in array order.
     * It starts the two ring spinners at 3 and 2 turns per 16 s, a wave animation and a 3 s
     * background colour change.
     */
    private void initHeader() {
        TextView textView = (TextView) findViewById(R.id.used_and_total);

        String string = getResources().getString(R.string.used_and_total);

        int[] memInfo = MemoryInfo.getSizes();
        textView.setText(String.format(string, SizeFormatter.formatShort(memInfo[0]), SizeFormatter.formatShort(memInfo[1])));

        ImageView circle2 = (ImageView) findViewById(R.id.circle_2);
        rotateImage(circle2, 3);
        ImageView circle1 = (ImageView) findViewById(R.id.circle_1);
        rotateImage(circle1, 2);
        WaveView waveview = (WaveView) findViewById(R.id.drink_waveview);
        WaveLevelAnimator waveAnimator = new WaveLevelAnimator(waveview, 0.95f);
        waveAnimator.start();
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.lottie_layout);
        animateBackgroundColor(layout, getResources().getColor(R.color.color_FF3D60E7), getResources().getColor(R.color.color_FFFF5C5C));
    }

    @Override
    public void onSelectionChanged() {
        long selectedSize = adapter.getSelectedSize();

        // A button that reads OK keeps its text, so the check below still finds it.
        if (!getResources().getString(R.string.ok).equals(cleanButton.getText().toString())) {
            cleanButton.setText(getResources().getString(R.string.clean1) + "  " + SizeFormatter.format(adapter.getSelectedSize()));
        }
       trashSizeView.setText(SizeFormatter.format(adapter.getSelectedSize()));

        if (selectedSize == 0 && !getResources().getString(R.string.ok).equals(cleanButton.getText().toString())) {
            cleanButton.setEnabled(false);
        } else {
            cleanButton.setEnabled(true);
        }
    }


    /**
     * Custom confirm dialog shown while a scan runs. OK cancels the scan, shows the group list
     * from refreshGroups, and restores the content view and status bar. Cancel only dismisses the
     * dialog.
     */
    public void showCancelDialog(Context context, String title, String message) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.cancel_dialog_layout, null, false);
        TextView titleTV = (TextView) view.findViewById(R.id.titleTV);
        TextView messageTV = (TextView) view.findViewById(R.id.messageTV);
        titleTV.setText(title);
        messageTV.setText(message);
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        TextView okBtn = (TextView) view.findViewById(R.id.ok_btn);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                trashCleaner.cancelScan(true);

                refreshGroups(scanFinished);
                lottieLayout.setVisibility(View.GONE);
                scanAnimation.e();
                scanAnimation.d();


                mainContent.setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(ColorUtils.adjustColor(getResources().getColor(R.color.color_FFF5F5F5)));
                }

            }
        });
        alertDialog.setView(view);
        Window window = alertDialog.getWindow();

        // The height is set to WRAP_CONTENT and the window is centred before show.
        WindowManager.LayoutParams lp =  window.getAttributes();
        lp.height = ActionBar.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        alertDialog.show();
    }

    /**
     * ArgbEvaluator blends each colour channel separately over 3000 ms, and every frame also tints
     * the status bar through ColorUtils.adjustColor.
     */
    public void animateBackgroundColor(final RelativeLayout container, int from, int to) {
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        colorAnimation.setDuration(3000);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int color = (int) animator.getAnimatedValue();
                container.setBackgroundColor(color);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(ColorUtils.adjustColor(color));
                }
            }

        });
        colorAnimation.start();
    }

    @Override
    public void onItemScanned(ScanItem item, long groupSize) {
        switch (item) {
            case APP_MEM:
                appGroups.get(0).setScanned(true);
                appGroups.get(0).setSize(groupSize);
                break;
            case APP_TRASH_FILE:
                appGroups.get(1).setScanned(true);
                appGroups.get(1).setSize(groupSize);
                break;
            case THUMBNAIL:
            case TEMP_FILE:
            case LOG_FILE:
            case EMPTY_FOLDER:
                this.miscTrashSize += groupSize;
                appGroups.get(2).setScanned(true);
                appGroups.get(2).setSize(this.miscTrashSize);
                break;
            case APK_FILE:
                appGroups.get(3).setScanned(true);
                appGroups.get(3).setSize(groupSize);
                break;
            default:
                break;
        }

        final ArrayList<AppGroupInfo> groupInfoArrayList = new ArrayList<>(appGroups);
        adapter = new CleanGroupAdapter(this, junkGroups, groupInfoArrayList, groupExpandedMap, false, childSizes, childChecked, cleanButton);
        adapter.setCallback(CleanActivity.this);
        UiThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                expandableListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }, 1500);

    }

    @Override
    public void onScanStart() {

    }


    @Override
    public void onScanProgress(final String desc, final int progress, long size) {
        if (BuildFlags.DEBUG) {
            Log.d(TAG, "onScanProgressUpdate desc:" + desc + ",percent:" + progress + ",size:" + size);
        }

        // At 100 % the reported size is replaced by the session total, so the final counter
        // matches what refreshGroups works with.
        if (progress == 100) {
            size = trashCleaner.getSession().getTotalSize();
        }
        final long finalSize = size;
        final ScanProgress currentProgress = new ScanProgress();
        currentProgress.setDesc(desc);
        currentProgress.setPercent(progress);
        currentProgress.setSize(size);


        UiThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                TextView scanningData = (TextView) findViewById(R.id.scanning_data);
                scanningData.setText(desc);


            }
        }, 0);

     // scanSize and lastProgress are assigned inside this runnable, on the same UiThread queue as
     // the animation listeners that read them. The counter only moves when the new size exceeds
     // previousSize, no counter animation is running and scanAnimation.c() returns true. A
     // running one goes on to lastProgress when it ends.
     UiThread.post(new Runnable() {
           @Override
            public void run() {
                scanSize = finalSize;
               lastProgress = currentProgress;
                if (previousSize < finalSize && !animating && scanAnimation.c()) {
                    updateTrashProgress(currentProgress);
                }


            }
        });


    }


    @Override
    public void onScanFinish() {
        if (BuildFlags.DEBUG) {
            Log.d(TAG, "=====onScanfinish");
        }

        // The scan end goes straight to refreshGroups, which shows the grouped results.
        refreshGroups(scanFinished);

    }


    @Override
    public void onCleanComplete() {


    }

    @Override
    public void onScanStop() {
        if (BuildFlags.DEBUG) {
            Log.d(TAG, "======onScanStop");
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_left_enter, R.anim.activity_right_exit);
    }

    @Override
    public void onBackPressed() {
        // A running clean count is paused and cancelled, which sets its cancelled flag, so leaving
        // does not record a clean.
        if (this.cleanAnimator != null && this.cleanAnimator.isRunning()) {
            this.cleanAnimator.pause();
            this.cleanAnimator.cancel();
        }
        // When scanAnimation.c() returns false, back works normally and then broadcasts the
        // package name plus "BACK_ACTION". Otherwise the cancel dialog is shown.
        if (scanAnimation == null || !scanAnimation.c()) {
            super.onBackPressed();
            Intent intent = new Intent();
            intent.setAction(getPackageName() + "BACK_ACTION");
            sendBroadcast(intent);
            return;
        }

        if (isFinishing()) {
            return;
        }

        showCancelDialog(this, formatDecimal(getResources().getString(R.string.cancel_scanning)), formatDecimal(getResources().getString(R.string.scanning_trash_files)));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_title_left_button:
                onBackPressed();
                break;
            case R.id.main_clean_button:
                // An OK label means there is nothing to clean, so the press just closes the
                // screen.
                if (cleanButton.getText().toString().equals(getString(R.string.ok))) {
                    finish();
                } else {
                    // The button is disabled first so a second press cannot start another clean.
                    // trashSize is read from the adapter before startClean gets the selected
                    // items.
                    cleanButton.setEnabled(false);
                    mainContent.setVisibility(View.GONE);
                    cleanLayout = (RelativeLayout) findViewById(R.id.clean_layout);
                    cleanLayout.setVisibility(View.VISIBLE);
                    titleText.setText(getResources().getString(R.string.junk_files));
                    trashSizeText = (TextView) cleanLayout.findViewById(R.id.trash_size);
                    Typeface typeface = Typeface.createFromAsset(getAssets(), "FjallaOne-Regular.ttf");
                    trashSizeText.setTypeface(typeface);
                    trashSize = adapter.getSelectedSize();

                    if (BuildFlags.DEBUG) {
                        Log.d(TAG, "trashSize1111:" + trashSize);
                    }

                    trashCleaner.startClean(CleanActivity.this, adapter.getSelectedItems());


                    startCleanAnimation();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        setContentView(R.layout.activity_clean);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ColorUtils.adjustColor(getResources().getColor(R.color.trash_main)));
        }
        settings = AppPrefs.getInstance();

        // If either check returns nonzero, then on API 23 and later both storage permissions are
        // requested with code 100. Otherwise the data and views are set up at once, data first.
        if (android.support.v4.a.a_2.a(this, "android.permission.READ_EXTERNAL_STORAGE") != 0
                || android.support.v4.a.a_2.a(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                a.a.a.a.b_2.a(this).a(100)
                        .a("android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE")
                        .a();
            }
        } else {
            initData();
            initViews();
        }

        String from = getIntent().getStringExtra("from");
        if (from != null && from.equals("notification")) {
            cancelNotification();
        }
    }

    @Override
    protected void onDestroy() {
        // Spinners are copied and the list cleared before cancelling. Each cancel ends its
        // animator, and the end listener's remove then finds nothing, so no spinner restarts and
        // the list is not changed while being iterated.
        super.onDestroy();
        AdManager.getInstance(this).destroy();
        ArrayList<Animator> running = new ArrayList<>(spinners);
        spinners.clear();
        for (Animator spinner : running) {
            spinner.cancel();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        // The result is first passed to b_2.a. The views are set up only if both permissions now
        // pass, in the same order as onCreate.
        a.a.a.a.b_2.a(this, requestCode, permissions, grantResults);

        if (android.support.v4.a.a_2.a(this, "android.permission.READ_EXTERNAL_STORAGE") != 0
                || android.support.v4.a.a_2.a(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            // one or all permissions are denied.

        } else {
            initData();
            initViews();
        }
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_left_exit);
    }


}
