/*
 * Collects an email and a description of the problem in a dialog and posts them to the feedback
 * endpoint. The send button checks both fields, builds the parameters from the trimmed text and
 * enqueues the call. On success the hosting activity is notified if it implements
 * OnRequestSentListener, and the dialog closes. On failure the dialog stays open and shows the
 * server's message in a toast.
 */
package com.valmerix.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.valmerix.R;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;

/**
 * A request to support from someone who can't sign in: their email and what went wrong. Once the
 * server has it, the screen that opened the form is told.
 */
public class SupportRequestFragment extends DialogFragment {
    public static final String TAG = "SupportRequestFragment";

    /** The screen that opened the form, told when the request has been sent. */
    public interface OnRequestSentListener {
        void onRequestSent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support_request, container, false);
        EditText email = view.findViewById(R.id.etSupportEmail);
        EditText message = view.findViewById(R.id.etSupportMessage);
        view.findViewById(R.id.btnSendRequest).setOnClickListener(v -> {
            // Whitespace-only input counts as empty, so nothing is sent until both fields have
            // text.
            if (email.getText().toString().trim().isEmpty() || message.getText().toString().trim().isEmpty()) {
                Toast.makeText(requireContext(), R.string.fill_in_email_and_problem, Toast.LENGTH_SHORT).show();
                return;
            }
            // Builder.add takes the value first and the key second. screen_name marks the feedback
            // as coming from the sign-in support form.
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add("LOGIN_SUPPORT", "screen_name");
            builder.add(email.getText().toString().trim(), "email");
            builder.add(message.getText().toString().trim(), "message");
            CommonParams params = new CommonParams(builder);
            RestClient.getApiService().sendFeedback(params.getMap()).enqueue(
                    new ResponseResolver<FeedbackResponse>(requireContext(), "LoginSupport", params.toString()) {
                        @Override
                        public void success(FeedbackResponse body) {
                            // getActivity is null once the dialog is detached, and instanceof is
                            // then false. The host is therefore told only while the dialog is
                            // attached and the host implements the listener.
                            if (getActivity() instanceof OnRequestSentListener) {
                                ((OnRequestSentListener) getActivity()).onRequestSent();
                            }
                            dismiss();
                        }

                        @Override
                        public void failure(APIError error) {
                            // The dialog is not dismissed here, so the typed text stays for
                            // another try.
                            Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        });
        return view;
    }
}
