/*
 * Opens each remaining DialogManager screen on the main activity and drives it through views found
 * by resource name. The screens are: password change with its checks and show/hide toggles, the
 * copy-content dialog before and after its broadcast, the payment-type chooser, the app guide,
 * related-policy pages over a notice dialog, and the loading dialog's back handling. Dialogs are
 * fragments looked up by tag, and a dialog counts as closed once its view or its fragment can no
 * longer be found. Toasts are drained before each check so only that step's toasts are compared.
 */
package com.r1.r1androidproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pribeza.rvfvbkbvvx.ssnytstatic.SpUtil;
import com.sdk.login.dialog.BaseDialog;
import com.sdk.login.dialog.DialogManager;
import com.sdk.login.dialog.NoticeDialog;
import com.sdk.login.dialog.RelatedPolicyDialog;
import com.sdk.login.util.AccountStore;
import com.sdk.login.util.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** The other screens DialogManager shows, each opened on R1MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private Harness h;

    @After
    public void tearDown() {
        // The null check is needed because the field stays null if Harness.launch throws.
        if (h != null) h.stop();
    }

    private boolean masked(String id) {
        // A field counts as masked only while its transformation method is a
        // PasswordTransformationMethod; the show toggles swap that out.
        return ((TextView) h.find(id)).getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    @Test
    public void updatePasswordChecksTogglesAndStoresTheNewPassword() throws Exception {
        h = Harness.launch();
        h.guestLogin();
        String name = AppManager.getInstance().getLoginConfigAccount().getAccountName();
        // The token is read before the dialog opens, and the change request must carry it.
        String token = (String) SpUtil.get(h.activity, "yxutlLoginTokenKey", "");
        DialogManager.getInstance().showUpdatePswDialog(h.activity);
        h.settle();
        assertEquals(name, h.text("lzagn_update_account_tv"));
        h.newToasts();
        h.type("lzagn_update_newpassword_et", "newpass1");
        h.type("lzagn_update_renewpassword_et", "newpass1");
        h.click("lzagn_update_confirm_iv");
        // Confirming with matching passwords but the protocol box unticked is refused with the
        // agreement toast.
        assertEquals(List.of(h.string("slmmrvd_agreetouseragreement")), h.newToasts());
        h.click("lzagn_update_protocol_acb");
        // With the protocol now ticked, an empty re-entry is refused, and no change request
        // reaches the server.
        h.type("lzagn_update_renewpassword_et", "");
        h.click("lzagn_update_confirm_iv");
        assertEquals(List.of(h.string("slmmrvd_inputcannotbenull")), h.newToasts());
        assertNull(h.server.last("sdk/changePwdBeforeLogin"));

        // Each pair is a toggle suffix and its field; two clicks must bring the field back to
        // masked.
        for (String[] t : new String[][]{{"shownewpassword", "newpassword"}, {"showrenewpassword", "renewpassword"}}) {
            String et = "lzagn_update_" + t[1] + "_et";
            assertTrue(masked(et));
            h.click("lzagn_update_" + t[0] + "_iv");
            assertTrue(!masked(et));
            h.click("lzagn_update_" + t[0] + "_iv");
            assertTrue(masked(et));
        }

        // A reply that is not JSON shows as a network error and leaves the dialog open.
        h.server.plainTextPath = "sdk/changePwdBeforeLogin";
        // The re-entry is filled in again so that confirm passes the local checks and reaches the
        // server.
        h.type("lzagn_update_renewpassword_et", "newpass1");
        h.click("lzagn_update_confirm_iv");
        assertEquals(List.of(h.string("slmmrvd_network_anomaly")), h.newToasts());
        h.server.plainTextPath = null;
        // The same values are confirmed with normal replies. Success stores the new password in
        // preferences and in the saved account, and it closes the dialog.
        h.click("lzagn_update_confirm_iv");
        Map<String, String> p = h.await("sdk/changePwdBeforeLogin");
        assertEquals(token, p.get("token"));
        assertEquals(name, p.get("name"));
        assertTrue(h.newToasts().contains(h.string("slmmrvd_passwordchanged")));
        assertEquals("newpass1", SpUtil.get(h.activity, "yxutlPswFastKey", ""));
        assertEquals("newpass1", AccountStore.findAccount(h.activity,
                AppManager.getInstance().getLoginConfigAccount().getUserId()).getPassword());
        assertNull(h.find("lzagn_update_account_tv"));
    }

    @Test
    public void copyContentOpensLinkThenAfterBroadcastCopiesAndCloses() throws Exception {
        h = Harness.launch();
        // The copy config fields are set through reflection. With these values, the first click
        // opens jumpUrl and copies copyText.
        Object cc = AppManager.getInstance().getPayConfig().getCopyConfig();
        ReflectionHelpers.setField(cc, "jumpUrl", "http://127.0.0.1/jump");
        ReflectionHelpers.setField(cc, "contentType", "1");
        ReflectionHelpers.setField(cc, "copyText", "CODE-1");
        ReflectionHelpers.setField(cc, "copyContent", "GIFT-2");
        DialogManager.getInstance().showCopyContentDialog(h.activity);
        h.settle();
        assertEquals("CODE-1", h.text("lzagn_copy_text"));
        // Started intents are cleared so the next check sees only the one the click starts.
        h.started();
        ClipboardManager clip = (ClipboardManager) h.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        h.click("lzagn_comment_bottom_imageview");
        assertEquals("http://127.0.0.1/jump", h.started().get(0).getDataString());
        assertEquals("CODE-1", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // After this broadcast, the same button copies copyContent instead, toasts success and
        // closes the dialog.
        h.activity.sendBroadcast(new Intent("com.commoncopy.dialog").putExtra("msg", "com.commoncopy.dialog"));
        h.settle();
        h.newToasts();
        h.click("lzagn_comment_bottom_imageview");
        assertEquals("GIFT-2", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(List.of(h.string("slmmrvd_copy_success")), h.newToasts());
        assertNull(h.find("lzagn_copy_text"));

        // The dialog is reopened to check that the close icon alone dismisses it.
        DialogManager.getInstance().showCopyContentDialog(h.activity);
        h.settle();
        h.click("lzagn_common_close_imageview");
        assertNull(h.find("lzagn_copy_text"));
    }

    @Test
    public void chooseTypeListsFourEntriesAndCloseRemovesTheDialogs() throws Exception {
        h = Harness.launch();
        // An exit dialog is opened first so the close check can show that closing the chooser
        // removes it as well.
        h.call("GameExit");
        DialogManager.getInstance().showChoosePTypeDialog(h.activity);
        h.settle();
        assertEquals(h.string("slmmrvd_choose_p"), h.text("lzagn_toptile_tip_tv"));
        // The chooser has no back arrow.
        assertNull(h.find("lzagn_toptile_back_iv"));
        ListView list = (ListView) h.find("lzagn_ptype_lv");
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built with a null convertView, and the four row texts joined together
            // must read abcd.
            items.append(((TextView) list.getAdapter().getView(i, null, list)).getText());
        }
        assertEquals("abcd", items.toString());
        h.click("lzagn_toptile_close_iv");
        FragmentManager fm = h.activity.getFragmentManager();
        assertNull(fm.findFragmentByTag("clwuyChoosePTypeDialog"));
        assertNull(fm.findFragmentByTag("qecrnExitAppDialog"));
    }

    @Test
    public void appGuideConfirmOpensTheJumpUrlAndDismisses() throws Exception {
        h = Harness.launch();
        h.started();
        DialogManager.getInstance().showAppGuideDialog(h.activity);
        h.settle();
        h.click("lzagn_outside_make_sure_image");
        // With no jumpUrl configured, confirm starts nothing but still dismisses the dialog.
        assertTrue(h.started().isEmpty());
        assertNull(h.find("lzagn_outside_make_sure_image"));

        ReflectionHelpers.setField(AppManager.getInstance().getOutsideConfig().getGuide(), "jumpUrl", "http://127.0.0.1/guide");
        DialogManager.getInstance().showAppGuideDialog(h.activity);
        h.settle();
        h.click("lzagn_outside_make_sure_image");
        assertEquals("http://127.0.0.1/guide", h.started().get(0).getDataString());
        assertNull(h.find("lzagn_outside_make_sure_image"));
    }

    private void add(BaseDialog d, String tag) {
        // The tag is registered with DialogManager before the fragment is added directly, so the
        // manager knows the tag as if it had shown the dialog; commitAllowingStateLoss avoids a
        // state-loss exception.
        DialogManager.getInstance().fragmentTags.put(tag, tag);
        h.activity.getFragmentManager().beginTransaction().add(d, tag).commitAllowingStateLoss();
        h.settle();
    }

    @Test
    public void relatedPolicyRowsOpenTextsBackDismissesCloseRemovesAll() throws Exception {
        h = Harness.launch();
        FragmentManager fm = h.activity.getFragmentManager();
        add(new NoticeDialog(), "qecrnNoticeDialog");
        assertTrue(((DialogFragment) fm.findFragmentByTag("qecrnNoticeDialog")).getDialog().isShowing());
        add(new RelatedPolicyDialog(), "qecrnRelatedPolicyDialog");
        assertEquals(h.string("slmmrvd_related_policy"), h.text("lzagn_toptile_tip_tv"));
        // Each row pairs a view id with the URL its big-text page must load, both taken from the
        // pay config.
        String[][] rows = {{"lzagn_relatedp_toservice_rl", AppManager.getInstance().getPayConfig().getService()},
                {"lzagn_relatedp_pp_rl", AppManager.getInstance().getPayConfig().getPrivacy()}};
        for (String[] row : rows) {
            h.click(row[0]);
            WebView wv = (WebView) h.find("lzagn_bigtext_content_wv");
            assertEquals(row[1], shadowOf(wv).getLastLoadedUrl());
            ((DialogFragment) fm.findFragmentByTag("qecrnBigTextDialog")).dismiss();
            h.settle();
        }
        // Back removes only the policy dialog, and the notice dialog stays.
        h.click("lzagn_toptile_back_iv");
        assertNull(fm.findFragmentByTag("qecrnRelatedPolicyDialog"));
        assertTrue(fm.findFragmentByTag("qecrnNoticeDialog") != null);

        add(new RelatedPolicyDialog(), "qecrnRelatedPolicyDialog");
        // Close removes both the policy dialog and the notice dialog under it.
        h.click("lzagn_toptile_close_iv");
        assertNull(fm.findFragmentByTag("qecrnRelatedPolicyDialog"));
        assertNull(fm.findFragmentByTag("qecrnNoticeDialog"));
    }

    @Test
    public void loadingDialogConsumesBack() throws Exception {
        h = Harness.launch();
        DialogManager.getInstance().showLoading();
        h.settle();
        Dialog loading = ((DialogFragment) h.activity.getFragmentManager().findFragmentByTag("qecrnLoadingDialog")).getDialog();
        // A full down-and-up back press is sent, and the loading dialog must still be showing
        // afterward.
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        h.settle();
        assertTrue(loading.isShowing());
    }
}
