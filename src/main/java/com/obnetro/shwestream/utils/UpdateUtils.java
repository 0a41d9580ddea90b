/*
 * Wraps the AppUpdater library's update checker in a subclass where every override passes its
 * arguments to the same superclass method and returns that method's result, so all configuration
 * and behaviour come from the superclass. A caller builds an instance with a Context and chains
 * setters to choose where update information comes from and how it is shown. The caller then calls
 * start(), and can later call stop() or dismiss(). The class holds no fields of its own, so all
 * shared state and any required order of calls live in AppUpdater.
 */
package com.obnetro.shwestream.utils;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.Duration;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

public class UpdateUtils extends AppUpdater {

    /**
     * The Context goes straight to the superclass constructor without a null check, so whatever
     * the superclass does with it applies unchanged.
     */
    public UpdateUtils(Context context) {
        super(context);
    }

    /**
     * Every setter's declared return type is AppUpdater, not UpdateUtils. In a chain such as new
     * UpdateUtils(ctx).setDisplay(d).setDuration(x), the second call is resolved against
     * AppUpdater, so a method added only to this class would need a cast to be reached mid-chain.
     */
    @Override
    public AppUpdater setDisplay(Display display) {
        return super.setDisplay(display);
    }

    @Override
    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        return super.setUpdateFrom(updateFrom);
    }

    @Override
    public AppUpdater setDuration(Duration duration) {
        return super.setDuration(duration);
    }

    @Override
    public AppUpdater setGitHubUserAndRepo(@NonNull String user, @NonNull String repo) {
        return super.setGitHubUserAndRepo(user, repo);
    }

    @Override
    public AppUpdater setUpdateXML(@NonNull String update_XML) {
        return super.setUpdateXML(update_XML);
    }

    @Override
    public AppUpdater setUpdateJSON(@NonNull String update_JSON) {
        return super.setUpdateJSON(update_JSON);
    }

    /**
     * Boxed parameters, as here and in showAppUpdated and setCancelable, let a caller pass null.
     * This class forwards that null without unboxing it, so any exception or default comes from
     * the superclass.
     */
    @Override
    public AppUpdater showEvery(Integer days) {
        return super.showEvery(days);
    }

    @Override
    public AppUpdater showAppUpdated(Boolean showUpdate) {
        return super.showAppUpdated(showUpdate);
    }

    @Override
    public AppUpdater setDialogTitleWhenUpdateAvailable(@NonNull String title) {
        return super.setDialogTitleWhenUpdateAvailable(title);
    }

    /**
     * In each String and int pair of setters, the int version passes the integer through
     * unchanged, and how it is interpreted is decided by the superclass.
     */
    @Override
    public AppUpdater setDialogTitleWhenUpdateAvailable(int title) {
        return super.setDialogTitleWhenUpdateAvailable(title);
    }

    @Override
    public AppUpdater setTitleOnUpdateAvailable(@NonNull String title) {
        return super.setTitleOnUpdateAvailable(title);
    }

    @Override
    public AppUpdater setTitleOnUpdateAvailable(int title) {
        return super.setTitleOnUpdateAvailable(title);
    }

    @Override
    public AppUpdater setDialogDescriptionWhenUpdateAvailable(@NonNull String description) {
        return super.setDialogDescriptionWhenUpdateAvailable(description);
    }

    @Override
    public AppUpdater setDialogDescriptionWhenUpdateAvailable(int description) {
        return super.setDialogDescriptionWhenUpdateAvailable(description);
    }

    @Override
    public AppUpdater setContentOnUpdateAvailable(@NonNull String message) {
        return super.setContentOnUpdateAvailable(message);
    }

    @Override
    public AppUpdater setContentOnUpdateAvailable(int message) {
        return super.setContentOnUpdateAvailable(message);
    }

    @Override
    public AppUpdater setDialogTitleWhenUpdateNotAvailable(@NonNull String title) {
        return super.setDialogTitleWhenUpdateNotAvailable(title);
    }

    @Override
    public AppUpdater setDialogTitleWhenUpdateNotAvailable(int title) {
        return super.setDialogTitleWhenUpdateNotAvailable(title);
    }

    @Override
    public AppUpdater setTitleOnUpdateNotAvailable(@NonNull String title) {
        return super.setTitleOnUpdateNotAvailable(title);
    }

    @Override
    public AppUpdater setTitleOnUpdateNotAvailable(int title) {
        return super.setTitleOnUpdateNotAvailable(title);
    }

    @Override
    public AppUpdater setDialogDescriptionWhenUpdateNotAvailable(@NonNull String description) {
        return super.setDialogDescriptionWhenUpdateNotAvailable(description);
    }

    @Override
    public AppUpdater setDialogDescriptionWhenUpdateNotAvailable(int description) {
        return super.setDialogDescriptionWhenUpdateNotAvailable(description);
    }

    @Override
    public AppUpdater setContentOnUpdateNotAvailable(@NonNull String message) {
        return super.setContentOnUpdateNotAvailable(message);
    }

    @Override
    public AppUpdater setContentOnUpdateNotAvailable(int message) {
        return super.setContentOnUpdateNotAvailable(message);
    }

    /**
     * The setDialog-prefixed setters and the plain-named setters each forward to their own
     * superclass method, and this class never routes one to the other.
     */
    @Override
    public AppUpdater setDialogButtonUpdate(@NonNull String button) {
        return super.setDialogButtonUpdate(button);
    }

    @Override
    public AppUpdater setDialogButtonUpdate(int button) {
        return super.setDialogButtonUpdate(button);
    }

    @Override
    public AppUpdater setButtonUpdate(@NonNull String button) {
        return super.setButtonUpdate(button);
    }

    @Override
    public AppUpdater setButtonUpdate(int button) {
        return super.setButtonUpdate(button);
    }

    @Override
    public AppUpdater setDialogButtonDismiss(@NonNull String button) {
        return super.setDialogButtonDismiss(button);
    }

    @Override
    public AppUpdater setDialogButtonDismiss(int button) {
        return super.setDialogButtonDismiss(button);
    }

    @Override
    public AppUpdater setButtonDismiss(@NonNull String button) {
        return super.setButtonDismiss(button);
    }

    @Override
    public AppUpdater setButtonDismiss(int button) {
        return super.setButtonDismiss(button);
    }

    @Override
    public AppUpdater setDialogButtonDoNotShowAgain(@NonNull String button) {
        return super.setDialogButtonDoNotShowAgain(button);
    }

    @Override
    public AppUpdater setDialogButtonDoNotShowAgain(int button) {
        return super.setDialogButtonDoNotShowAgain(button);
    }

    @Override
    public AppUpdater setButtonDoNotShowAgain(@NonNull String button) {
        return super.setButtonDoNotShowAgain(button);
    }

    @Override
    public AppUpdater setButtonDoNotShowAgain(int button) {
        return super.setButtonDoNotShowAgain(button);
    }

    /**
     * Listeners are handed to the superclass as given, and this class keeps no reference to them.
     */
    @Override
    public AppUpdater setButtonUpdateClickListener(DialogInterface.OnClickListener listener) {
        return super.setButtonUpdateClickListener(listener);
    }

    @Override
    public AppUpdater setButtonDismissClickListener(DialogInterface.OnClickListener listener) {
        return super.setButtonDismissClickListener(listener);
    }

    @Override
    public AppUpdater setButtonDoNotShowAgainClickListener(DialogInterface.OnClickListener listener) {
        return super.setButtonDoNotShowAgainClickListener(listener);
    }

    @Override
    public AppUpdater setIcon(int icon) {
        return super.setIcon(icon);
    }

    @Override
    public AppUpdater setCancelable(Boolean cancelable) {
        return super.setCancelable(cancelable);
    }

    /**
     * init() forwards and returns the superclass result like the setters do, so any rule about
     * calling it before start() belongs to the superclass.
     */
    @Override
    public AppUpdater init() {
        return super.init();
    }

    /**
     * start(), stop() and dismiss() return void, so each one ends a setter chain, and each runs
     * only the superclass behaviour with no work before or after it.
     */
    @Override
    public void start() {
        super.start();
    }

    /**
     * stop() adds no cleanup of its own because this class holds no state to release.
     */
    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
