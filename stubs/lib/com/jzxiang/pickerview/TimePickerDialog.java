// Stand-in for jzxiang TimePickerDialog: com.jzxiang.pickerview.TimePickerDialog, a dialog built in
// code: a title, month/day/hour/minute NumberPickers starting at the given time (the year is that
// time's), and cancel/sure buttons; sure hands the picked time to the callback and closes.
package com.jzxiang.pickerview;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private Builder builder;
    private final Calendar calendar = Calendar.getInstance();
    private LinearLayout row;
    private NumberPicker month, day, hour, minute;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        calendar.setTimeInMillis(builder.currentMillseconds);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(requireContext());
        title.setText(builder.title);
        title.setTextColor(builder.themeColor);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        row = new LinearLayout(requireContext());
        row.setGravity(Gravity.CENTER);
        root.addView(row);
        // The wheels cover the full month, day, hour and minute ranges, as this stub has none of
        // the library's setMinMillseconds or setMaxMillseconds limits.
        month = addPicker(1, 12, calendar.get(Calendar.MONTH) + 1, builder.monthText);
        day = addPicker(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH), builder.dayText);
        hour = addPicker(0, 23, calendar.get(Calendar.HOUR_OF_DAY), builder.hourText);
        minute = addPicker(0, 59, calendar.get(Calendar.MINUTE), builder.minuteText);
        // 月份变化时，日的范围随该月天数变化
        month.setOnValueChangedListener((picker, oldVal, newVal) -> {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, newVal - 1);
            day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        });
        LinearLayout buttons = new LinearLayout(requireContext());
        root.addView(buttons);
        Button cancel = addButton(buttons, builder.cancelText);
        cancel.setOnClickListener(v -> dismiss());
        Button sure = addButton(buttons, builder.sureText);
        sure.setOnClickListener(v -> {
            calendar.set(Calendar.MONTH, month.getValue() - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day.getValue());
            calendar.set(Calendar.HOUR_OF_DAY, hour.getValue());
            calendar.set(Calendar.MINUTE, minute.getValue());
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            builder.callBack.onDateSet(this, calendar.getTimeInMillis());
            dismiss();
        });
        return root;
    }

    private NumberPicker addPicker(int min, int max, int value, String unit) {
        NumberPicker picker = new NumberPicker(requireContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(builder.cyclic);
        // Below API 29 the wheel text color and size are dropped, while the library draws its own
        // wheels and applies them on any version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(builder.wheelItemTextNormalColor);
            picker.setTextSize(builder.wheelItemTextSize * getResources().getDisplayMetrics().scaledDensity);
        }
        row.addView(picker);
        TextView label = new TextView(requireContext());
        label.setText(unit);
        label.setTextColor(builder.wheelItemTextSelectorColor);
        row.addView(label);
        return picker;
    }

    private Button addButton(LinearLayout buttons, String text) {
        Button button = new Button(requireContext());
        button.setText(text);
        button.setTextColor(builder.themeColor);
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public static class Builder {
        private OnDateSetListener callBack;
        private String cancelText, sureText, title, monthText, dayText, hourText, minuteText;
        private boolean cyclic;
        private long currentMillseconds = System.currentTimeMillis();
        private int themeColor, wheelItemTextNormalColor, wheelItemTextSelectorColor, wheelItemTextSize;

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCancelStringId(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSureStringId(String sureText) {
            this.sureText = sureText;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        public Builder setMonthText(String monthText) {
            this.monthText = monthText;
            return this;
        }

        public Builder setDayText(String dayText) {
            this.dayText = dayText;
            return this;
        }

        public Builder setHourText(String hourText) {
            this.hourText = hourText;
            return this;
        }

        public Builder setMinuteText(String minuteText) {
            this.minuteText = minuteText;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setCurrentMillseconds(long currentMillseconds) {
            this.currentMillseconds = currentMillseconds;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        /** Only MONTH_DAY_HOUR_MIN exists, which is what the dialog shows. */
        public Builder setType(Type type) {
            // The argument is ignored, unlike the library, whose other Type values such as ALL and
            // YEAR_MONTH_DAY change which wheels appear.
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            this.wheelItemTextNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            this.wheelItemTextSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            this.wheelItemTextSize = size;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
