// Small working replacement for ShowcaseView (not served), called members only: an overlay over the
// activity with a title and a text placed by the target view. It hides on a click outside
// (hideOnClickOutside) or on its OK button (unless noButton), swallows the touches below it when
// block, and tells its listener when it shows and when it hides.
package com.github.espiandev.showcaseview;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShowcaseView extends FrameLayout {

    public static class ConfigOptions {
        public boolean hideOnClickOutside;
        public boolean block;
        public boolean noButton;
    }

    public interface OnShowcaseEventListener {
        void onShowcaseViewHide(ShowcaseView showcaseView);

        void onShowcaseViewShow(ShowcaseView showcaseView);
    }

    private final View target;
    private final ConfigOptions options;
    private final LinearLayout bubble;
    private OnShowcaseEventListener listener;

    private ShowcaseView(Activity activity, View target, String title, String text, ConfigOptions options) {
        super(activity);
        this.target = target;
        this.options = options;
        // The whole screen is dimmed evenly with no clear spot over the target, unlike
        // ShowcaseView, which leaves a highlighted circle around the target view.
        setBackgroundColor(0xB0000000);
        bubble = new LinearLayout(activity);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setBackgroundColor(Color.WHITE);
        bubble.setPadding(24, 24, 24, 24);
        bubble.setClickable(true);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(20);
        titleView.setTextColor(Color.BLACK);
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.DKGRAY);
        bubble.addView(titleView);
        bubble.addView(textView);
        if (!options.noButton) {
            Button ok = new Button(activity);
            ok.setText("OK");
            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
            bubble.addView(ok);
        }
        addView(bubble, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static ShowcaseView insertShowcaseView(int viewId, Activity activity, String title, String text, ConfigOptions options) {
        final ShowcaseView view = new ShowcaseView(activity, activity.findViewById(viewId), title, text, options);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.listener != null) {
                    view.listener.onShowcaseViewShow(view);
                }
            }
        });
        return view;
    }

    public void setOnShowcaseEventListener(OnShowcaseEventListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the text under the target view, or above it when there is no room below.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (target == null) {
            return;
        }
        int[] position = new int[2];
        target.getLocationInWindow(position);
        int below = position[1] + target.getHeight();
        bubble.setTranslationY(below + bubble.getHeight() <= getHeight() ? below
                : Math.max(0, position[1] - bubble.getHeight()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (options.hideOnClickOutside && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        return options.block || options.hideOnClickOutside;
    }

    private void hide() {
        ((ViewGroup) getParent()).removeView(this);
        if (listener != null) {
            listener.onShowcaseViewHide(this);
        }
    }
}
