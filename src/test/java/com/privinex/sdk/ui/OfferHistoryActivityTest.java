package com.privinex.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.privinex.sdk.R;
import com.privinex.sdk.rest.AdscendAPI;
import com.privinex.sdk.rest.video.ADRequestListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

import standin.PrivinexServer;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class OfferHistoryActivityTest {
    private PrivinexServer server;
    private ActivityController<OfferHistoryActivity> controller;
    private OfferHistoryActivity activity;

    @Before
    public void setUp() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        server = new PrivinexServer();
        System.setProperty(AdscendAPI.SERVER_PROPERTY, server.start(0));
        server.addTransaction("p1", "w1", "u1", transaction("Daily bonus", "", 0, "50"));
        server.addTransaction("p1", "w1", "u1", transaction("Racing game", "c1", 30, "1234.5"));
        server.addTransaction("p1", "w1", "u1", transaction("Puzzle app", "c2", 5, "20"));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(AdscendAPI.SERVER_PROPERTY);
    }

    private static JsonObject transaction(String name, String clickId, int hours, String payout) {
        JsonObject transaction = new JsonObject();
        transaction.addProperty("offer_name", name);
        transaction.addProperty("offer_id", name.hashCode() + "");
        transaction.addProperty("click_id", clickId);
        transaction.addProperty("timestamp", "2026-12-01T14:20:30+0000");
        transaction.addProperty("hours", hours);
        transaction.addProperty("currency_adjustment", payout);
        transaction.addProperty("description", name + " description");
        return transaction;
    }

    private ListView open(String subId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferHistoryActivity.class)
                .putExtra(OfferHistoryActivity.EXTRA_PUB_ID, "p1").putExtra(OfferHistoryActivity.EXTRA_ADWALL_ID, "w1")
                .putExtra(OfferHistoryActivity.EXTRA_SUB_ID1, subId);
        controller = Robolectric.buildActivity(OfferHistoryActivity.class, intent).setup();
        activity = controller.get();
        Await.until(() -> view(R.id.fragment_offer_history_progressbar).getVisibility() == View.INVISIBLE);
        return (ListView) view(R.id.fragment_offer_history_list);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private void missingPoints(ListView list, int position) {
        ((OpenOfferView) list.getAdapter().getView(position, null, list)).missingPoints.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void historyListsCompletedAndOpenOffersEachWithItsRow() {
        ListView list = open("u1");
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getView(0, null, list) instanceof TransactionView);
        assertTrue(list.getAdapter().getView(1, null, list) instanceof OpenOfferView);
        assertEquals(View.GONE, view(R.id.empty_message_text_view).getVisibility());

        ListView empty = open("nobody");
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.empty_message_text_view).getVisibility());
    }

    @Test
    public void missingPointsOpensTheFormThatValidatesAndSendsTheTicket() {
        ListView list = open("u1");
        missingPoints(list, 1);
        assertEquals(View.VISIBLE, view(R.id.support_container).getVisibility());
        assertEquals("Racing game", text(R.id.incomplete_offer_name));
        assertEquals("Racing game description", text(R.id.incomplete_offer_description));
        assertEquals("+1,234.5", text(R.id.incomplete_offer_transaction_payout));
        assertEquals("12/01/2026 02:20:30 PM", text(R.id.open_offer_incomplete_transaction_date));

        type(R.id.support_email_input, "ann");
        assertNull(((TextInputLayout) view(R.id.fragment_support_name_layout)).getError());
        assertTrue(view(R.id.support_email_input).hasFocus());

        view(R.id.support_send_btn).performClick();
        assertEquals(activity.getString(R.string.name_required),
                ((TextInputLayout) view(R.id.fragment_support_name_layout)).getError().toString());
        type(R.id.support_name_input, "Ann");
        type(R.id.support_email_input, "not-an-email");
        view(R.id.support_send_btn).performClick();
        assertEquals(activity.getString(R.string.valid_email_required),
                ((TextInputLayout) view(R.id.fragment_support_email_layout)).getError().toString());
        type(R.id.support_email_input, "ann@example.com");
        type(R.id.support_message_input, new String(new char[201]).replace('\0', 'x'));
        view(R.id.support_send_btn).performClick();
        assertEquals(activity.getString(R.string.comments_should_not_be_greater),
                ((TextInputLayout) view(R.id.fragment_support_message_layout)).getError().toString());
        assertTrue(server.tickets.isEmpty());

        type(R.id.support_message_input, "My points did not arrive");
        view(R.id.support_send_btn).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.your_inquiry), dialogMessage());
        JsonObject ticket = server.tickets.get(0);
        assertEquals("c1", ticket.get("click_id").getAsString());
        assertEquals("ann@example.com", ticket.get("email").getAsString());
        assertEquals("p1/w1/u1", ticket.get("user").getAsString());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view(R.id.support_container).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.offer_history_container).getVisibility());
    }

    @Test
    public void aFailedSendShowsTheFailureDialog() {
        ListView list = open("u1");
        missingPoints(list, 1);
        type(R.id.support_name_input, "Ann");
        type(R.id.support_email_input, "ann@example.com");
        server.stop();
        view(R.id.support_send_btn).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.requesting_support_ticket_has_failed), dialogMessage());

        // a failure that comes after the screen has closed is dropped
        view(R.id.support_send_btn).performClick();
        controller.pause().stop().destroy();
        boolean[] answered = {false};
        AdscendAPI.getAdscendAPI().getHistory("p1", "w1", "u1", new ADRequestListener() {
            public void onSuccess(int code, Object response) {
                answered[0] = true;
            }

            public void onFailure(int code, Object error) {
                answered[0] = true;
            }
        });
        Await.until(() -> answered[0]);
    }

    @Test
    public void anOfferLessThanADayOldShowsTheIncompleteOfferDialog() {
        ListView list = open("u1");
        assertNull(ShadowDialog.getLatestDialog());
        missingPoints(list, 2);
        assertEquals(activity.getString(R.string.some_offers_take_longer), dialogMessage());
        assertEquals(View.GONE, view(R.id.support_container).getVisibility());
    }
}
