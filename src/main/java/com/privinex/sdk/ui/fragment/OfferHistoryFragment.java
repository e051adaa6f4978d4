/*
 * Shows the user's offer transaction history and a form for requesting support about missing
 * credits. onCreateView binds the views and starts loading the history. The adapter renders each
 * row either as a completed transaction or, when it has a click id, as an open offer with a
 * missing-points button. Once a transaction is at least 24 hours old, that button swaps the list
 * container for the support container and fills the form through showIncompleteTransaction, which
 * records selectedTransaction. The send button validates the form, then sendSupportRequest builds
 * a ticket from the inputs and selectedTransaction. API callbacks check getContext() so they skip
 * view work once the fragment is detached.
 */
package com.privinex.sdk.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.sdk.R;
import com.privinex.sdk.rest.AdscendAPI;
import com.privinex.sdk.rest.model.Transaction;
import com.privinex.sdk.rest.request.ADSupportRequest;
import com.privinex.sdk.rest.video.ADRequestListener;
import com.privinex.sdk.ui.OpenOfferView;
import com.privinex.sdk.ui.TransactionView;
import com.privinex.sdk.util.Util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * The fragment itself is the click listener, and it is registered only on the support send button.
 */
public class OfferHistoryFragment extends Fragment implements View.OnClickListener {
    public static OfferHistoryFragment newInstance() {
        return new OfferHistoryFragment();
    }

    private final String logTag = Util.tag(this.getClass().getSimpleName());

    private ListView historyList;
    private ProgressBar progressBar;
    private RelativeLayout supportContainer, offerHistoryContainer;
    /**
     * Stays null until the support form is first opened. It then holds the transaction the ticket
     * refers to, and its null state also decides whether text watchers still need adding.
     */
    private Transaction selectedTransaction;
    private TextView emptyMessageView;


    /**
     * This only switches back to the history list and hides the form; it does not fetch the
     * history again.
     */
    public void reloadData() {
        offerHistoryContainer.setVisibility(View.VISIBLE);
        supportContainer.setVisibility(View.GONE);
    }

