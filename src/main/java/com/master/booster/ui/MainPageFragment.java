/*
 * Runs the main summary page: a one-page view pager shows a junk size count, used and total
 * memory, two spinning rings and a wave level, and buttons open the boost, clean, cooling and
 * battery activities. initViews needs rootView inflated first; it resets the size fields, builds
 * the page and calls refreshSummary. refreshSummary either starts a scan, when both storage
 * permissions are granted and over 300000 ms have passed since the last optimize time, or shows a
 * stored junk size at once. Scan totals reach animateTotal through onScanProgress, and
 * animateTotal keeps chaining counts while scanSize is ahead of shownSize. The cleaned state read
 * from AppPrefs in initViews is written back when s() runs.
 */
package com.master.booster.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.f;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.limited.cleaner.app.R;
import com.master.booster.BoostApplication;
import com.master.booster.d.BuildFlags;
import com.master.booster.f.AppPrefs;
import com.master.booster.f.a.AdManager;
import com.master.booster.i.UiThread;
import com.master.booster.j.c.ScanListener2;
import com.master.booster.j.c.ScanManager;
import com.master.booster.j.c.ScanTask;
import com.master.booster.j.d.ScanItem;
import com.master.booster.k.ColorUtils;
import com.master.booster.k.DisplayUtils;
import com.master.booster.k.MemoryInfo;
import com.master.booster.k.SizeFormatter;
import com.master.booster.k.StatusBarTinter;
import com.master.booster.view.WaveLevelAnimator;
import com.master.booster.view.WaveView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Listens to scans from the ScanManager given by getInstance; only onScanProgress acts, and the
 * other scan callbacks have empty bodies.
 */
public class MainPageFragment extends f implements View.OnClickListener, ScanListener2 {

    private static final String TAG = MainPageFragment.class.getSimpleName();
    private ViewPager viewPager;
    private RadioGroup tabRadioGroup;
    private ViewListPagerAdapter pagerAdapter;
    private View rootView;
    private ArrayList<View> pageViews = new ArrayList<>();
    private RelativeLayout animationLayout;
    private RelativeLayout adLayout;
    private float touchDownX = 0, touchDownY = 0;

    private ScanManager scanner;
    private ScanTask scanTask;

    /**
     * Static, so every instance reads and writes one value; refreshSummary sets it when it shows a
     * stored size instead of scanning, and initViews resets it to 0.
     */
    public static long recoverableSize;
    /**
     * Target of the latest animateTotal call, not the number on screen partway through a count; 0
     * means nothing has been counted, which makes the next animateTotal always animate.
     */
    private long shownSize;
    /**
     * Latest total reported by the scan; when a count ends below it, animateTotal carries on up to
     * this value.
     */
    private long scanSize;
    /**
     * True within 300000 ms (5 minutes) of the last optimize; then the big label shows the cleaned
     * text instead of a number, and refreshSummary uses the stored junk size whole instead of
     * dividing it.
     */
    private boolean cleanedUp;
    /**
     * The running spin animators. stopSpinning takes them off this list before it cancels them,
     * so they are not restarted.
     */
    private final ArrayList<Animator> spinners = new ArrayList<>();

    /**
     * Checks the formatted text's ending for GB, MB and KB in that order, and any other ending
     * gives B; animateTotal uses this to compare two sizes' units and to fill the unit label.
     */
    private String formatUnit(long size) {
        String str = SizeFormatter.formatSize(size);
        if (str.endsWith("GB")) {
            return "GB";
        } else if (str.endsWith("MB")) {
            return "MB";
        } else if (str.endsWith("KB")) {
            return "KB";
        }
        return "B";
    }

