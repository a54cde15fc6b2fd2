// Stand-in for jzxiang TimePickerDialog: com.jzxiang.pickerview.data.Type, which fields the picker
// shows; the app uses month, day, hour and minute.
package com.jzxiang.pickerview.data;

public enum Type {
    MONTH_DAY_HOUR_MIN
}
