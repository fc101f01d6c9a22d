/*
 * Small working replacement for the rating dialog library (com.codemybrainsout.rating:ratingdialog),
 * under the names the app calls it by: the library extends appcompat-v7's AppCompatDialog, which no
 * registry here serves. Written from MainActivity's call: only the members it uses.
 */
package com.a.a;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class b extends Dialog {

    private static final String PREFERENCES = "rating_dialog";
    private static final String SESSION_COUNT = "session_count";

    private final a builder;

    private b(a builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = getContext();

        final LinearLayout ratingPart = new LinearLayout(context);
        ratingPart.setOrientation(LinearLayout.VERTICAL);
        ratingPart.addView(text(builder.title, builder.titleColor));
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setProgressTintList(ColorStateList.valueOf(context.getColor(builder.ratingBarColor)));
        ratingPart.addView(ratingBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ratingPart.addView(button(builder.positiveText, builder.positiveColor));
        ratingPart.addView(button(builder.negativeText, builder.negativeColor));

        final LinearLayout formPart = new LinearLayout(context);
        formPart.setOrientation(LinearLayout.VERTICAL);
        formPart.setVisibility(View.GONE);
        formPart.addView(text(builder.formTitle, builder.titleColor));
        final EditText feedback = new EditText(context);
        feedback.setHint(builder.formHint);
        formPart.addView(feedback);
        Button submit = button(builder.formSubmitText, builder.positiveColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.a(feedback.getText().toString());
                }
                dismiss();
            }
        });
        formPart.addView(submit);
        formPart.addView(button(builder.formCancelText, builder.negativeColor));

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if (rating >= builder.threshold) {
                    Intent store = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName()));
                    try {
                        context.startActivity(store);
                    } catch (ActivityNotFoundException e) {
                        // No store app on this device.
                    }
                    dismiss();
                } else {
                    ratingPart.setVisibility(View.GONE);
                    formPart.setVisibility(View.VISIBLE);
                }
            }
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(24, 24, 24, 24);
        root.addView(ratingPart);
        root.addView(formPart);
        setContentView(root);
    }

    private TextView text(String text, int colorId) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(getContext().getColor(colorId));
        return view;
    }

    /** A button in the given colour that closes the dialog unless it is given another listener. */
    private Button button(String text, int colorId) {
        Button view = new Button(getContext());
        view.setText(text);
        view.setTextColor(getContext().getColor(colorId));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /** Counts the calls in SharedPreferences and really shows on the builder's session only. */
    @Override
    public void show() {
        SharedPreferences preferences = getContext().getSharedPreferences(PREFERENCES,
                Context.MODE_PRIVATE);
        int count = preferences.getInt(SESSION_COUNT, 0) + 1;
        preferences.edit().putInt(SESSION_COUNT, count).apply();
        if (count == builder.session) {
            super.show();
        }
    }

    /** The builder: the strings and colours are set in the order the app gives them. */
    public static class a {

        public interface a_2 {
            void a(String feedback);
        }

        private final Context context;
        private float threshold;
        private int session;
        private String title, positiveText, negativeText;
        private String formTitle, formHint, formSubmitText, formCancelText;
        private int titleColor, positiveColor, negativeColor, ratingBarColor;
        private a_2 listener;

        public a(Context context) {
            this.context = context;
        }

        /** Ratings at or above the threshold open the store page, lower ones the feedback form. */
        public a a(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public a a(int session) {
            this.session = session;
            return this;
        }

        public a a(String title) {
            this.title = title;
            return this;
        }

        public a b(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public a c(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public a d(String formTitle) {
            this.formTitle = formTitle;
            return this;
        }

        public a e(String formHint) {
            this.formHint = formHint;
            return this;
        }

        public a f(String formSubmitText) {
            this.formSubmitText = formSubmitText;
            return this;
        }

        public a g(String formCancelText) {
            this.formCancelText = formCancelText;
            return this;
        }

        public a b(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public a c(int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public a d(int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        public a e(int ratingBarColor) {
            this.ratingBarColor = ratingBarColor;
            return this;
        }

        public a a(a_2 listener) {
            this.listener = listener;
            return this;
        }

        public b a() {
            return new b(this);
        }
    }
}