    /**
     * Returns a View visibility constant, which lets a host tell whether the support form is
     * currently showing.
     */
    public int getSupportContainerVisibility() {
        return supportContainer.getVisibility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View root = inflater.inflate(R.layout.adscend_fragment_offer_history, container, false);
        historyList = root.findViewById(R.id.fragment_offer_history_list);
        progressBar = root.findViewById(R.id.fragment_offer_history_progressbar);
        emptyMessageView = root.findViewById(R.id.empty_message_text_view);
        supportContainer = root.findViewById(R.id.support_container);
        offerHistoryContainer = root.findViewById(R.id.offer_history_container);
        Button supportBtn = root.findViewById(R.id.support_send_btn);
        supportBtn.setOnClickListener(this);
        Log.d(logTag, "onCreateView");
        // The history is requested each time the view is created, after every view field used by
        // the callbacks has been assigned.
        loadTransactionHistory();
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.support_send_btn) {
            if (validateSupportForm()) {
                sendSupportRequest();
            }
        }
    }

    /**
     * The progress bar stays visible until one of the callbacks hides it.
     */
    public void loadTransactionHistory() {
        progressBar.setVisibility(View.VISIBLE);
        AdscendAPI.getAdscendAPI().getHistory(AdscendAPI.pubId, AdscendAPI.adwallId, AdscendAPI.subId1, new ADRequestListener() {
            @Override
            public void onFailure(int code, Object error) {
                Log.d(logTag, "loadTransactionHistory onFailure()");
                // A null context means the fragment is no longer attached, so the views are left
                // alone; the failure is still logged.
                if (getContext() != null)
                    progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(int code, Object response) {
                if (getContext() != null) {
                    // The listener hands back an Object, so the result is cast to the transaction
                    // list without a check.
                    List<Transaction> myTransactions = (List<Transaction>) response;
                    // A null or empty list hides the ListView and shows the empty-state message
                    // instead of setting an adapter.
                    if (myTransactions != null && myTransactions.size() > 0) {
                        TransactionAdapter adapter = new TransactionAdapter(getContext(), 0, myTransactions);
                        historyList.setAdapter(adapter);
                    } else {
                        historyList.setVisibility(View.GONE);
                        emptyMessageView.setVisibility(View.VISIBLE);
                    }
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void sendSupportRequest() {
        progressBar.setVisibility(View.VISIBLE);
        EditText name = getView().findViewById(R.id.support_name_input);
        EditText email = getView().findViewById(R.id.support_email_input);
        EditText message = getView().findViewById(R.id.support_message_input);
        // An empty message is sent as two single-quote characters rather than an empty string.
        String comment = message.getText().toString().isEmpty() ? "''" : message.getText().toString();
        final ADSupportRequest request = new ADSupportRequest();
        request.name = name.getText().toString();
        request.email = email.getText().toString();
        request.subject = "missingcredits";
        request.message = comment;
        // selectedTransaction must be non-null here; it is set when the form is opened from an
        // open-offer row.
        request.offerName = this.selectedTransaction.offerName;
        request.offer_id = this.selectedTransaction.offerId;
        request.click_id = this.selectedTransaction.clickId;
        request.completedAt = this.selectedTransaction.timestamp;
        Log.d(logTag, "SENT: " + request.toString());
        AdscendAPI.getAdscendAPI().createSupportTicket(
                request,
                AdscendAPI.pubId,
                AdscendAPI.adwallId,
                AdscendAPI.subId1,
                new ADRequestListener() {
                    @Override
                    public void onFailure(int code, Object error) {
                        if (getContext() != null) {
                            progressBar.setVisibility(View.INVISIBLE);
                            showResultDialog(getString(R.string.failure));
                        }
                        Log.d(logTag, "Message sending failed: onFailure()");
                    }

                    @Override
                    public void onSuccess(int code, Object response) {
                        // Only status 201 hides the progress bar and shows the success dialog; any
                        // other code that reaches onSuccess changes nothing here.
                        if (code == 201 && getContext() != null) {
                            progressBar.setVisibility(View.INVISIBLE);
                            showResultDialog(getString(R.string.success));
                        }
                    }
                }
        );
    }

    /**
     * Fills the support form for one transaction. It resets the three inputs, attaches the
     * error-clearing watchers only on the first call, and formats the payout and date. It stores
     * the transaction last.
     */
    private void showIncompleteTransaction(Transaction transaction) {
        TextView description = getView().findViewById(R.id.incomplete_offer_description);
        TextView payout = getView().findViewById(R.id.incomplete_offer_transaction_payout);
        TextView date = getView().findViewById(R.id.open_offer_incomplete_transaction_date);
        TextView title = getView().findViewById(R.id.incomplete_offer_name);
        EditText message = getView().findViewById(R.id.support_message_input);
        EditText email = getView().findViewById(R.id.support_email_input);
        EditText name = getView().findViewById(R.id.support_name_input);

        description.setText(transaction.getDescription());
        title.setText(transaction.getOfferName());
        message.setText("");
        email.setText("");
        name.setText("");
        email.clearFocus();
        message.clearFocus();
        name.clearFocus();
        if (selectedTransaction == null) { // the fields keep their watchers: added on the first opening only
            name.addTextChangedListener(new FieldTextWatcher(name));
            email.addTextChangedListener(new FieldTextWatcher(email));
            message.addTextChangedListener(new FieldTextWatcher(message));
        }
        // This clears only the name and email errors; the message layout keeps any error it
        // already had.
        clearSupportErrors();

        // A US number format with ',' grouping is used. For example, a currencyAdjustment of
        // "1234.5" displays as "+1,234.5", and extra decimals are rounded to this format's
        // three-digit maximum.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(',');
        decimalFormat.setDecimalFormatSymbols(symbols);

        // currencyAdjustment must be a numeric string, because Double.parseDouble throws on null
        // or on text it cannot parse.
        payout.setText("+" + decimalFormat.format(Double.parseDouble(transaction.currencyAdjustment)));
        // The first pattern is ISO-style with a numeric zone offset; the second is a 12-hour
        // month/day/year form with an AM/PM marker.
        date.setText(Util.dateString(transaction.timestamp, "yyyy-MM-dd'T'HH:mm:ssZ", "MM/dd/yyyy hh:mm:ss a"));

        // This assignment runs after the watcher check above, so that check sees null only on the
        // first opening.
        selectedTransaction = transaction;
    }

    /**
     * The key is compared with the failure, success and incomplete_offer string resources to
     * choose the dialog text. A key matching none of them produces a dialog with no message or
     * buttons.
     */
    private void showResultDialog(final String key) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (key.contentEquals(getString(R.string.failure))) {
            builder.setMessage(R.string.requesting_support_ticket_has_failed)
                    .setTitle(R.string.failure);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User clicked OK button
                }
            });
        } else if (key.contentEquals(getString(R.string.success))) {
            builder.setMessage(R.string.your_inquiry)
                    .setTitle(R.string.msg_sent);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Confirming the success dialog returns the user from the form to the history
                    // list.
                    setSupportContainerVisible(false);
                }
            });
        } else if (key.contentEquals(getString(R.string.incomplete_offer))) {
            builder.setMessage(R.string.some_offers_take_longer);
            builder.setPositiveButton(R.string.return_to_history, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
        }
        AlertDialog dialog = builder.create();
        // Showing a dialog on a finishing activity is skipped.
        if (!getActivity().isFinishing())
            dialog.show();
    }

    private void setSupportContainerVisible(boolean visible) {
        if (visible) {
            supportContainer.setVisibility(View.VISIBLE);
            offerHistoryContainer.setVisibility(View.GONE);
        } else {
            supportContainer.setVisibility(View.GONE);
            offerHistoryContainer.setVisibility(View.VISIBLE);
        }
    }

    // Support can be requested only once at least a day has passed
    private boolean hasPassedOneDay(int hours) {
        // For example, 23 hours returns false and the dialog asks the user to wait, while 24 hours
        // or more returns true and opens the form.
        return hours >= 24;
    }

    /**
     * Resource 0 is passed to the superclass because getView inflates its own row layouts rather
     * than using ArrayAdapter's default one.
     */
    private class TransactionAdapter extends ArrayAdapter<Transaction> {
        List<Transaction> transactions;

        public TransactionAdapter(Context context, int resource, List<Transaction> objects) {
            super(context, resource, objects);
            this.transactions = objects;
        }

        @Override
        public int getViewTypeCount() {
            // TransactionView + OpenOfferView
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // A null or empty clickId gives type 0, a completed transaction row; any other value
            // gives type 1, an open-offer row with a support button.
            return transactions.get(position).clickId == null || transactions.get(position).clickId.isEmpty() ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);

            try {
                if (type == 0) {
                    // With two view types, ListView recycles a row only into a position of the
                    // same type. The tag set at the end of each branch records which layout the
                    // row holds.
                    TransactionView viewToBind = (TransactionView) convertView;

                    if (convertView != null && convertView.getTag().equals("open_offer")) {
                        convertView = null;
                    }

                    if (viewToBind == null) {
                        viewToBind = (TransactionView) LayoutInflater.from(getContext())
                                .inflate(R.layout.adscend_list_item_transaction, parent, false);
                    }
                    viewToBind.setModel(getItem(position));
                    convertView = viewToBind;
                    convertView.setTag("completed_offer");
                } else if (type == 1) {

                    OpenOfferView viewToBind = (OpenOfferView) convertView;

                    if (convertView != null && convertView.getTag().equals("completed_offer")) {
                        convertView = null;
                    }

                    final Transaction item = getItem(position);
                    if (viewToBind == null) {
                        viewToBind = (OpenOfferView) LayoutInflater.from(getContext())
                                .inflate(R.layout.adscend_list_item_open_offer, parent, false);
                    }
                    viewToBind.setModel(item);
                    // The listener is set again on each bind, so a recycled row always acts on its
                    // current position.
                    viewToBind.missingPoints.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The item is read again at click time, using the position
                                    // captured for this bind.
                                    final Transaction item = getItem(position);
                                    if (hasPassedOneDay(item.hours)) {
                                        // These two calls match setSupportContainerVisible(true);
                                        // the form is then filled for the clicked transaction.
                                        supportContainer.setVisibility(View.VISIBLE);
                                        offerHistoryContainer.setVisibility(View.GONE);
                                        showIncompleteTransaction(item);
                                    } else {
                                        showResultDialog(getString(R.string.incomplete_offer));
                                    }
                                }
                            }
                    );
                    convertView = viewToBind;
                    convertView.setTag("open_offer");
                }
            } catch (ClassCastException cce) {
                // On a cast failure, the error is only logged and convertView is returned as it
                // was received.
                Log.d("HistoryFragment", "Class cast exception" + cce);
            }
            return convertView;
        }
    }

    /**
     * Attached to one support input; after each edit it clears that field's error and keeps focus
     * and the keyboard on that field.
     */
    private class FieldTextWatcher implements TextWatcher {
        private View watchedView;

        private FieldTextWatcher(View view) {
            this.watchedView = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            String TAG = "";
            Log.d(TAG, "");
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String TAG = "";
            Log.d(TAG, "");
        }

        /**
         * The watched view's id decides which error is cleared; a view with any other id is
         * ignored.
         */
        public void afterTextChanged(Editable s) {
            if (watchedView.getId() == R.id.support_name_input) {
                clearNameError();
            } else if (watchedView.getId() == R.id.support_message_input) {
                clearMessageError();
            } else if (watchedView.getId() == R.id.support_email_input) {
                clearEmailError();
            }
        }
    }

    /**
     * Checks the fields in this order: name not empty, email not empty, email matching
     * Patterns.EMAIL_ADDRESS, message at most 200 characters. The first failure shows that
     * layout's error, focuses the field with the keyboard and returns false. An exception during
     * the checks is logged, and the method then returns true.
     */
    private boolean validateSupportForm() {
        TextInputLayout nameTextInputLayout = getView().findViewById(R.id.fragment_support_name_layout);
        EditText supportName = getView().findViewById(R.id.support_name_input);
        EditText supportEmail = getView().findViewById(R.id.support_email_input);
        EditText supportMessage = getView().findViewById(R.id.support_message_input);
        try {
            if (TextUtils.isEmpty(supportName.getText().toString())) {
                nameTextInputLayout.setErrorEnabled(true);
                nameTextInputLayout.setError(getResources().getString(R.string.name_required));
                focusAndShowKeyboard(supportName);
                return false;
            } else {
                nameTextInputLayout.setErrorEnabled(false);
            }
            TextInputLayout emailTextInputLayout = getView().findViewById(R.id.fragment_support_email_layout);
            if (TextUtils.isEmpty(supportEmail.getText().toString())) {
                emailTextInputLayout.setErrorEnabled(true);
                emailTextInputLayout.setError(getResources().getString(R.string.email_required));
                focusAndShowKeyboard(supportEmail);
                return false;
            } else {
                emailTextInputLayout.setErrorEnabled(false);
            }
            if (!Patterns.EMAIL_ADDRESS.matcher(supportEmail.getText().toString()).matches()) {
                emailTextInputLayout.setErrorEnabled(true);
                emailTextInputLayout.setError(getResources().getString(R.string.valid_email_required));
                focusAndShowKeyboard(supportEmail);
                return false;
            } else {
                emailTextInputLayout.setErrorEnabled(false);
            }
            TextInputLayout messageTextInputLayout = getView().findViewById(R.id.fragment_support_message_layout);
            // The limit counts characters: 200 passes and 201 fails. An empty message passes here
            // and is replaced before sending.
            if (supportMessage.getText().toString().length() > 200) {
                messageTextInputLayout.setErrorEnabled(true);
                messageTextInputLayout.setError(getResources().getString(R.string.comments_should_not_be_greater));
                focusAndShowKeyboard(supportMessage);
                return false;
            } else {
                messageTextInputLayout.setErrorEnabled(false);
            }

        } catch (Exception e) {
            Log.d(logTag, "" + e);
        }
        return true;
    }

    private void clearSupportErrors() {
        TextInputLayout emailTextInputLayout = getView().findViewById(R.id.fragment_support_email_layout);
        TextInputLayout nameTextInputLayout = getView().findViewById(R.id.fragment_support_name_layout);
        emailTextInputLayout.setErrorEnabled(false);
        nameTextInputLayout.setErrorEnabled(false);
    }

    /**
     * Making the field focusable in touch mode lets requestFocus succeed when the user is touching
     * the screen. SHOW_IMPLICIT then asks the input method to show its keyboard for that field.
     */
    private void focusAndShowKeyboard(EditText editText) {
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void clearNameError() {
        TextInputLayout nameTextInputLayout = getView().findViewById(R.id.fragment_support_name_layout);
        EditText editText = getView().findViewById(R.id.support_name_input);
        nameTextInputLayout.setErrorEnabled(false);
        // Each edit moves focus back to this field and keeps the keyboard up.
        focusWithVisibleKeyboard(editText);
    }

    private void clearMessageError() {
        TextInputLayout messageTextInputLayout = getView().findViewById(R.id.fragment_support_message_layout);
        EditText editText = getView().findViewById(R.id.support_message_input);
        messageTextInputLayout.setErrorEnabled(false);
        focusWithVisibleKeyboard(editText);
    }

    private void clearEmailError() {
        TextInputLayout emailTextInputLayout = getView().findViewById(R.id.fragment_support_email_layout);
        EditText editText = getView().findViewById(R.id.support_email_input);
        emailTextInputLayout.setErrorEnabled(false);
        focusWithVisibleKeyboard(editText);
    }

    /**
     * The ALWAYS_VISIBLE soft input mode is applied to the activity window only when the focus
     * request succeeds, and it stays set on that window afterwards.
     */
    private void focusWithVisibleKeyboard(View editText) {
        if (editText.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
