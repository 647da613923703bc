/*
 * Shows one wallpaper full screen inside SlideShowActivity and drives its single action button.
 * wallpaperType picks the mode: 1 loads the URL into an ImageView with Picasso, and 2 plays it in
 * a looping VideoView. The button stays disabled until that content is ready. A tap on an unpaid
 * wallpaper opens the gem purchase dialog or the activity's not-enough-gems dialog. On a free or
 * bought one, type 1 sets the shown bitmap as the system wallpaper on an io thread and reports
 * back on the main thread, while type 2 starts a VideoWallpaperTask; onDestroy disposes or cancels
 * that pending work.
 */
package app.slideshow.ui;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import app.utils.VideoWallpaperTask;
import app.utils.WallpaperUtils;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.albelio.template1.R;
import com.albelio.template1.data.models.Wallpaper;
import com.albelio.template1.presentation.slideshow.SlideShowActivity;
import com.albelio.template1.utils.livewallpapers.LiveWallpaperService;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class FullscreenImageFragment extends Fragment implements SlideShowItem {

    public Wallpaper wallpaper;
    /**
     * 1 means image and 2 means video. Any other value shows neither mode and starts no load, so
     * the action button is never enabled.
     */
    public int wallpaperType;

    public ImageView fullscreenImage;
    public VideoView fullscreenVideo;
    public ProgressBar progressBar;
    public LinearLayout actionButton;
    public TextView actionText;
    public ImageView gemIcon;
    public ProgressBar settingWallProgress;
    /**
     * Holds the set-wallpaper subscriptions so onDestroy can drop them together; once disposed, it
     * disposes anything added to it later.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public VideoWallpaperTask videoTask;

    /**
     * Only a false argument changes anything: it hides the spinner and enables the button. The
     * image error callback passes true, so after a failed load the spinner stays and the button
     * remains disabled.
     */
    public static void applyLoadingState(FullscreenImageFragment fragment, boolean isLoading) {
        if (!isLoading) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.actionButton.setEnabled(true);
        }
    }

    @Override
    public void K(Bundle savedInstanceState) {
        super.K(savedInstanceState);
        // wallpaper must be non-null before onCreateView runs, since that method reads its cost
        // and URL without a check.
        wallpaper = g_2.getParcelable("wallpaper");
        wallpaperType = ((SlideShowActivity) j())
                .wallpaperType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fullscreen_image, container, false);
        fullscreenImage = view.findViewById(R.id.fullscreen_iv);
        fullscreenVideo = view.findViewById(R.id.fullscreen_vv);
        progressBar = view.findViewById(R.id.progress_bar);
        actionButton = view.findViewById(R.id.action_btn);
        actionButton.setEnabled(false);
        actionText = view.findViewById(R.id.action_tv);
        gemIcon = view.findViewById(R.id.gem_iv);
        settingWallProgress = view.findViewById(R.id.setting_wall_pb);

        // An unpaid cost above zero gets the gem icon, and for a cost of 50 the text becomes the
        // unblock_for string followed by " 50". A paid one gets the set or setup label. A cost of
        // zero or less keeps the layout's own text.
        if (wallpaper.getCost() > 0) {
            if (!WallpaperUtils.isBought(m(), wallpaper.getUrl())) {
                gemIcon.setVisibility(View.VISIBLE);
                actionText.setText(x(R.string.unblock_for) + " " + wallpaper.getCost());
            }
            else if (wallpaperType == 1) actionText.setText(x(R.string.set_wallpaper));
            else if (wallpaperType == 2) actionText.setText(x(R.string.setup));
        }

        if (wallpaperType == 1) {
            fullscreenImage.setVisibility(View.VISIBLE);
            fullscreenVideo.setVisibility(View.GONE);
        } else if (wallpaperType == 2) {
            fullscreenImage.setVisibility(View.GONE);
            fullscreenVideo.setVisibility(View.VISIBLE);
        }
        if (wallpaperType == 1) {
            Picasso.with(m())
                    .load(wallpaper.getUrl())
                    .into(fullscreenImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            applyLoadingState(FullscreenImageFragment.this, false);
                        }

                        @Override
                        public void onError() {
                            applyLoadingState(FullscreenImageFragment.this, true);
                        }
                    });
        } else if (wallpaperType == 2) {
            fullscreenVideo.setVideoPath(wallpaper.getUrl());
            fullscreenVideo.setOnPreparedListener(this::onVideoPrepared);
        }
        actionButton.setOnClickListener(this::onActionClick);
        return view;
    }

    /**
     * Runs once the video's player is ready; enabling the button here is what allows a type 2
     * wallpaper to be applied or bought.
     */
    public void onVideoPrepared(MediaPlayer mp) {
        fullscreenVideo.start();
        mp.setLooping(true);
        progressBar.setVisibility(View.GONE);
        actionButton.setEnabled(true);
    }

    public void onActionClick(View v) {
        // Checked again at tap time because the buy dialog may have paid for it since the view was
        // built. With 30 gems against a cost of 50 the activity's not-enough-gems dialog opens,
        // and with exactly 50 the buy dialog opens.
        if (wallpaper.getCost() > 0 && !WallpaperUtils.isBought(m(), wallpaper.getUrl())) {
            if (WallpaperUtils.getGems(m()) >= wallpaper.getCost()) showBuyDialog(wallpaper);
            else
                ((SlideShowActivity)j())
                        .showNotEnoughGemsDialog();
        } else {
            // Disabling the button first blocks a second apply while one runs; the success and
            // error callbacks both undo it.
            setActionLoading(true);
            if (wallpaperType == 1) {
                disposables.add(createSetWallpaperObservable()
                    .subscribe(result -> {
                        WallpaperUtils.showMessage(j(), x(R.string.complete));
                        setActionLoading(false);
                        if (WallpaperUtils.shouldShowPrompt(m()))
                            WallpaperUtils.showPrompt(j());

                        ((SlideShowActivity)j()).onWallpaperSet();
                        if (SlideShowActivity.interstitialGate.isOpen())
                            ((SlideShowActivity)j()).showInterstitialIfReady();
                    }, error -> {
                        setActionLoading(false);
                    }));
            }
            else if (wallpaperType == 2)
                videoTask = (VideoWallpaperTask) new VideoWallpaperTask(m(), this)
                    .execute(wallpaper.getUrl());
        }
    }

    /**
     * Leaving the screen drops the result of a wallpaper still being set.
     */
    @Override
    public void onDestroy() {
        disposables.dispose();
        // videoTask is null unless a type 2 apply was started.
        if (videoTask != null) videoTask.cancel(true);
    }

    /**
     * Stores this URL on the activity, then opens the system live wallpaper chooser with
     * LiveWallpaperService preselected, started for result with request code 3.
     */
    public void launchLiveWallpaper() {
        SlideShowActivity activity = (SlideShowActivity) j();
        activity.lastLiveWallpaperUrl = wallpaper.getUrl();
        Intent changePreview = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        changePreview.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, LiveWallpaperService.class));
        activity.startActivityForResult(changePreview, 3);
    }

    /**
     * Nothing runs until subscription, and the bitmap is read from the ImageView at that moment,
     * so it must hold a BitmapDrawable. A failed cast or a setBitmap IOException reaches the error
     * callback, because Observable.create routes throws from its source to onError. A single TRUE
     * is emitted, and it is delivered through a main-looper Handler.
     */
    public Observable<Boolean> createSetWallpaperObservable() {
        ObservableOnSubscribe<Boolean> source = emitter -> {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(m());
            Bitmap bitmap = ((BitmapDrawable) fullscreenImage.getDrawable()).getBitmap();
            wallpaperManager.setBitmap(bitmap);
            emitter.onNext(Boolean.TRUE);
        };
        return Observable.create(source)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post));
    }

    /**
     * Not cancelable, so only the close or buy button dismisses it. After a purchase it switches
     * the label and gem icon to the paid state and calls the activity's returnBoughtPosition.
     */
    public final void showBuyDialog(Wallpaper wallpaper) {
        final Dialog buyWallpaperDialog = new Dialog(m());
        buyWallpaperDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        buyWallpaperDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        buyWallpaperDialog.setCancelable(false);
        buyWallpaperDialog.setContentView(R.layout.buy_wallpaper_dialog);
        ImageView closeButton = buyWallpaperDialog.findViewById(R.id.close_dialog_btn);
        LinearLayout buyButton = buyWallpaperDialog.findViewById(R.id.buy_btn);
        TextView buyWallpaperForText = buyWallpaperDialog.findViewById(R.id.buy_wallpaper_tv);
        buyWallpaperForText.setText(x(R.string.buy_wallpaper_for) + " " + wallpaper.getCost());
        closeButton.setOnClickListener(v -> buyWallpaperDialog.dismiss());
        buyButton.setOnClickListener(v -> {
            WallpaperUtils.buyWallpaper(m(), wallpaper);
            if (wallpaperType == 1) actionText.setText(x(R.string.set_wallpaper));
            else if (wallpaperType == 2) actionText.setText(x(R.string.setup));
            gemIcon.setVisibility(View.GONE);
            WallpaperUtils.showMessage(j(), x(R.string.wallpaper_bought));
            ((SlideShowActivity) j()).returnBoughtPosition();
            buyWallpaperDialog.dismiss();
        });
        buyWallpaperDialog.show();
    }

    /**
     * Swaps the button label for a spinner and back, and keeps the button disabled while loading
     * so repeated taps are ignored.
     */
    public final void setActionLoading(boolean isLoading) {
        if (isLoading) {
            actionButton.setEnabled(false);
            actionText.setVisibility(View.GONE);
            settingWallProgress.setVisibility(View.VISIBLE);
        } else {
            settingWallProgress.setVisibility(View.GONE);
            actionText.setVisibility(View.VISIBLE);
            actionButton.setEnabled(true);
        }
    }
}
