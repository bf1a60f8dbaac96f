/*
 * Builds a dialog in code: a cancel/ok bar above a row with a year wheel, its label, a month wheel
 * and its label. show reads the range, the selection and the labels once while it builds the
 * wheels, so the setters for them matter only before show. The year wheel lists the years from
 * startYear to endYear. The month wheel's items come from months for the current year, and
 * updateMonths rebuilds them whenever the year changes. Ok turns the two wheel positions back into
 * a year and a month number for the listener.
 */
package com.norvetra.rider.sdk.wheel.wheelview.data;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvetra.rider.sdk.wheel.R;
import com.norvetra.rider.sdk.wheel.wheelview.OnWheelChangedListener;
import com.norvetra.rider.sdk.wheel.wheelview.WheelView;
import com.norvetra.rider.sdk.wheel.wheelview.adapter.ArrayWheelAdapter;

import java.util.Locale;

/**
 * A popup with a year wheel and a month wheel between a start and an end month. Confirming
 * reports the year ("2024") and the two-digit month ("05", 1-12).
 */
public class DatePicker {

    public static final int YEAR_MONTH = 1;

    private final Activity activity;
    private int gravity = Gravity.BOTTOM;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int textSize = 16;
    /**
     * The default range runs from January 2010 to December 2030.
     */
    private int startYear = 2010, startMonth = 1, endYear = 2030, endMonth = 12;
    /**
     * -1 means nothing is chosen, so show starts on the first year and the first item of its month
     * list.
     */
    private int selectedYear = -1, selectedMonth = -1;
    private String yearLabel = "", monthLabel = "";
    private OnYearMonthPickListener listener;

    private WheelView yearWheel;
    private WheelView monthWheel;

    public abstract static class OnYearMonthPickListener {
        public abstract void onDatePicked(String year, String month);
    }

    /**
     * mode: YEAR_MONTH, the only mode this picker shows. The day label is not shown.
     */
    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getScreenWidthPixels() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Item text size in sp.
     */
    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setRangeStart(int year, int month) {
        startYear = year;
        startMonth = month;
    }

    public void setRangeEnd(int year, int month) {
        endYear = year;
        endMonth = month;
    }

    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    public void setLabel(String year, String month, String day) {
        yearLabel = year;
        monthLabel = month;
    }

    public void setOnDatePickListener(OnYearMonthPickListener listener) {
        this.listener = listener;
    }

    private int firstMonth(int year) {
        // Only the start year and the end year are cut short. A range from May 2020 to March 2022
        // gives months 5-12 for 2020, 1-12 for 2021 and 1-3 for 2022.
        return year == startYear ? startMonth : 1;
    }

    private int lastMonth(int year) {
        return year == endYear ? endMonth : 12;
    }

    private String[] months(int year) {
        int first = firstMonth(year);
        // An end month before the first month gives an empty list instead of a negative array
        // size.
        String[] items = new String[Math.max(0, lastMonth(year) - first + 1)];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.format(Locale.US, "%02d", first + i);
        }
        return items;
    }

    private ArrayWheelAdapter<String> adapter(final WheelView wheel, String[] items) {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(activity) {
            @Override
            public void configureTextView(TextView view, int index) {
                super.configureTextView(view, index);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                // The colour is chosen when the item view is built, and WheelView rebuilds its
                // item views on every draw, so the highlight follows this wheel's current item.
                view.setTextColor(getContext().getResources().getColor(index == wheel.getCurrentItem()
                        ? R.color.blue : R.color.txt_default_light_gray));
            }
        };
        adapter.setItems(items);
        return adapter;
    }

    private int currentYear() {
        // The years run consecutively from startYear, so the index maps straight back to a year.
        return startYear + yearWheel.getCurrentItem();
    }

    private void updateMonths() {
        int year = currentYear();
        String[] items = months(year);
        // The month wheel's index is added to the new year's first month, and the result is
        // clamped into that year's months. Switching to 2022 (months 1-3) with index 10 gives 11,
        // clamped to 3, which is index 2.
        int month = firstMonth(year) + monthWheel.getCurrentItem();
        // setViewAdapter keeps the old index, so setCurrentItem has to follow to bring it inside
        // the new list.
        monthWheel.setViewAdapter(adapter(monthWheel, items));
        monthWheel.setCurrentItem(Math.max(0, Math.min(month, lastMonth(year)) - firstMonth(year)));
    }

    private TextView text(String text) {
        TextView view = new TextView(activity);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // Labels and buttons use 0.7 of the item text size.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize * 0.7f);
        view.setText(text);
        return view;
    }

    private WheelView wheel() {
        WheelView wheel = new WheelView(activity);
        wheel.setVisibleItems(5);
        wheel.setDrawShadows(false);
        // Zero width with weight 1 splits the row's free width evenly between the two wheels.
        wheel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = text(activity.getString(android.R.string.cancel));
        TextView ok = text(activity.getString(android.R.string.ok));
        View space = new View(activity);
        bar.addView(cancel);
        // The weighted spacer pushes ok to the right end of the bar.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(ok);
        root.addView(bar);

        LinearLayout body = new LinearLayout(activity);
        body.setGravity(Gravity.CENTER_VERTICAL);
        yearWheel = wheel();
        monthWheel = wheel();
        body.addView(yearWheel);
        body.addView(text(yearLabel));
        body.addView(monthWheel);
        body.addView(text(monthLabel));
        root.addView(body);

        // At least one year, so a range that ends before it starts still shows startYear.
        String[] years = new String[Math.max(1, endYear - startYear + 1)];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(startYear + i);
        }
        // Clamped into the range: a selected 2008 with start 2010 gives 2010.
        int year = selectedYear < startYear ? startYear : Math.min(selectedYear, endYear);
        yearWheel.setViewAdapter(adapter(yearWheel, years));
        yearWheel.setCurrentItem(year - startYear);
        monthWheel.setViewAdapter(adapter(monthWheel, months(year)));
        // Turns the month number into an index: start month 5 in the start year with a selected
        // month of 7 gives index 2. setCurrentItem clamps anything outside the list.
        monthWheel.setCurrentItem(selectedMonth < 0 ? 0 : selectedMonth - firstMonth(year));
        // Added after the first positions are set, so setting them does not run updateMonths.
        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateMonths();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    int year = currentYear();
                    // For year 2020, start month 5 and month index 2, this reports "2020" and
                    // "07".
                    listener.onDatePicked(String.valueOf(year),
                            String.format(Locale.US, "%02d", firstMonth(year) + monthWheel.getCurrentItem()));
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // By default the dialog sits at the bottom and spans the full width.
            window.setGravity(gravity);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
