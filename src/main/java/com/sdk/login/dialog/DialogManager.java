/*
 * Keeps one shared instance that opens, re-shows and removes the SDK's fragment dialogs on an
 * Activity's FragmentManager. Every show method follows the same steps: look up a fixed tag,
 * record the tag in fragmentTags, then either show the fragment already under that tag or add a
 * new one, and commit allowing state loss. removeAllFragments later walks the recorded tags to
 * close every dialog at once, while removeFragment drops a single one. The loading calls go
 * through AppManager's current activity and post their work to its UI thread. Errors are caught
 * inside each method and only logged or ignored.
 */
package com.sdk.login.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;

import com.pribeza.jikguvadiwwk.cjahdLoading.LoadingDialog;
import com.sdk.login.util.AppManager;
import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;

import java.util.HashMap;
import java.util.Map;

public class DialogManager {

    /**
     * Created on the first getInstance call and returned for every later call.
     */
    private static DialogManager instance;
    private final String className = getClass().toString();

    /**
     * Keys and values are the same tag string. The show methods add tags, unregisterTag removes
     * one and clearTags empties the map; removeAllFragments uses the keys to find the fragments to
     * close. It is a plain HashMap, so changes made from several threads are not coordinated.
     */
    public Map<String, String> fragmentTags = new HashMap<>();
    /**
     * Stays null until initLoadingController runs; releaseLoadingController dismisses it but keeps
     * the reference.
     */
    public SuccessLoginTip loadingController = null;

    /**
     * Forgets one tag so that removeAllFragments stops looking for it; a tag that was never
     * registered leaves the map as it is.
     */
    private void unregisterTag(String tag) {
        if (this.fragmentTags.containsKey(tag)) {
            this.fragmentTags.remove(tag);
        }
    }

