/*
 * Builds a horizontal strip of three 25dp image buttons, held in the back, home and menu fields,
 * separated by equal-weight spacers, and lets callers restyle, rewire or hide each button by
 * index. Every constructor runs initView, which adds children in the fixed order spacer, back,
 * spacer, home, spacer, menu, spacer. The four zero-width spacers split the leftover width evenly,
 * so the buttons sit at evenly spaced positions. Until a caller replaces them, the buttons only
 * show a toast asking for a click handler. The public index setters all go through getBtn, which
 * maps 1, 2 and 3 to back, home and menu.
 */
package com.gallarel.play.api;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class BottomBar extends LinearLayout {
    /**
     * The button fields are set once by initView and read through getBtn; they hold the same views
     * that were added as children.
     */
    private ImageView back;
    private ImageView menu;
    private ImageView home;

    public BottomBar(Context context) {
        super(context);
        initView();
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Builds a fixed 25x25dp button and appends it to the bar right away, so the call order in
     * initView decides where each button appears.
     */
    private ImageView createBtn(Context context, View.OnClickListener listener) {
        ImageView btn = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(dpToPx(25), dpToPx(25));
        btn.setLayoutParams(layoutParams);
        btn.setOnClickListener(listener);
        addView(btn);
        return btn;
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 25dp gives 68.75 + 0.5 = 69.25, which the int
     * cast truncates to 69.
     */
    private int dpToPx(int dp) {
        final float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Any index other than 1, 2 or 3 yields null, which each public setter checks, so such calls
     * do nothing.
     */
    private ImageView getBtn(int index) {
        ImageView btn = null;
        switch (index) {
            case 1:
                btn = back;
                break;
            case 2:
                btn = home;
                break;
            case 3:
                btn = menu;
                break;
        }
        return btn;
    }

    /**
     * Zero width with weight 1 makes every spacer take an equal share of the width the fixed-size
     * buttons leave over.
     */
    private View getView(Context context) {
        View view = new View(context);
        LayoutParams layoutParams = new LayoutParams(0, dpToPx(1),
                1);
        view.setLayoutParams(layoutParams);
        return view;
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        setOrientation(HORIZONTAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Bottom gravity keeps the buttons at the lower edge of the bar's full-height area, with
        // 10dp of padding above and below them.
        setGravity(Gravity.BOTTOM);
        setPadding(dpToPx(0), dpToPx(10), dpToPx(0), dpToPx(10));

        // A spacer goes before, between and after the buttons; dropping any one of them shifts the
        // buttons off even spacing.
        addView(getView(getContext()));

        back = createBtn(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "please set click event on back key", Toast.LENGTH_SHORT).show();
            }
        });

        addView(getView(getContext()));

        home = createBtn(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "please set click event on home key", Toast.LENGTH_SHORT).show();
            }
        });

        addView(getView(getContext()));

        menu = createBtn(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "please set click event on menu key", Toast.LENGTH_SHORT).show();
            }
        });

        addView(getView(getContext()));
    }

    /**
     * set bar background
     * @param color
     */
    public void setBarBackgroud(int color) {
        setBackgroundColor(color);
    }

    /**
     * set bar visibility
     * @param visibility
     */
    public void setBarVisibility(int visibility) {
        setVisibility(visibility);
    }

    /**
     * set btn icon
     * @param index
     * @param resource
     */
    public void setBtnIcon(int index, int resource) {
        ImageView btn = getBtn(index);
        if (null != btn) {
            // The icon is applied as the background drawable, so it is drawn stretched to the
            // button's 25dp bounds.
            btn.setBackgroundResource(resource);
            btn.setScaleType(ImageView.ScaleType.CENTER);
        }
    }

    /**
     * set btn clickListener
     * @param index
     * @param listener
     */
    public void setBtnOnClickListener(int index, OnClickListener listener) {
        ImageView btn = getBtn(index);
        if (null != btn) {
            // Replaces the placeholder toast listener installed by initView.
            btn.setOnClickListener(listener);
        }
    }

    /**
     * set btn visibility
     * @param index
     * @param visibility
     */
    public void setBtnVisibility(int index, int visibility) {
        ImageView btn = getBtn(index);
        if (null != btn) {
            btn.setVisibility(visibility);
        }
    }
}
