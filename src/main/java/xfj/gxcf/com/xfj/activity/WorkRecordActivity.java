/*
 * Shows a month calendar of attendance for the current user and lets the user step between months.
 * refreshCalendar fills dayItems, the list the grid adapter shares, with trailing days of the
 * previous month, every day of the shown month and leading days of the next month, so the grid
 * ends on a full row. For the shown month, "signinList" supplies sign-in records, which are
 * indexed by day of month, and "signinExpetionList" supplies day numbers whose "expetion" flag is
 * then set on dayItems. Tapping a day of the shown month that is not after today opens
 * WorkInfoActivity with that date and the indices of that day's records. The month buttons change
 * year and month, rebuild dayItems, then fetch both lists again.
 */
package xfj.gxcf.com.xfj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import adapter.CalendarAdapter;
import com.telretra.data.AppConfig;
import xfj.gxcf.com.xfj.util.DateUtils;
import xfj.gxcf.com.xfj.util.DownloadHandler;
import xfj.gxcf.com.xfj.util.HttpUtil;
import xfj.gxcf.com.xfj.util.JsonUtil;
import xfj.gxcf.com.xfj.util.ToastUtils;
import xfj.gxcf.com.xfj.util.ViewUtils;

public class WorkRecordActivity extends BaseActivity {
    /**
     * Replaced wholesale by each successful sign-in reply; the indices stored in dayByIndex and
     * sent to WorkInfoActivity refer to positions in this list.
     */
    public static List<Map> signRecords;
    /**
     * Never changed in this class, so every request asks for page 1 of up to 200 records.
     */
    private static int pageNumber = 1;
    /**
     * Maps a record's index in signRecords to its day of month; null until the first sign-in reply
     * arrives, which makes day taps show a retry toast.
     */
    private Map<Integer, Integer> dayByIndex;
    /**
     * 签到状态返回模块
     */
    private void loadSignRecords(String time) {
        // Nothing is requested when no user is logged in, which leaves dayByIndex null.
        if (!AppConfig.loggedIn) {
            return;
        }
        Map param = new HashMap();
        param.put("userId", AppConfig.userId);
        param.put("time", time);
        param.put("pageNumber", pageNumber);
        param.put("pageSize", 200);
        HttpUtil.postData(param, "signinList", new DownloadHandler() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(String json) {
                // The literal reply "fail" is treated as an error, leaving signRecords and
                // dayByIndex as they were.
                if (json.equals("fail")) {
                    ToastUtils.showToast(WorkRecordActivity.this, "获取签到数据失败");
                    return;
                }
                signRecords = JsonUtil.parseList(json);
                // dayByIndex is reset before the null check, so a reply that parses to null still
                // leaves an empty, non-null map and day taps then open WorkInfoActivity with no
                // records.
                dayByIndex = new HashMap<>();
                if (signRecords == null) {
                    return;
                }
                for (int i = 0; i < signRecords.size(); i++) {
                    // Characters 6 and 7 of signTime are read as the day of month, as in a value
                    // that starts yyyyMMdd; a shorter or non-numeric value would throw here.
                    int day = Integer.parseInt(((String) signRecords.get(i).get("signTime")).substring(6, 8));
                    dayByIndex.put(i, day);
                }
            }
            @Override
            public void onFailure(String json) {
                Log.i("TAG","json1111="+json);
                ToastUtils.showToast(WorkRecordActivity.this, "获取签到数据失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        String time;
        switch (v.getId()) {
            case R.id.left_month:
                // Month 1 wraps to 12 of the previous year, and month 12 below wraps to 1 of the
                // next year.
                if (month == 1) {
                    month = 12;
                    year = year - 1;
                } else {
                    month--;
                }
                // dayItems must be emptied first because refreshCalendar only appends to it.
                dayItems.clear();
                refreshCalendar();
                calendarAdapter.notifyDataSetChanged();
                // 网络请求
                time = ViewUtils.getText(this, R.id.this_month).replace("年", "").replace("月", "");
                // The title, already updated by refreshCalendar, gives year plus month with no
                // padding: a one-digit month such as "YYYY7" becomes "YYYY07".
                if (time.length() < 6){
                    time = time.substring(0, 4) + "0" + time.substring(4, 5);
                }
                break;
            case R.id.next_month:
                if (month == 12) {
                    month = 1;
                    year = year + 1;
                } else {
                    month++;
                }
                dayItems.clear();
                refreshCalendar();
                calendarAdapter.notifyDataSetChanged();
                // 网络请求
                time = ViewUtils.getText(this, R.id.this_month).replace("年", "").replace("月", "");
                if (time.length() < 6){
                    time = time.substring(0, 4) + "0" + time.substring(4, 5);
                }
                Log.e("time", time);
                break;
            // Clicks on any other view return before both requests are sent.
            default:
                return;
        }
        // Both lists are fetched for the month now shown, in yyyyMM form.
        loadSignRecords(time);
        loadExceptions(time);
    }

    GridView calendarGrid;
    int year, month, day;
    String firstDate, lastDate;
    TextView monthTitle;
    CalendarAdapter calendarAdapter;
    /**
     * Each element is a Map with "day", "half", "thismonth" and "expetion", plus "isToday" on
     * today's cell; the adapter holds this same list, so clearing and refilling it and then
     * notifying is enough.
     */
    List dayItems = new ArrayList();

    @Override
    public void initData(Bundle savedInstanceState) {
        year = DateUtils.getCurrentYear();
        month = DateUtils.getCurrentMonth();
        day = DateUtils.getCurrentDay();
        // gen calendar by first day of this month and last day of this month
        calendarGrid = findViewById(R.id.grid);
        monthTitle = findViewById(R.id.this_month);
        // dayItems is filled before the adapter is created, so the grid's first draw already has
        // the whole month.
        refreshCalendar();
        calendarAdapter = new CalendarAdapter(dayItems, this);
        calendarGrid.setAdapter(calendarAdapter);
        calendarGrid.setOnItemClickListener(itemClickListener);
        // Both requests start for the current month, in yyyyMM form.
        loadSignRecords(new SimpleDateFormat("yyyyMM").format(new Date()));
        loadExceptions(DateUtils.formatNow("yyyyMM"));
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Cells before firstWeekOffset belong to the previous month and cells in the last
            // trailingBlanks to the next month; taps on them are ignored.
            if (position < firstWeekOffset) {
                return;
            }
            if (position >= dayItems.size() - trailingBlanks) {
                return;
            }
            if (dayByIndex == null){
                ToastUtils.showToast(WorkRecordActivity.this, "暂未获取到数据,请稍后重试");
                return;
            }
            String time = ViewUtils.getText(WorkRecordActivity.this, R.id.this_month).replace("年", "").replace("月", "");
            if (time.length() < 6){
                time = time.substring(0, 4) + "0" + time.substring(4, 5);
            }
            // Turns the cell into a date: with firstWeekOffset 3, position 5 is day 3 and gives
            // "yyyyMM03".
            String day = (position - firstWeekOffset + 1) < 10 ? (time + "0" + (position - firstWeekOffset + 1)) : (time + (position - firstWeekOffset + 1) );
            String currentDay = new SimpleDateFormat("yyyyMMdd").format(new Date());
            // Comparing yyyyMMdd strings as integers orders them by date, so any day after today
            // is rejected.
            if (Integer.parseInt(day) > Integer.parseInt(currentDay) ){
                ToastUtils.showToast(WorkRecordActivity.this, "请选择有效日期");
                return;
            }

            // Collects the signRecords indices whose day equals the tapped day; several sign-ins
            // on one day give several indices.
            Iterator iterator = dayByIndex.entrySet().iterator();
            List<Integer> list = new ArrayList<>();
            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if ((Integer) entry.getValue() == (position - firstWeekOffset + 1)){
                    list.add((Integer) entry.getKey());
                }
            }
            Intent intent = new Intent(WorkRecordActivity.this, WorkInfoActivity.class);
            String month = ViewUtils.getText(WorkRecordActivity.this, R.id.this_month).replace("年", "").replace("月", "");
            if (month.length() < 6){
                month = month.substring(0, 4) + "0" + month.substring(4, 5);
            }
            String currentday = (position - firstWeekOffset + 1) + "";
            // The "day" extra is the tapped date as yyyyMMdd, padded the same way as the month.
            intent.putExtra("day", month + (currentday.length() < 2 ? ("0" + currentday) : currentday));
            Bundle bundle = new Bundle();
            // The index list goes through the Bundle as a Serializable ArrayList.
            bundle.putSerializable("date", (Serializable)list);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    /**
     * Both are set by setCalendarOffsets during refreshCalendar and read by the item click
     * listener to tell padding cells from days of the shown month.
     */
    int firstWeekOffset = 0;
    int trailingBlanks = 0;
    /**
     * Called twice per rebuild: with isPrev true and the first day's weekday name it sets
     * firstWeekOffset and adds that many previous-month days; with isPrev false and the last day's
     * name it sets trailingBlanks and adds that many next-month days.
     */
    void setCalendarOffsets(String firstDate, int currentMonth, boolean isPrev) {
        if (isPrev){
            // The previous month is found by stepping back, with 0 wrapping to 12; the year is not
            // changed, which still gives 31 days for December.
            currentMonth --;
            if (currentMonth == 0){
                currentMonth = 12;
            }
        }
        int importMonth = currentMonth;
        int currentYear = year;
        int lastDayOfMonth = DateUtils.getDaysInMonth(importMonth, currentYear);
        // For any one weekday name the offset set with isPrev true and the blanks set with isPrev
        // false add up to 6, so the leading padding, the month's days and the trailing padding end
        // on a full seven-cell row.
        switch (firstDate) {
            case "\u4E00":
                if (isPrev) {
                    firstWeekOffset = 1;
                    addPreviousMonthDays(1, lastDayOfMonth); // 上月最后一天
                } else {
                    trailingBlanks = 5;
                    addNextMonthDays(5);
                }
                break;
            case "\u4E8C":
                if (isPrev) {
                    firstWeekOffset = 2;
                    addPreviousMonthDays(2, lastDayOfMonth); // 上月最后两天
                } else {
                    trailingBlanks = 4;
                    addNextMonthDays(4);
                }
                break;
            case "\u4E09":
                if (isPrev) {
                    firstWeekOffset = 3;
                    addPreviousMonthDays(3, lastDayOfMonth); // 上月最后三天
                } else {
                    trailingBlanks = 3;
                    addNextMonthDays(3);
                }
                break;
            case "\u56DB":
                if (isPrev) {
                    firstWeekOffset = 4;
                    addPreviousMonthDays(4, lastDayOfMonth);
                } else {
                    trailingBlanks = 2;
                    addNextMonthDays(2);
                }
                break;
            case "\u4E94":
                if (isPrev) {
                    firstWeekOffset = 5;
                    addPreviousMonthDays(5, lastDayOfMonth);
                } else {
                    trailingBlanks = 1;
                    addNextMonthDays(1);
                }
                break;
            case "\u516D":
                if (isPrev) {
                    firstWeekOffset = 6;
                    addPreviousMonthDays(6, lastDayOfMonth); // 上月最后六天
                } else {
                    trailingBlanks = 0;
                }
                break;
            case "\u65E5":
                if (isPrev) {
                    firstWeekOffset = 0;
                } else {
                    trailingBlanks = 6;
                    addNextMonthDays(6);
                }
                break;
        }
    }

    /**
     * Adds the last length days of the previous month in ascending order: with length 3 and a
     * 30-day month it adds 28, 29 and 30.
     */
    void addPreviousMonthDays(int length, int lastDayOfMonth) {
        for (int i = 1; i < length + 1; i++) {
            Map dayItem = new HashMap();
            dayItem.put("day", lastDayOfMonth - length + i); // 上月最后一天的数据
            dayItem.put("half", true); // 上月最后一天的数据
            dayItem.put("thismonth", false); // 上月最后一天的数据
            dayItem.put("expetion", false); // 上月最后一天的数据
            dayItems.add(dayItem);
        }
    }

    /**
     * Adds next-month days 1 to length, marked half and not this month, so taps on them are
     * ignored.
     */
    void addNextMonthDays(int length) {
        for (int i = 1; i < length + 1; i++) {
            Map dayItem = new HashMap();
            dayItem.put("day", i);
            dayItem.put("half", true);
            dayItem.put("thismonth", false);
            dayItem.put("expetion", false);
            dayItems.add(dayItem);
        }
    }

    /**
     * Adds days 1 to length of the shown month with no exception flag; loadExceptions sets the
     * flags later.
     */
    void addCurrentMonthDays(int length) {
        for (int i = 1; i < length + 1; i++) {
            Map dayItem = new HashMap();
            dayItem.put("day", i);
            dayItem.put("half", false);
            dayItem.put("thismonth", true);
            // Builds each day as yyyyMMdd from the shown year and month so it can be matched
            // against today's date for the isToday flag.
            String d = year + (month < 10 ? ("0" + month) : (month + "")) + (i < 10 ? ("0" + i) : (i + ""));
            String currentDay = DateUtils.formatNow("yyyyMMdd");
            dayItem.put("expetion", false);// 设置事件
            if (d.equals(currentDay)){
                dayItem.put("isToday", true);
            }
            dayItems.add(dayItem);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_record;
    }

    @Override
    public String getTitleText() {
        return "考勤记录";
    }

    /**
     * The order fixes grid positions: leading days come first, so a day's cell position is
     * firstWeekOffset plus its day minus 1, and the click listener relies on that.
     */
    void refreshCalendar() {
        firstDate = DateUtils.getWeekdayName(year + "-" + month + "-01");// 获取每月的第一天是周几
        lastDate = DateUtils.getWeekdayName(year + "-" + month + "-" + DateUtils.getDaysInMonth(month, year));// 每月最后一天
        setCalendarOffsets(firstDate, month, true); // 使用当前时间算出偏移量出来
        addCurrentMonthDays(DateUtils.getDaysInMonth(month, year)); // 添加当前月的日期
        setCalendarOffsets(lastDate, month, false); //添加下个月的日期
        // The title is updated last, and the month buttons read it to build the yyyyMM request
        // time.
        updateMonthTitle();
    }

    void updateMonthTitle() {
        monthTitle.setText(year + "年" + month + "月");
    }

    /**
     *  请求不正常考勤
    */
    void loadExceptions(String time) {
        // Months after the current month of the current year, and any later year, are not
        // requested, so no future day is ever flagged.
        int currentMonth = DateUtils.getCurrentMonth();
        int currentDay = DateUtils.getCurrentDay();
        int currentYear = DateUtils.getCurrentYear();
        if (month > DateUtils.getCurrentMonth() && currentYear == year){
            return;
        }
        if (year > currentYear){
            return;
        }
        HashMap param = new HashMap();
        param.put("userId", AppConfig.userId);
        param.put("time", time);
        /**
         * 上下班时间配置
         */
        param.put("onWork", AppConfig.onDuty);
        param.put("offWork", AppConfig.offDuty);
        HttpUtil.postData(param, "signinExpetionList", new DownloadHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                // as with the sign list, a failure marker or an empty reply marks nothing
                if ("fail".equals(json)) return;
                // Each element of the reply is taken as a day-of-month number in the requested
                // month.
                List list = JsonUtil.parseList(json);
                if (list == null) return;
                for (int i = 0; i < list.size(); i++){
                    // The date for the weekday check is rebuilt from the yyyyMM time, so time must
                    // have at least six characters.
                    String day = DateUtils.getWeekdayName(time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + list.get(i));
                    if (day.equals("六") || day.equals("日")){
                        continue;
                    }
                    // 不包含周末
                    for (Map dayItem : (List<Map>) dayItems){
                        // In the current month only days before today are flagged, because today's
                        // attendance may still change; in earlier months any matching day is
                        // flagged.
                        if (currentMonth == month && year == currentYear){
                            if (list.get(i).toString().equals(dayItem.get("day") + "")
                                    && Integer.parseInt(dayItem.get("day") + "") < currentDay){
                                // Matching is by day number alone, so a padding cell with the same
                                // number is flagged as well.
                                dayItem.put("expetion", true);
                            }
                        }else if (currentMonth > month && year == currentYear){
                            if (list.get(i).toString().equals(dayItem.get("day") + "")){
                                dayItem.put("expetion", true);
                            }
                        }else if (currentYear > year){
                            if (list.get(i).toString().equals(dayItem.get("day") + "")){
                                dayItem.put("expetion", true);
                            }
                        }

                    }
                }
                // One notify after all flags are set redraws the grid once per reply.
                calendarAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String json) {

            }
        });
    }
}