    /**
     * Spins the view through the given number of full turns in 16 s at constant speed, then starts again from 0.
     * Because every end angle is a multiple of 360, the restart shows no jump. For example, turns 3
     * gives 0 to 1080 degrees per 16 s.
     */
    private void spin(final ImageView view, final int turns) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, turns);
        valueAnimator.setDuration(16000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float number = (float) animation.getAnimatedValue();
                // The animated value counts turns, so times 360 gives degrees; with turns 2,
                // halfway through the value is 1.0 and the angle 360.
                float angle = (360 * number);
                view.setRotation(angle);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting from onAnimationEnd keeps the rotation going with no repeat count,
                // until stopSpinning takes the animator off the list.
                if (spinners.remove(animation)) {
                    spin(view, turns);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
        // The view is added before start because onAnimationEnd restarts only an animator it can
        // still remove from this list.
        spinners.add(valueAnimator);
        valueAnimator.start();//加载动画
    }

    private void stopSpinning() {
        // The loop walks a copy, so end listeners that call remove on spinners while cancel runs
        // do not change the list being iterated.
        ArrayList<Animator> running = new ArrayList<>(spinners);
        spinners.clear();
        for (Animator spinner : running) {
            spinner.cancel();
        }
    }

    /**
     * Pages a list of views in which each page's key object is the view itself; it holds the
     * fragment's pageViews, which initViews clears and refills before it makes a new adapter.
     */
    class ViewListPagerAdapter extends android.support.v4.view.q {
        private ArrayList<View> views = new ArrayList<View>();// content

        public ViewListPagerAdapter(ArrayList<View> views) {
            // Keeps the caller's list itself, so later changes to pageViews show up in this
            // adapter.
            this.views = views;
        }

        @Override
        public float c(int position) {
            return super.c(position);
        }

        @Override
        public int b() {
            // Page count is the list size; initViews adds only the animation layout, so the pager
            // has one page.
            return views.size();
        }

        @Override
        public boolean a(View view, Object object) {
            // A page matches its key only when both are the same view object, since the key
            // returned on creation is the view.
            return view == object;
        }

        @Override
        public Object a(ViewGroup container, int position) {
            // Attaches the view at this position to the container and returns that same view as
            // the page's key.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            // Removes by position from the list rather than by the passed object; both refer to
            // the same view here.
            container.removeView(views.get(position));
        }
    }

    /**
     * Redraws the page from fresh memory figures and the last optimize time: it wires the four
     * buttons and the size label, fills used and total memory, chooses between a new scan and a
     * stored size, restarts the rings, and sets the red or blue state. It reads rootView and
     * animationLayout, so it works only after initViews has set them.
     */
    private void refreshSummary() {
        RelativeLayout junkCleanButton = (RelativeLayout) rootView.findViewById(R.id.junk_clean_btn);
        RelativeLayout cpuCoolButton = (RelativeLayout) rootView.findViewById(R.id.cpu_cool_button);
        RelativeLayout batterySaveButton = (RelativeLayout) rootView.findViewById(R.id.battery_save_button);
        RelativeLayout boostButton = (RelativeLayout) rootView.findViewById(R.id.boost_button);

        boostButton.setOnClickListener(this);
        junkCleanButton.setOnClickListener(this);
        batterySaveButton.setOnClickListener(this);
        cpuCoolButton.setOnClickListener(this);

        final TextView cleanedTv = (TextView) animationLayout.findViewById(R.id.cleaned);
        cleanedTv.setOnClickListener(this);
        cleanedTv.setTypeface(Typeface.createFromAsset(e().getAssets(), "FjallaOne-Regular.ttf"));

        final TextView usedAndTotal = (TextView) animationLayout.findViewById(R.id.used_and_total);
        final TextView usedTv = (TextView) animationLayout.findViewById(R.id.used_tv);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) usedAndTotal.getLayoutParams();
        long lastOptimized = AppPrefs.from(e()).getLastOptimizeTime();
        int[] info = MemoryInfo.getMemorySizes();
        //使用/总内存格式化
        String used = SizeFormatter.formatMemory(info[0]);
        String total = SizeFormatter.formatMemory(info[1]);

        long now = System.currentTimeMillis();
        // Milliseconds since the last optimize; the 300000 threshold below decides both whether a
        // scan starts and which colour state is shown.
        long elapseFromLastOpt = now - lastOptimized;

        String str = null;
        if (g() != null && !g().isFinishing()) {
            str = h().getString(R.string.used_and_total);
        }
        str = String.format(str, used, total);

        // 设置使用内存/总内存的UI显示
        usedAndTotal.setText(str);
        // A filled text longer than 24 characters sets the label to size 12 (sp by default).
        if (str.length() > 24) {
            usedAndTotal.setTextSize(12);
        }

        // A scan runs only when both read and write external storage are granted and more than
        // 300000 ms have passed; otherwise a stored size is counted up at once.
        if (android.support.v4.a.a_2.a(e(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && android.support.v4.a.a_2.a(e(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (elapseFromLastOpt > 300000) {
                // This fragment is passed as the listener, so scan totals come back through
                // onScanProgress.
                scanner = ScanManager.getInstance();
                scanTask = scanner.startScan(this, false, false);
            } else {
                // cleanedUp here still holds its value from before this call, since it is updated
                // only further down. When true the stored size is used whole; otherwise it is
                // divided by 2, 3 or 4 (nextInt(3) gives 0 to 2, plus 2), so a stored 900 MB with
                // divisor 3 shows 300 MB.
                recoverableSize = cleanedUp ? AppPrefs.get().getJunkSize() : AppPrefs.get().getJunkSize() / (new Random().nextInt(3) + 2);
                animateTotal(recoverableSize);
            }
        } else {
            // Same choice as above, taken here when either storage permission is missing.
            recoverableSize = cleanedUp ? AppPrefs.get().getJunkSize() : AppPrefs.get().getJunkSize() / (new Random().nextInt(3) + 2);
            animateTotal(recoverableSize);
        }

        RelativeLayout actionBar = (RelativeLayout) rootView.findViewById(R.id.action_bar);
        //UI显示百分比转化为UI实体水柱的高度的动态效果处理
        WaveView waveView = (WaveView) animationLayout.findViewById(R.id.drink_waveview);
        ImageView circle2 = (ImageView) animationLayout.findViewById(R.id.circle_2);
        ImageView circle1 = (ImageView) animationLayout.findViewById(R.id.circle_1);
        // Each refresh, and each initViews with its new layout, spins afresh, so the old spins stop.
        stopSpinning();
        spin(circle2, 3); //3转
        spin(circle1, 2); //2转
        RelativeLayout layout = (RelativeLayout) animationLayout.findViewById(R.id.layout);
        //超过5分钟，显示为红色
        if (elapseFromLastOpt > 300000) {
            // From here animateTotal writes numbers into the big label rather than the cleaned
            // text.
            cleanedUp = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                g().getWindow().setStatusBarColor(ColorUtils.toStatusBarColor(h().getColor(R.color.color_FFFF5C5C)));
            }
            usedTv.setVisibility(View.VISIBLE);

            // rand runs 25 to 49, so the wave level is between 0.51 and 0.75; rand 30 gives (100 -
            // 30) / 100 = 0.70.
            int rand = 25 + new Random().nextInt(25);
            cleanedTv.setTextSize(17);
            // The stored size appears at once; any count already started by animateTotal
            // overwrites it on its next frame.
            cleanedTv.setText(SizeFormatter.formatSizeValue(AppPrefs.get().getJunkSize(), false));
            // 调用动画
            actionBar.setBackgroundColor(h().getColor(R.color.color_FFFF5C5C));
            layout.setBackgroundColor(h().getColor(R.color.color_FFFF5C5C));
            new WaveLevelAnimator(waveView, (100 - rand) / 100f).start();
        } else {
            cleanedUp = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                g().getWindow().setStatusBarColor(ColorUtils.toStatusBarColor(h().getColor(R.color.color_FF3D60E7)));
            }
            usedTv.setVisibility(View.GONE);

            // Here rand runs 75 to 88, so the level is between 0.12 and 0.25; rand 80 gives 0.20.
            int rand = 75 + new Random().nextInt(14);
            actionBar.setBackgroundColor(h().getColor(R.color.color_FF3D60E7));
            // 调用动画
            new WaveLevelAnimator(waveView, (100 - rand) / 100f).start();
            cleanedTv.setTextSize(34);
            if (Locale.getDefault().getLanguage().toLowerCase().equals("ja")) {
                cleanedTv.setTextSize(22);// 日语
            }
            cleanedTv.setText(h().getString(R.string.cleaned_1));
            layout.setBackgroundColor(h().getColor(R.color.color_FF3D60E7));
        }

        // 设置参数
        usedAndTotal.setLayoutParams(lp);
    }

    /**
     * Builds the MemBoostActivity intent and hands it to a, the same call onClick uses for its
     * other targets.
     */
    private void openBoostPage() {
        Intent it = new Intent(e(), MemBoostActivity.class);
        a(it);
    }


    /**
     * Counts the displayed size from shownSize up to size over 2 s. It animates from 0, when both
     * values share a unit, or when the size grows, for example 800 MB to 1.2 GB. Otherwise, for
     * example 1.2 GB down to 400 MB, nothing is redrawn and only shownSize moves to the new target.
     */
    private void animateTotal(final long size) {
        if (BuildFlags.DEBUG) {
            Log.d(TAG, "runTopAnimation size:" + size);
        }
        Log.d("runTopAnimation size:", size + "");
        // When g() is null or finishing nothing happens, and shownSize keeps its old value.
        if (g() != null && !g().isFinishing()) {
            final TextView cleanedTv = (TextView) animationLayout.findViewById(R.id.cleaned);
            final TextView usedTv = (TextView) animationLayout.findViewById(R.id.used_tv);
            cleanedTv.setTypeface(Typeface.createFromAsset(e().getAssets(), "FjallaOne-Regular.ttf"));
            // A drop within one unit still animates, counting down: shownSize 500 MB to 300 MB. A
            // drop across units, 1.2 GB to 400 MB, draws nothing.
            if (shownSize == 0 || formatUnit(shownSize).equals(formatUnit(size)) || shownSize < size) {
                ValueAnimator animator = ValueAnimator.ofFloat(shownSize, size);
                animator.setDuration(2000);

                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The float is cut to a whole long before formatting, so fractions between
                        // frames never show.
                        long value = (long) (float) animation.getAnimatedValue();
                        String str = SizeFormatter
                                .formatSizeValue(value, false);
                        // The font shrinks as the number text grows: 2 characters gives 24 dp, 3
                        // gives 22, 4 gives 18, 5 gives 14 and 6 gives 10, each turned into px;
                        // other lengths keep the current size.
                        if (str.length() == 2) {
                            if (g() != null && !g().isFinishing()) {
                                int size = DisplayUtils.dp2px(e(), 24);
                                cleanedTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                            }
                        }
                        if (str.length() == 3) {
                            if (g() != null && !g().isFinishing()) {
                                int size = DisplayUtils.dp2px(e(), 22);
                                cleanedTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                            }
                        }
                        if (str.length() == 4) {
                            if (g() != null && !g().isFinishing()) {
                                int size = DisplayUtils.dp2px(e(), 18);
                                cleanedTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                            }
                        }
                        if (str.length() == 5) {
                            if (g() != null && !g().isFinishing()) {
                                int size = DisplayUtils.dp2px(e(), 14);
                                cleanedTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                            }
                        }
                        if (str.length() == 6) {
                            if (g() != null && !g().isFinishing()) {
                                int size = DisplayUtils.dp2px(e(), 10);
                                cleanedTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                            }
                        }
                        // In the cleaned state the size is never drawn; each frame sets the
                        // cleaned text and a fixed size, overriding the size picked above.
                        if (cleanedUp) {
                            cleanedTv.setText(h().getString(R.string.cleaned_1));
                            cleanedTv.setTextSize(34);
                            if (Locale.getDefault().getLanguage().toLowerCase().equals("ja")) {
                                cleanedTv.setTextSize(22);// 日语
                            }
                        } else {
                            if (g() != null && !g().isFinishing()) {
                                cleanedTv.setText(str);
                            }
                        }
                        if (g() != null && !g().isFinishing()) {
                            // The unit label follows the animated value, so it can switch, for
                            // example from MB to GB, partway through one count.
                            usedTv.setText(formatUnit((long) (float) animation.getAnimatedValue()));
                        }
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // shownSize already holds the target, and it is saved as the junk size; if
                        // the scan has since reported more, that value is saved and counted to
                        // next, so counts chain until they catch up.
                        AppPrefs.get().setJunkSize(shownSize);
                        if (scanSize > shownSize) {
                            AppPrefs.get().setJunkSize(scanSize);
                            animateTotal(scanSize);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            }
            // Updated even when no animation starts, so a skipped drop across units still records
            // the new target.
            shownSize = size;
        }
    }

    @Override
    public void onScanItem(ScanItem item, long size) {

    }

    /**
     * Fields and views change only inside the Runnable handed to UiThread.post.
     */
    @Override
    public void onScanProgress(String desc, int percent, long size) {
        if (BuildFlags.DEBUG) {
            Log.d(TAG, "onScanProgressUpdate desc:" + desc + ",percent:" + percent + ",size:" + size);
        }
        // At 100 percent the total comes from the task's result rather than the reported size.
        final long totalSize = percent == 100 ? scanTask.getResult().getTotalSize() : size;
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                scanSize = totalSize;
                // Only growth starts a new count; a smaller report still updates scanSize.
                if (shownSize < totalSize) {
                    animateTotal(totalSize);
                }
            }
        });
    }

    public void onCleanStateChanged(boolean cleanedUp) {
    }

    /**
     * Rebuilds the page on each call: a new animation layout is inflated, made the only page of a
     * new adapter, and then filled by refreshSummary. It reads views from rootView, so rootView
     * must be inflated first.
     */
    public void initViews() {
        // Zeroing shownSize makes the first count start from 0, and zeroing scanSize keeps an
        // ending count from chaining to an earlier scan's total.
        cleanedUp = AppPrefs.get().isCleanedUp();
        recoverableSize = 0;
        shownSize = 0;
        scanSize = 0;

        // 点击进入抽屉栏界面
        ImageView openDraw = (ImageView) rootView.findViewById(R.id.drawer_menu);
        openDraw.setOnClickListener(this);

        //界面中Cleaner字库的处理
        TextView cleaner = (TextView) rootView.findViewById(R.id.cleaner);
        Typeface typeface = Typeface.createFromAsset(e().getAssets(), "Rubik-Medium.ttf");
        cleaner.setTypeface(typeface);

        // Clearing first keeps repeated calls from piling old layouts into the list the adapter
        // shares.
        pageViews.clear();
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);

        // Inflated with no parent; the adapter attaches it to the pager when the page is created.
        animationLayout = (RelativeLayout) LayoutInflater.from(e()).inflate(R.layout.mainpage_animation_layout, null, false);
        adLayout = (RelativeLayout) LayoutInflater.from(e()).inflate(R.layout.viewpager_ad_layout, null, false);

        animationLayout.requestFocus();
        animationLayout.setClickable(true);

        pageViews.add(animationLayout);

        tabRadioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);
        tabRadioGroup.setVisibility(View.GONE);
        pagerAdapter = new ViewListPagerAdapter(pageViews);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);// initial in beginning
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int touchAction = event.getAction();
                if (BuildFlags.DEBUG) {
                    Log.d(TAG, "viewpager ontouch:" + touchAction + ",position:" + viewPager.getCurrentItem());
                }
                switch (touchAction) {
                    case MotionEvent.ACTION_DOWN:
                        if (BuildFlags.DEBUG)
                            Log.d(TAG, "event.getX:" + event.getX() + ",event.getY:" + event.getY() + ",mViewPager.getTop:" + viewPager.getTop());
                        // The down position is kept in fields so the up event can measure how far
                        // the finger moved.
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (BuildFlags.DEBUG)
                            Log.d(TAG, "event.getX:" + event.getX() + ",event.getY:" + event.getY() + ",mViewPager.getTop:" + viewPager.getTop() + ",mDownX:" + touchDownX + ",mDownY:" + touchDownY);
                        // a tap (not a swipe) near the horizontal center of the first page opens the cleaner
                        if (Math.abs(event.getX() - touchDownX) < 20 && Math.abs(event.getY() - touchDownY) < 20) {
                            // The band is 133 dp either side of the screen centre; on a 1080 px
                            // screen at 3x density that is 540 - 399 = 141 to 540 + 399 = 939 px.
                            if (event.getX() >= DisplayUtils.getScreenWidth(e()) / 2 - (DisplayUtils.dp2px(BoostApplication.getAppContext(), 133)) && event.getX() <= DisplayUtils.getScreenWidth(e()) / 2 + (DisplayUtils.dp2px(BoostApplication.getAppContext(), 133))) {
                                if (viewPager.getCurrentItem() == 0) {
                                    Intent it = new Intent(e(), CleanActivity.class);
                                    a(it);
                                }
                            }
                        }
                        break;

                }
                // Returning false leaves the event to the pager, so swiping still works.
                return false;
            }
        });

        tabRadioGroup.check(R.id.animation_radiobutton);
        viewPager.a(new ViewPager.f() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The one-argument a checks the radio button for position 0 or 1; any other position
            // changes nothing.
            @Override
            public void a(int position) {
                //viewpager 界面移动监听事件
                switch (position) {
                    case 0:
                        tabRadioGroup.check(R.id.animation_radiobutton);
                        break;
                    case 1:
                        tabRadioGroup.check(R.id.ad_radiobutton);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void b(int state) {

            }

        });
        refreshSummary();
    }

    @Override
    public void onScanStarted() {
    }

    @Override
    public void onScanFinished() {
    }

    @Override
    public void onScanCanceled() {
    }

    /**
     * Sets rootView before initViews, which looks up every view through it.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*处理主界面中用到的xml文件布局*/
        rootView = inflater.inflate(R.layout.fragment_mainpage, container, false);
        initViews();
        return rootView;
    }

    /**
     * Cases that start an activity share the final a(it) call; the drawer and boost cases return
     * early, and default returns so an unknown id never reaches a(null).
     */
    @Override
    public void onClick(View v) {
        Intent it = null;
        switch (v.getId()) {
            case R.id.drawer_menu:
                // 点击进入抽屉栏界面
                ((MainActivity) g()).drawerLayout.e(Gravity.START);
                // After the drawer opens, the page is refreshed and the drawer tinted blue within
                // 300000 ms of the last optimize, red otherwise, the same split refreshSummary
                // uses.
                refreshSummary();
                if (System.currentTimeMillis() - AppPrefs.from(e()).getLastOptimizeTime() <= 300000) {
                    StatusBarTinter.tintDrawer(g(), ((MainActivity) g()).drawerLayout, h().getColor(R.color.color_FF3D60E7), ColorUtils.STATUS_BAR_ALPHA);
                } else {
                    StatusBarTinter.tintDrawer(g(), ((MainActivity) g()).drawerLayout, h().getColor(R.color.color_FFFF5C5C), ColorUtils.STATUS_BAR_ALPHA);
                }
                return;
            case R.id.boost_button:
                openBoostPage();
                return;
            case R.id.junk_clean_btn:
            case R.id.cleaned:
                it = new Intent(e(), CleanActivity.class);
                break;
            case R.id.cpu_cool_button:
                it = new Intent(e(), CpuCoolActivity.class);
                break;
            case R.id.battery_save_button:
                it = new Intent(e(), BatterySaverActivity.class);
                break;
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
    public void s() {
        super.s();
        // 保存当前的清理状态
        AppPrefs.get().setCleanedUp(cleanedUp);
    }

    @Override
    public void v() {
        super.v();
        AdManager.getInstance(e()).release();
        stopSpinning();
    }

}