    /**
     * The outer null check skips locking once the instance exists; the inner one, under the class
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * AppManager's current activity is needed only as the thread to post to; the fragment is
     * looked up in the fragment manager of the context passed in, which must be an Activity. With
     * no current activity, the method returns without doing anything.
     */
    public void removeFragment(final Context context, final String tag) {
        try {
            if (AppManager.getInstance().getCurrentActivity() == null) {
                return;
            } else {
                AppManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // The tag is forgotten before the lookup, so it leaves fragmentTags even
                        // when no fragment is found under it.
                        unregisterTag(tag);
                        // The cast runs inside the Runnable, so a non-Activity context fails on
                        // the UI thread, outside the try that surrounds the post.
                        FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        Fragment fragment = fragmentManager.findFragmentByTag(tag);
                        if (fragment != null) {
                            fragmentTransaction.remove(fragment);
                            // Unlike the show methods, this uses plain commit, which throws if the
                            // activity has already saved its state.
                            fragmentTransaction.commit();
                        }
                    }
                });
            }
        } catch (Throwable ignored) {
            return;// 如果出现异常直接走到return，不做用户提示
        }
    }

    /**
     * Opens the loading dialog with an empty message on whatever activity AppManager reports when
     * the posted task runs. If a loading dialog already exists, showLoadingWithMessage only shows
     * it again, so its earlier message stays.
     */
    public void showLoading() {
        try {
            if (AppManager.getInstance().getCurrentActivity() == null) {
                return;
            } else {
                AppManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        DialogManager.this.showLoadingWithMessage(AppManager.getInstance().getCurrentActivity(), "");
                    }
                });
            }
        } catch (Throwable tb) {
            Logger.verbose("showDialog :Throwable" + tb.toString());
        }
    }

    /**
     * 初始化全局的loading controller
     */
    public void initLoadingController() {
        // Built on the activity that is current at call time, which may be null if AppManager has
        // none; a second call replaces the reference with a new controller.
        loadingController = new SuccessLoginTip(AppManager.getInstance().getCurrentActivity());

    }


    /**
     * Pattern shared by every show method below. The tag is registered before the transaction, so
     * it stays in fragmentTags even if the commit then throws. A fragment already attached under
     * the tag is only shown, so calling again does not add a second copy; otherwise a new one is
     * added with no container view.
     */
    public void showExitAppDialog(Activity activity) {
        try {
            FragmentManager fm = activity.getFragmentManager();
            String dialogTag = "qecrnExitAppDialog";
            Fragment dialog = fm.findFragmentByTag(dialogTag);
            this.registerTag(dialogTag);
            FragmentTransaction ft = fm.beginTransaction();
            if (dialog != null) {
                ft.show(dialog);
            } else {
                ExitAppDialog newDialog = new ExitAppDialog();
                ft.add(newDialog, dialogTag);
            }
            // Allows the add or show after the activity has saved its state instead of throwing.
            // An add made then can be lost when the activity is restored.
            ft.commitAllowingStateLoss();
        } catch (Throwable tb) {
            tb.printStackTrace();
        }

    }

    /**
     * Same show-or-add steps as showExitAppDialog, here for FindPasswordDialog.
     */
    public void showFindPswDialog(Activity activity) {
        try {
            FragmentManager fm = activity.getFragmentManager();
            String dialogTag = "clwuyFindPswDialog";
            Fragment dialog = fm.findFragmentByTag(dialogTag);
            this.registerTag(dialogTag);
            FragmentTransaction ft = fm.beginTransaction();
            if (dialog != null) {
                ft.show(dialog);
            } else {
                FindPasswordDialog newDialog = new FindPasswordDialog();
                ft.add(newDialog, dialogTag);
            }
            ft.commitAllowingStateLoss();
        } catch (Throwable tb) {
            tb.printStackTrace();
        }

    }

    /**
     * ChooseTypeDialog follows the same steps. Its tag differs from the tag of every other show
     * method, so each dialog has its own entry in fragmentTags.
     */
    public void showChoosePTypeDialog(Activity activity) {
        try {
            FragmentManager fm = activity.getFragmentManager();
            String dialogTag = "clwuyChoosePTypeDialog";
            Fragment dialog = fm.findFragmentByTag(dialogTag);
            this.registerTag(dialogTag);
            FragmentTransaction ft = fm.beginTransaction();
            if (dialog != null) {
                ft.show(dialog);
            } else {
                ChooseTypeDialog newDialog = new ChooseTypeDialog();
                ft.add(newDialog, dialogTag);
            }
            ft.commitAllowingStateLoss();
        } catch (Throwable tb) {
            tb.printStackTrace();
        }

    }


    /**
     * The class added here is LoginDialog, but the tag does not match the class name, so code that
     * looks this dialog up must use the tag.
     */
    public void showPlatformLoginDialog(Activity activity) {
        try {
            FragmentManager fm = activity.getFragmentManager();
            String dialogTag = "qecrnShowPlatformLogin";
            Fragment dialog = fm.findFragmentByTag(dialogTag);
            this.registerTag(dialogTag);
            FragmentTransaction ft = fm.beginTransaction();
            if (dialog != null) {
                ft.show(dialog);
            } else {
                LoginDialog newDialog = new LoginDialog();
                ft.add(newDialog, dialogTag);
            }
            ft.commitAllowingStateLoss();
        } catch (Throwable tb) {
            tb.printStackTrace();
        }

    }

    public void showRegisterDialog(Activity activity) {
        try {
            FragmentManager fm = activity.getFragmentManager();
            String dialogTag = "clwuyShowRegister";
            Fragment dialog = fm.findFragmentByTag(dialogTag);
            this.registerTag(dialogTag);
            FragmentTransaction ft = fm.beginTransaction();
            if (dialog != null) {
                ft.show(dialog);
            } else {
                RegisterDialog newDialog = new RegisterDialog();
                ft.add(newDialog, dialogTag);
            }
            ft.commitAllowingStateLoss();
        } catch (Throwable tb) {
            tb.printStackTrace();
        }
    }

    /**
     * SdkLoginDialog and LoginDialog use separate tags, so both can be attached at the same time.
     */
    public void showSdkLoginDialog(Activity activity) {
        try {
            FragmentManager fm = activity.getFragmentManager();
            String dialogTag = "clwuyShowSDKLoginDialog";
            Fragment dialog = fm.findFragmentByTag(dialogTag);
            this.registerTag(dialogTag);
            FragmentTransaction ft = fm.beginTransaction();
            if (dialog != null) {
                ft.show(dialog);
            } else {
                SdkLoginDialog newDialog = new SdkLoginDialog();
                ft.add(newDialog, dialogTag);
            }
            ft.commitAllowingStateLoss();
        } catch (Throwable tb) {
            tb.printStackTrace();
        }
    }

    public void showUpdatePswDialog(Activity activity) {
        try {
            FragmentManager fm = activity.getFragmentManager();
            String dialogTag = "qecrnUpdatePswDialog";
            Fragment dialog = fm.findFragmentByTag(dialogTag);
            this.registerTag(dialogTag);
            FragmentTransaction ft = fm.beginTransaction();
            if (dialog != null) {
                ft.show(dialog);
            } else {
                UpdatePasswordDialog newDialog = new UpdatePasswordDialog();
                ft.add(newDialog, dialogTag);
            }
            ft.commitAllowingStateLoss();
        } catch (Throwable tb) {
            tb.printStackTrace();
        }

    }

    /**
     * Synchronized on the singleton, but it only posts work. The posted task calls removeFragment,
     * which posts again, so the loading dialog is removed on a later UI-thread pass and from the
     * activity that is current at that moment. The tag matches the one showLoadingWithMessage
     * uses.
     */
    public synchronized void hideLoading() {
        try {
            if (AppManager.getInstance().getCurrentActivity() == null) {
                return;
            } else {
                AppManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        DialogManager.this.removeFragment(AppManager.getInstance().getCurrentActivity(), "qecrnLoadingDialog");
                    }
                });
            }
        } catch (Throwable ignored) {
            // Do nothing
        }

    }

    /**
     * Same show-or-add sequence; CopyContentDialog is given no arguments here.
     */
    public void showCopyContentDialog(Activity activity) {
        try {
            FragmentManager fm = activity.getFragmentManager();
            String dialogTag = "qecrnCopyContentDialog";
            Fragment dialog = fm.findFragmentByTag(dialogTag);
            this.registerTag(dialogTag);
            FragmentTransaction ft = fm.beginTransaction();
            if (dialog != null) {
                ft.show(dialog);
            } else {
                CopyContentDialog newDialog = new CopyContentDialog();
                ft.add(newDialog, dialogTag);
            }
            ft.commitAllowingStateLoss();
        } catch (Throwable tb) {
            tb.printStackTrace();
        }
    }

    /**
     * Called by removeAllFragments only after every removal has been committed.
     */
    private void clearTags() {
        if (this.fragmentTags != null && this.fragmentTags.size() > 0) {
            this.fragmentTags.clear();
        }
    }

    /**
     * The reference is kept, so a later call dismisses the same controller again unless
     * initLoadingController has replaced it.
     */
    public void releaseLoadingController() {
        if (this.loadingController != null) {
            this.loadingController.dismiss();
        }
    }

    /**
     * Asks the Activity's fragment manager directly and ignores fragmentTags, so it returns true
     * only once a fragment with the tag is in the manager. Any failure, such as a context that is
     * not an Activity, returns false.
     */
    public boolean hasFragment(Context context, String tag) {
        Fragment f = null;
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            f = fragmentManager.findFragmentByTag(tag);
        } catch (Throwable tb) {
            tb.printStackTrace();
            return false;
        }

        return f != null;
    }

    /**
     * 显示带提示文字的loading
     */
    public void showLoadingWithMessage(Context context, String msg) {
        try {
            FragmentManager fm = ((Activity) context).getFragmentManager();
            String dialogTag = "qecrnLoadingDialog";
            Fragment dialog = fm.findFragmentByTag(dialogTag);
            this.registerTag(dialogTag);
            FragmentTransaction ft = fm.beginTransaction();
            if (dialog != null) {
                ft.show(dialog);
            } else {
                dialog = new LoadingDialog();
                Bundle bundle = new Bundle();
                bundle.putString("msg", msg);
                dialog.setArguments(bundle);
                ft.add(dialog, dialogTag);
            }
            ft.commitAllowingStateLoss();
        } catch (Throwable tb) {
            tb.printStackTrace();
        }

    }

    public void showChangePswDialog(Activity activity) {
        try {
            FragmentManager fm = activity.getFragmentManager();
            String dialogTag = "clwuyChangePswDialog";
            Fragment dialog = fm.findFragmentByTag(dialogTag);
            this.registerTag(dialogTag);
            FragmentTransaction ft = fm.beginTransaction();
            if (dialog != null) {
                ft.show(dialog);
            } else {
                ChangePasswordDialog newDialog = new ChangePasswordDialog();
                ft.add(newDialog, dialogTag);
            }
            ft.commitAllowingStateLoss();
        } catch (Throwable tb) {
            tb.printStackTrace();
        }

    }

    public void showEmailBindDialog(Activity activity) {
        try {
            FragmentManager fm = activity.getFragmentManager();
            String dialogTag = "clwuyEmailBindDialog";
            Fragment dialog = fm.findFragmentByTag(dialogTag);
            this.registerTag(dialogTag);
            FragmentTransaction ft = fm.beginTransaction();
            if (dialog != null) {
                ft.show(dialog);
            } else {
                EmailBindDialog newDialog = new EmailBindDialog();
                ft.add(newDialog, dialogTag);
            }
            ft.commitAllowingStateLoss();
        } catch (Throwable tb) {
            tb.printStackTrace();
        }

    }

    public void showCommentDialog(Activity activity) {
        try {
            FragmentManager fm = activity.getFragmentManager();
            String dialogTag = "qecrnCommentDialog";
            Fragment dialog = fm.findFragmentByTag(dialogTag);
            this.registerTag(dialogTag);
            FragmentTransaction ft = fm.beginTransaction();
            if (dialog != null) {
                ft.show(dialog);
            } else {
                CommentDialog newDialog = new CommentDialog();
                ft.add(newDialog, dialogTag);
            }
            ft.commitAllowingStateLoss();
        } catch (Throwable tb) {
            tb.printStackTrace();
        }

    }

    /**
     * Runs on the caller's thread and removes each registered tag's fragment in its own
     * transaction with plain commit. If any commit throws, for instance after the activity has
     * saved its state, the loop stops, the error is logged and clearTags is skipped, so the tags
     * stay registered. Tags with no attached fragment are cleared without a removal.
     */
    public void removeAllFragments(Context context) {
        try {
            Logger.verbose("removeAllFragment");
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            // Removal follows HashMap iteration order, which is not the order in which the dialogs
            // were shown.
            for (Map.Entry<String, String> entry : this.fragmentTags.entrySet()) {
                Fragment f = fragmentManager.findFragmentByTag(entry.getKey());
                if (f != null) {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.remove(f);
                    ft.commit();
                }
            }
            this.clearTags();
        } catch (Throwable tb) {
            Logger.error("qecrnRemoveAllFragment" + tb.toString());
        }

    }

    public void showAppGuideDialog(Activity activity) {
        try {
            FragmentManager fm = activity.getFragmentManager();
            String dialogTag = "clwuyAppGuideDialog";
            Fragment dialog = fm.findFragmentByTag(dialogTag);
            this.registerTag(dialogTag);
            FragmentTransaction ft = fm.beginTransaction();
            if (dialog != null) {
                ft.show(dialog);
            } else {
                OutsideGuideDialog newDialog = new OutsideGuideDialog();
                ft.add(newDialog, dialogTag);
            }
            ft.commitAllowingStateLoss();
        } catch (Throwable tb) {
            tb.printStackTrace();
        }
    }

    /**
     * put overwrites an equal key, so showing the same dialog many times keeps a single entry.
     */
    private void registerTag(String tag) {
        this.fragmentTags.put(tag, tag);
    }

    public void showAccountBindDialog(Activity activity) {
        try {
            FragmentManager fm = activity.getFragmentManager();
            String dialogTag = "qecrnAccountBindDialog";
            Fragment dialog = fm.findFragmentByTag(dialogTag);
            this.registerTag(dialogTag);
            FragmentTransaction ft = fm.beginTransaction();
            if (dialog != null) {
                ft.show(dialog);
            } else {
                AccountBindDialog newDialog = new AccountBindDialog();
                ft.add(newDialog, dialogTag);
            }
            ft.commitAllowingStateLoss();
        } catch (Throwable tb) {
            tb.printStackTrace();
        }
    }

    /**
     * type is stored in the arguments only when a new BigTextDialog is created; a dialog that is
     * already attached keeps the type it was first given.
     */
    public void showBigTextDialog(Activity activity, String type) {
        try {
            FragmentManager fm = activity.getFragmentManager();
            String dialogTag = "qecrnBigTextDialog";
            Fragment dialog = fm.findFragmentByTag(dialogTag);
            this.registerTag(dialogTag);
            FragmentTransaction ft = fm.beginTransaction();
            if (dialog != null) {
                ft.show(dialog);
            } else {
                dialog = new BigTextDialog();
                Bundle bundle = new Bundle();
                bundle.putString("type", type);
                dialog.setArguments(bundle);
                ft.add(dialog, dialogTag);
            }
            ft.commitAllowingStateLoss();
        } catch (Throwable tb) {
            tb.printStackTrace();
        }

    }
}
