// Stand-in for the RatingDialog library's RatingDialog: only what this app calls; a plain Dialog
// with a title, a RatingBar and two buttons. A rating at or above the threshold opens the store
// page, a lower one asks for written feedback. show() only opens it on every session-th call, and
// never again once the user has rated, sent feedback or chosen the negative button.
package com.codemybrainsout.ratingdialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class RatingDialog extends Dialog {

    private static final String PREFS = "RatingDialog";
    private static final String KEY_SESSIONS = "session_count";
    private static final String KEY_NEVER = "show_never";

    private final Builder builder;
    private final SharedPreferences prefs;
    private final LinearLayout ratingSection;
    private final LinearLayout formSection;
    private final EditText feedback;

    private RatingDialog(Builder b) {
        super(b.context);
        this.builder = b;
        this.prefs = b.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context c = b.context;
        int pad = dp(20);

        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        ratingSection = new LinearLayout(c);
        ratingSection.setOrientation(LinearLayout.VERTICAL);
        TextView title = text(b.title, b.titleTextColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        ratingSection.addView(title);
        RatingBar ratingBar = new RatingBar(c);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        if (b.ratingBarColor != 0) {
            ratingBar.setProgressTintList(ColorStateList.valueOf(color(b.ratingBarColor)));
        }
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        barParams.topMargin = pad;
        ratingSection.addView(ratingBar, barParams);
        ratingSection.addView(buttonRow(
                b.negativeButtonText, b.negativeButtonTextColor, v -> {
                    neverAgain();
                    dismiss();
                },
                b.positiveButtonText, b.positiveButtonTextColor, v -> dismiss()));
        root.addView(ratingSection);

        formSection = new LinearLayout(c);
        formSection.setOrientation(LinearLayout.VERTICAL);
        formSection.setVisibility(View.GONE);
        TextView formTitle = text(b.formTitle, b.titleTextColor);
        formTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        formSection.addView(formTitle);
        feedback = new EditText(c);
        feedback.setHint(b.formHint);
        formSection.addView(feedback);
        formSection.addView(buttonRow(
                b.formCancelText, 0, v -> dismiss(),
                b.formSubmitText, 0, v -> submitFeedback()));
        root.addView(formSection);

        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (fromUser) onRated(rating);
        });
        setContentView(root);
    }

    private void onRated(float rating) {
        boolean thresholdCleared = rating >= builder.threshold;
        if (builder.ratingListener != null) {
            builder.ratingListener.onRatingSelected(rating, thresholdCleared);
        }
        if (thresholdCleared) {
            neverAgain();
            openStore();
            dismiss();
        } else {
            ratingSection.setVisibility(View.GONE);
            formSection.setVisibility(View.VISIBLE);
        }
    }

    private void submitFeedback() {
        String text = feedback.getText().toString().trim();
        // Empty or blank feedback only puts the hint on the field as an error in this stub and
        // leaves the dialog open, whereas the library shakes the feedback field with an animation
        // instead.
        if (text.isEmpty()) {
            feedback.setError(builder.formHint);
            return;
        }
        neverAgain();
        if (builder.formListener != null) {
            builder.formListener.onFormSubmitted(text);
        }
        dismiss();
    }

    private void openStore() {
        String url = builder.playstoreUrl;
        if (TextUtils.isEmpty(url)) {
            url = "market://details?id=" + builder.context.getPackageName();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If no app can open the link, this stub does nothing visible, whereas the library
            // shows a toast saying it could not find the store.
            builder.context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No app can open the store page; the rating itself was still recorded.
        }
    }

    private void neverAgain() {
        prefs.edit().putBoolean(KEY_NEVER, true).apply();
    }

    /** Opens the dialog on every session-th call, unless the user has already answered it. */
    @Override
    public void show() {
        if (prefs.getBoolean(KEY_NEVER, false)) return;
        int count = prefs.getInt(KEY_SESSIONS, 0) + 1;
        if (count < builder.session) {
            prefs.edit().putInt(KEY_SESSIONS, count).apply();
            return;
        }
        prefs.edit().putInt(KEY_SESSIONS, 0).apply();
        super.show();
    }

    private LinearLayout buttonRow(String firstText, int firstColor, View.OnClickListener first,
                                   String secondText, int secondColor, View.OnClickListener second) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(button(firstText, firstColor, first),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(button(secondText, secondColor, second),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return row;
    }

    private Button button(String label, int colorRes, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(label);
        if (colorRes != 0) button.setTextColor(color(colorRes));
        button.setOnClickListener(listener);
        // An empty label hides the button.
        button.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        return button;
    }

    private TextView text(String value, int colorRes) {
        TextView view = new TextView(getContext());
        view.setText(value);
        if (colorRes != 0) view.setTextColor(color(colorRes));
        return view;
    }

    private int color(int res) {
        return ContextCompat.getColor(getContext(), res);
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    public static class Builder {

        public interface RatingDialogListener {
            void onRatingSelected(float rating, boolean thresholdCleared);
        }

        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }

        private final Context context;
        private int session = 1;
        private float threshold = 1f;
        private String title = "How was your experience with us?";
        private int titleTextColor;
        private String positiveButtonText = "Maybe Later";
        private String negativeButtonText = "Never";
        private int positiveButtonTextColor;
        private int negativeButtonTextColor;
        private String formTitle = "Submit Feedback";
        private String formHint = "Tell us where we can improve";
        private String formSubmitText = "Submit";
        private String formCancelText = "Cancel";
        private int ratingBarColor;
        private String playstoreUrl;
        private RatingDialogListener ratingListener;
        private RatingDialogFormListener formListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder session(int session) {
            this.session = session;
            return this;
        }

        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextColor(int colorRes) {
            this.titleTextColor = colorRes;
            return this;
        }

        public Builder positiveButtonText(String text) {
            this.positiveButtonText = text;
            return this;
        }

        public Builder negativeButtonText(String text) {
            this.negativeButtonText = text;
            return this;
        }

        public Builder positiveButtonTextColor(int colorRes) {
            this.positiveButtonTextColor = colorRes;
            return this;
        }

        public Builder negativeButtonTextColor(int colorRes) {
            this.negativeButtonTextColor = colorRes;
            return this;
        }

        public Builder formTitle(String text) {
            this.formTitle = text;
            return this;
        }

        public Builder formHint(String text) {
            this.formHint = text;
            return this;
        }

        public Builder formSubmitText(String text) {
            this.formSubmitText = text;
            return this;
        }

        public Builder formCancelText(String text) {
            this.formCancelText = text;
            return this;
        }

        public Builder ratingBarColor(int colorRes) {
            this.ratingBarColor = colorRes;
            return this;
        }

        public Builder playstoreUrl(String url) {
            this.playstoreUrl = url;
            return this;
        }

        public Builder onRatingChanged(RatingDialogListener listener) {
            this.ratingListener = listener;
            return this;
        }

        /** Spelled as the callers spell it. */
        public Builder onRatingBarFormSumbit(RatingDialogFormListener listener) {
            this.formListener = listener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(this);
        }
    }
}
