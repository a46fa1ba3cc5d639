/*
 * Lets the user pick a reminder date, time and repeat cycle for a note, then returns them to the
 * caller as the extras noteRemindTime (epoch millis as a string, or empty) and noteRemindCycle.
 * The caller's extras seed three shared fields: the Calendar cal, remindCycle and the
 * isGregorianCalendar flag. onClick opens one chooser fragment at a time in a shared container,
 * and the fragments call back into the public update methods, which rewrite cal and remindCycle
 * and refresh the labels. Cycles 7, 8 and 9 are the lunar forms of 1, 5 and 6, and every branch on
 * the cycle keeps that pairing. saveData validates and finishes with RESULT_OK, while key presses
 * first close any visible chooser.
 */
package com.huawei.mobilenotes.client.business.editor.activity.remindactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.business.editor.RemindUtil;
import com.huawei.mobilenotes.framework.utils.StringUtils;
import com.huawei.mobilenotes.framework.utils.date.DateUtil;
import com.huawei.mobilenotes.framework.utils.date.Lunar;
import com.huawei.mobilenotes.framework.utils.date.LunarCalendarUtil;
import com.huawei.mobilenotes.framework.utils.log.LogUtil;

import java.text.ParseException;
import java.util.Calendar;

public class CycleRemindSetActivity extends FragmentActivity implements View.OnClickListener {

	
	private static final String TAG = "CycleRemindSetActivity";
	/**
	 * Minute mark used when rounding a default reminder time up to the next half hour in initData.
	 */
	private static final int THIRTY_MINUTES = 30;
	private TextView remindCycleTv;
	private TextView dateShowTv;
	private LinearLayout remindDateLayout;
	private LinearLayout remindTimeLayout;
	private TextView timeShowTv;
	/**
	 * Holds the chosen date and time of day; chooser callbacks either edit it in place or replace
	 * it while carrying over the hour and minute.
	 */
	private Calendar cal;
	/**
	 * True for solar dates and false for the lunar cycles 7, 8 and 9; choosers receive it to pick
	 * their calendar, and updaterRemindYearUI reads it instead of taking a parameter.
	 */
	private boolean isGregorianCalendar =true;
	/**
	 * Zero-pads the hour and minute, so 9 and 5 render as 09:05.
	 */
	private String stringFormat="%02d";
	private RemindOnlyOnceSetFragment remindOnceDateFragment;
	private RemindTimeSetFragment timeSetFragment;
	private RemindYearSetFragment yearSetFragment;
	private RemindMonthSetFragment monthSetFragment;
	private RemindWeekSetFragment weekFragment;
	/**
	 * Epoch millisecond string from the caller, or empty once the reminder is switched off in
	 * saveData.
	 */
	private String remindTime="";
	/**
	 * Cycle code from 0 to 9; it is reset to 1 when the incoming time is invalid or the reminder
	 * is cleared.
	 */
	private int remindCycle=1;
	private Toast mToast;
	/**
	 * Chooser fragments are created on first use and then reused; each show method feeds them the
	 * current state again before showing them.
	 */
	private RemindCycleSetFragment cycleFragment=null;
	private CheckedTextView cycleCkTv;
	private LinearLayout settingCycleRemindLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cycle_remind_setting);
		initData();
		initView();
	}
	/**
	 * Must run before initView, which renders cal and remindCycle as they are set here.
	 */
	private void initData(){
		remindTime=getIntent().getStringExtra("noteRemindTime");
		remindCycle=getIntent().getIntExtra("noteRemindCycle", 1);
		LogUtil.i(TAG, "initData - remindCycle :"+remindCycle);
		cal=Calendar.getInstance();
		// DateUtil judges validity from both the stored string and the cycle; only a valid string
		// is parsed as epoch millis.
		if(DateUtil.isDatetimeValid(remindTime,remindCycle)){//如果提醒时间有效
			cal.setTimeInMillis(Long.parseLong(remindTime));
		}else{
			// Otherwise the default is now rounded up to the next half hour: 14:10 becomes 14:30
			// and 14:45 becomes 15:00. At 23:45 the hour is set to 24, which the lenient default
			// Calendar rolls over to 00:00 on the next day. Seconds are left unchanged.
			int currMinutes=cal.get(Calendar.MINUTE);
			if(currMinutes<=THIRTY_MINUTES){//当前时间分钟不超过半小时
				cal.set(Calendar.MINUTE, THIRTY_MINUTES);
			}else{
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY)+1);
			}
			// A fallback time is treated as a one-off reminder, so the incoming cycle is dropped.
			remindCycle=1;
		}
		
		// Any lunar cycle code switches the whole screen into lunar mode.
		if(remindCycle==7||remindCycle==8||remindCycle==9){
			isGregorianCalendar=false;
		}
	}
	
	private void initView(){
		TextView headTitleTv=(TextView)findViewById(R.id.textview_title);				
		headTitleTv.setText(R.string.set_reminder_time);
		ImageView headBackBtn=(ImageView)findViewById(R.id.btn_back);
		headBackBtn.setOnClickListener(this);
		
		LinearLayout cycleRemindSwitchLayout=(LinearLayout)findViewById(R.id.cycle_remind_switch_layout);
		cycleRemindSwitchLayout.setOnClickListener(this);
		cycleCkTv=(CheckedTextView)findViewById(R.id.cycle_remind_switch);
		settingCycleRemindLayout=(LinearLayout)findViewById(R.id.setting_cycle_layout);
		dateShowTv=(TextView)findViewById(R.id.tv_remind_date);
		timeShowTv=(TextView)findViewById(R.id.tv_remind_time);
		remindCycleTv=(TextView)findViewById(R.id.tv_remind_cycle);
		LinearLayout cycleChooseLayout=(LinearLayout)findViewById(R.id.remind_cycle_choose_layout);
		cycleChooseLayout.setOnClickListener(this);
		
		remindDateLayout=(LinearLayout)findViewById(R.id.remind_date_layout);
		remindDateLayout.setOnClickListener(this);
		remindTimeLayout=(LinearLayout)findViewById(R.id.remind_time_choose_layout);
		remindTimeLayout.setOnClickListener(this);
		Button submitBtn=(Button)findViewById(R.id.btn_submit);
		submitBtn.setOnClickListener(this);
		updateDisplayView(cal, remindCycle);
	}
	/**
	 * Renders cal for the given cycle. Cases 2 and 3 hide the date row because no date is chosen
	 * for them here. Each lunar case borrows the label of its solar partner: 7 uses index 1, 8
	 * uses 5 and 9 uses 6.
	 */
	private void updateDisplayView(Calendar cal,int remindCycle){
		int hour=cal.get(Calendar.HOUR_OF_DAY);
		int min=cal.get(Calendar.MINUTE);
		switch(remindCycle){
		case 0://一次性
		case 1://日期选择控件赋值
			updateDateShowUI(cal, true);
			remindCycleTv.setText(RemindUtil.REMIND_CYCLES[remindCycle]);
			break;
		case 2:	
			remindDateLayout.setVisibility(View.GONE);
			remindCycleTv.setText(RemindUtil.REMIND_CYCLES[remindCycle]);
			break;
		case 3:
			remindDateLayout.setVisibility(View.GONE);
			remindCycleTv.setText(RemindUtil.REMIND_CYCLES[remindCycle]);
			break;
		case 4:
			remindDateLayout.setVisibility(View.VISIBLE);
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so WEEKS is indexed directly by
			// it.
			dateShowTv.setText(RemindUtil.WEEKS[cal.get(Calendar.DAY_OF_WEEK)]);
			remindCycleTv.setText(RemindUtil.REMIND_CYCLES[remindCycle]);
			break;
		case 5:
			remindDateLayout.setVisibility(View.VISIBLE);
			dateShowTv.setText(cal.get(Calendar.DAY_OF_MONTH)+"日");
			remindCycleTv.setText(RemindUtil.REMIND_CYCLES[remindCycle]);
			break;
		case 6:	
			updaterRemindYearUI(cal);
			remindCycleTv.setText(RemindUtil.REMIND_CYCLES[remindCycle]);
			break;
		case 7://一次性农历
			updateDateShowUI(cal, false);
			remindCycleTv.setText(RemindUtil.REMIND_CYCLES[1]);
			break;
		case 8://每月农历的*日
			Lunar lunarMonthCal=LunarCalendarUtil.solar2Lunar(cal);
			// Lunar days are 1-based, so lunar day 15 reads index 14.
			dateShowTv.setText(RemindUtil.DAY_OF_MONTH_LUNAR_CALERDAR[lunarMonthCal.getDay()-1]);
			remindCycleTv.setText(RemindUtil.REMIND_CYCLES[5]);
			break;
		case 9://每年农历
			updaterRemindYearUI(cal);
			remindCycleTv.setText(RemindUtil.REMIND_CYCLES[6]);
			break;
		default:break;
		}
		// The time row is refreshed for every cycle, including cycles whose date row is hidden.
		timeShowTv.setText(String.format(stringFormat, hour)+":"+String.format(stringFormat, min));
	}
	/**
	 * Callback from the one-off date chooser. The picked day takes the current hour and minute and
	 * replaces cal, and the cycle becomes 1 for solar or 7 for lunar. The passed Calendar is
	 * modified and kept as the new cal.
	 */
	public void updateDateShow(Calendar cal,boolean isGregorianCalendar){
		this.isGregorianCalendar=isGregorianCalendar;		
		cal.set(Calendar.HOUR_OF_DAY, this.cal.get(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, this.cal.get(Calendar.MINUTE));
		this.cal=cal;
		updateDateShowUI(cal,isGregorianCalendar);
		if(isGregorianCalendar){
			remindCycle=1;
		}else{
			remindCycle=7;
		}
	}
	/**
	 * Solar mode shows yyyy-MM-dd plus the weekday. Lunar mode converts cal with solar2Lunar and
	 * shows the year through StringUtils.numTranslateChinese, then the month and day names looked
	 * up 1-based, plus the weekday of the solar date.
	 */
	private void updateDateShowUI(Calendar cal, boolean isGregorianCalendar) {
		String showText;
		if(isGregorianCalendar){//阳历日期
			String remindDate=DateUtil.formatLongTime(cal.getTimeInMillis(),"yyyy-MM-dd");
			showText=remindDate+" "+RemindUtil.WEEKS[cal.get(Calendar.DAY_OF_WEEK)];
		}else{
			Lunar lunarDate=LunarCalendarUtil.solar2Lunar(cal);
			showText=StringUtils.numTranslateChinese(lunarDate.getYear())+"年"+RemindUtil.MONTH_LUNAR_CALERDAR[lunarDate.getMonth()-1]+"月"+RemindUtil.DAY_OF_MONTH_LUNAR_CALERDAR[lunarDate.getDay()-1]+" "+RemindUtil.WEEKS[cal.get(Calendar.DAY_OF_WEEK)];
		}
		dateShowTv.setText(showText);
		remindDateLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Callback from the time chooser; it changes only the hour and minute, then re-renders with
	 * the current cycle, so the date row is redrawn as well.
	 */
	public void updateTime(int hour,int minute){
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		updateDisplayView(cal, remindCycle);
	}
	/**
	 * Callback from the weekly chooser; remindCycle is left unchanged. cal becomes the date that
	 * DateUtil.getValidDateDayOfWeek returns for that weekday, and the previous hour and minute
	 * are read before the swap and copied back.
	 */
	public void updateDayOfWeek(int dayOfWeek){
		dateShowTv.setText(RemindUtil.WEEKS[dayOfWeek]);
		remindDateLayout.setVisibility(View.VISIBLE);
		int hour =cal.get(Calendar.HOUR_OF_DAY);
		int minute =cal.get(Calendar.MINUTE);
		cal=DateUtil.getValidDateDayOfWeek(dayOfWeek);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
	}
	/**
	 * Callback from the monthly chooser; the calendar type decides the cycle, 5 for solar and 8
	 * for lunar.
	 */
	public void updateDayOfMonth(int dayOfMonth,boolean isGregorianCalendar){
		this.isGregorianCalendar=isGregorianCalendar;
		if(isGregorianCalendar){
			remindCycle=5;
			LogUtil.d(TAG, "update DayOfMonth :"+dayOfMonth+"isGregorian :"+isGregorianCalendar);
			// Only the year, month and day are copied, so cal keeps its own time of day.
			Calendar monthCal=DateUtil.getValidDateByDayOfMonth(dayOfMonth);
			cal.set(Calendar.YEAR, monthCal.get(Calendar.YEAR));
			cal.set(Calendar.MONTH, monthCal.get(Calendar.MONTH));
			cal.set(Calendar.DAY_OF_MONTH, monthCal.get(Calendar.DAY_OF_MONTH));			
			LogUtil.d(TAG, "updateDayOfMonth 日期: "+DateUtil.formatLongTime(cal.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
			dateShowTv.setText(dayOfMonth+"日");		
		}else{
			remindCycle=8;
			Calendar lunarMonthCal=null;
				// If the lunar date cannot be parsed, today is used instead, so the time copy
				// below still has a Calendar to work on.
				try{lunarMonthCal=LunarCalendarUtil.getLunarMonthOfDay(dayOfMonth);
				}catch(ParseException e){
					lunarMonthCal=Calendar.getInstance();
				e.printStackTrace();}
			int hour=cal.get(Calendar.HOUR_OF_DAY);
			int minute=cal.get(Calendar.MINUTE);
			lunarMonthCal.set(Calendar.HOUR_OF_DAY, hour);
			lunarMonthCal.set(Calendar.MINUTE, minute);
			cal=lunarMonthCal;
			// The label uses the requested lunar day directly, so day 30 reads index 29.
			dateShowTv.setText(RemindUtil.DAY_OF_MONTH_LUNAR_CALERDAR[dayOfMonth-1]);
		}
		remindDateLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Callback from the yearly chooser; month is zero-based like Calendar.MONTH, so 1 means
	 * February.
	 */
	public void updateYearRemind(int dayOfMonth,int month,boolean isGregorianCalendar){
		this.isGregorianCalendar=isGregorianCalendar;
		if(isGregorianCalendar){
			remindCycle=6;
			// February 29 exists only in a leap year. In a non-leap current year the lenient
			// Calendar would turn it into March 1, so the leap year from DateUtil is used instead.
			if(month==1&&dayOfMonth>28){//闰年防止2月29日
				int leapYear=DateUtil.getLeapYearByNow();
				cal.set(Calendar.YEAR, leapYear);
			}else{
				cal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
			}
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		}else{
			remindCycle=9;
			Calendar setCal=null;
			// The lunar helper takes a 1-based month.
			int i=month+1;
			try { setCal=LunarCalendarUtil.getLunarYearOfDay(i,dayOfMonth);
			} catch (ParseException e) {e.printStackTrace();}
			// On a parse failure setCal stays null, so cal keeps its previous date even though
			// remindCycle is already 9.
			if(setCal!=null){
				int hour=cal.get(Calendar.HOUR_OF_DAY);
				int minute=cal.get(Calendar.MINUTE);
				setCal.set(Calendar.HOUR_OF_DAY, hour);
				setCal.set(Calendar.MINUTE, minute);	
				cal=setCal;
			}
			
		}
		updaterRemindYearUI(cal);
	}

	/**
	 * Reads the isGregorianCalendar field, so callers must set it first; lunar mode shows only the
	 * converted month and day.
	 */
	private void updaterRemindYearUI(Calendar updateCal) {
		if(isGregorianCalendar){//阳历年
			remindDateLayout.setVisibility(View.VISIBLE);
			dateShowTv.setText((updateCal.get(Calendar.MONTH)+1)+"月"+updateCal.get(Calendar.DAY_OF_MONTH)+"日");
		}else{
			Lunar lunarDate=LunarCalendarUtil.solar2Lunar(updateCal);
			String showText=RemindUtil.MONTH_LUNAR_CALERDAR[lunarDate.getMonth()-1]+"月"+RemindUtil.DAY_OF_MONTH_LUNAR_CALERDAR[lunarDate.getDay()-1]+"";
			dateShowTv.setText(showText);
			remindDateLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Callback from the cycle chooser. Changing the cycle resets the screen to solar mode and to
	 * today at the current time of day. Picking the same cycle, or picking one-off (1) while in
	 * lunar one-off (7), keeps the current date and mode.
	 */
	public void switchCycleType(int remindCycleType) {
		LogUtil.i(TAG, "switchCycleType : "+remindCycleType);
		if(remindCycle != remindCycleType&& !(remindCycle==7&&remindCycleType==1)){//改变提醒周期，切换类型
			isGregorianCalendar=true;
			cal=updateRemindTime();
			remindCycle=remindCycleType;
			updateDisplayView(cal,remindCycleType);
		}
	}

	/**
	 * Builds today's date with cal's hour and minute; the seconds come from the current clock.
	 */
	private Calendar updateRemindTime() {
		Calendar currCal=Calendar.getInstance();
		currCal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
		currCal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
		return currCal;
	}

	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:finish();break;
		case R.id.btn_submit:saveData();break;
		case R.id.cycle_remind_switch_layout:switchCycleRemind();break;
		case R.id.remind_cycle_choose_layout:showCycleChooseFragment();break;//周期类型选择
		case R.id.remind_date_layout://弹出对应的日期选择窗口
			openDateChooseFragment();
			break;
		case R.id.remind_time_choose_layout:
			openTimeSetFragment();
			break;
		default:break;
		}
	}
	
	
	
	/**
	 * The check box state decides whether the cycle settings are shown and, in saveData, whether a
	 * reminder is saved at all.
	 */
	private void switchCycleRemind() {
		cycleCkTv.toggle();
		if(cycleCkTv.isChecked()){
			settingCycleRemindLayout.setVisibility(View.VISIBLE);
		}else{
			settingCycleRemindLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * With the switch off, the result clears the reminder (empty time, cycle 1). With it on, the
	 * result is written only if isValidDateAndTip accepts cal; otherwise the screen stays open and
	 * shows the tip.
	 */
	private void saveData() {
		Intent intent=new Intent();
		if(!cycleCkTv.isChecked()){
			remindTime="";
			remindCycle=1;
			intent.putExtra("noteRemindTime", remindTime);
			intent.putExtra("noteRemindCycle", remindCycle);
			setResult(RESULT_OK, intent);
			finish();
		}else{
			Calendar setCalDate=cal;	
			if(isValidDateAndTip(setCalDate)){
				remindTime=setCalDate.getTimeInMillis()+"";
				intent.putExtra("noteRemindTime", remindTime);
				intent.putExtra("noteRemindCycle", remindCycle);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		
	}
	
	//两个输出参数：是否有效，提示信息
	private boolean isValidDateAndTip(Calendar setCalDate) {
		// Rejects only a one-off time (cycle 1 or 7) that is already past. A monthly day above 28,
		// or a lunar monthly day 30, just shows a warning tip and still returns true.
		boolean isValideTime=false;
		if((remindCycle==1||remindCycle==7)&&Calendar.getInstance().getTimeInMillis()>setCalDate.getTimeInMillis()){//一次性提醒日期和时间判断
			showToast("您设置的时间需大于当前时间哦~",Toast.LENGTH_SHORT);
		}else {
			isValideTime=true;
			if(remindCycle==5&&setCalDate.get(Calendar.DAY_OF_MONTH) >28){
				showToast("在没有"+setCalDate.get(Calendar.DAY_OF_MONTH)+"日的月份我们将不进行提醒哦~",Toast.LENGTH_SHORT);
				}
			if(remindCycle==8){
				Lunar lunar=LunarCalendarUtil.solar2Lunar(setCalDate);
				if(lunar.getDay()==30){
					showToast("在没有农历30日的月份我们将不进行提醒哦~",Toast.LENGTH_SHORT);			
				}
			}
		}
		return isValideTime;
	}
	
	/**
	 * One Toast is reused, so a new tip replaces the text already shown instead of queuing another
	 * toast.
	 */
	private void showToast(String tipText, int duration) {
		if(mToast==null){
			mToast=Toast.makeText(this, tipText, duration);
		}else{
			mToast.setText(tipText);
			mToast.setDuration(duration);
		}
		mToast.show();
	}

	/**
	 * Cycles 2 and 3 have no case, which matches their hidden date row, so nothing opens for them.
	 */
	private void openDateChooseFragment(){
		switch (remindCycle) {
		case 0://一次性的日期选择	
		case 1:
		case 7: showDateChooseFragment();break;
		case 4:showWeekChooseFragment();break;
		case 5://日;只能设置阳历日
		case 8:showMonthChooseFragment();break;//农历*月*日
		case 6:
		case 9:showYearChooseFragment();break;
		}
	}
	/**
	 * Maps the cycle code to the chooser's row: 1 to 6 become 0 to 5, and the lunar codes 7, 8 and
	 * 9 share rows 0, 4 and 5 with their solar partners.
	 */
	private void showCycleChooseFragment(){
		if(cycleFragment==null) cycleFragment=new RemindCycleSetFragment();
		int chooseItem;
		if(remindCycle==7){//农历一次性
			chooseItem=0;
		}else if(remindCycle==8){//每月农历日
			chooseItem=4;
		}else if(remindCycle==9){//每年农历
			chooseItem=5;
		}else{
			chooseItem=remindCycle-1;
		}
		cycleFragment.setRemindCycleType(chooseItem);
		replaceFragment(cycleFragment);
	}
	private void showDateChooseFragment(){
		if(remindOnceDateFragment==null) remindOnceDateFragment=new RemindOnlyOnceSetFragment();
		remindOnceDateFragment.setGregorianCalendar(isGregorianCalendar);
		remindOnceDateFragment.setSetCal(cal);//设置日期的同时设置已存在的日期；如果设置过则显示；
		replaceFragment(remindOnceDateFragment);
	}
	private void showWeekChooseFragment(){
		if(weekFragment==null) weekFragment=new RemindWeekSetFragment();
		LogUtil.i(TAG, "weekFragment isAdded :"+weekFragment.isAdded());
		weekFragment.setRemindCurrWeek(cal.get(Calendar.DAY_OF_WEEK));
		replaceFragment(weekFragment);
	}
	private void showMonthChooseFragment(){
		if(monthSetFragment==null) monthSetFragment=new RemindMonthSetFragment();	
		LogUtil.i(TAG, "monthSetFragment isAdded :"+monthSetFragment.isAdded());
		// In lunar mode the chooser is seeded with the lunar day of cal rather than its solar day.
		if(isGregorianCalendar){
			monthSetFragment.setDayOfMonth(cal.get(Calendar.DAY_OF_MONTH));
		}else{
			Lunar lunar=LunarCalendarUtil.solar2Lunar(cal);
			monthSetFragment.setDayOfMonth(lunar.getDay());
		}		
		monthSetFragment.setGregorianCalendar(isGregorianCalendar);
		replaceFragment(monthSetFragment);
	}
	private void showYearChooseFragment(){
		if(yearSetFragment==null) yearSetFragment=new RemindYearSetFragment();
		yearSetFragment.setInitCal(cal);
		yearSetFragment.setGregorianCalendar(isGregorianCalendar);
		replaceFragment(yearSetFragment);
	}
	/**
	 * The time chooser receives cal itself as well as its current hour and minute.
	 */
	private void openTimeSetFragment() {
		if(timeSetFragment==null) timeSetFragment=new RemindTimeSetFragment();
		timeSetFragment.setSetCal(cal);
		timeSetFragment.setHour(cal.get(Calendar.HOUR_OF_DAY));
		timeSetFragment.setMinute(cal.get(Calendar.MINUTE));
		replaceFragment(timeSetFragment);	
	}
	
	/**
	 * Every chooser uses the same container, so opening one replaces whichever chooser is showing.
	 */
	private void replaceFragment(Fragment frgment){
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
	    ft.replace(R.id.fragment_container, frgment);
	    ft.commit();
	}
	
	/**
	 * For any key, the first visible chooser in this fixed order is closed and the event is
	 * consumed. The default handling, such as finishing on back, runs only when no chooser is
	 * visible.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isRemoveFragment=removeFragment(cycleFragment);
		if(!isRemoveFragment) isRemoveFragment=removeFragment(weekFragment);
		if(!isRemoveFragment) isRemoveFragment=removeFragment(monthSetFragment);
		if(!isRemoveFragment) isRemoveFragment=removeFragment(timeSetFragment);
		if(!isRemoveFragment) isRemoveFragment=removeFragment(yearSetFragment);
		if(!isRemoveFragment) isRemoveFragment=removeFragment(remindOnceDateFragment);
		if(isRemoveFragment){
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
		
	}
	/**
	 * Only a visible fragment is removed; the return value tells whether a removal was committed.
	 */
	private boolean removeFragment(Fragment fragment) {
		boolean removeSuccess=false;
		if(fragment!=null&&fragment.isVisible()){
			FragmentTransaction ft=getSupportFragmentManager().beginTransaction().remove(fragment);
			ft.commit();
			removeSuccess=true;
		}
		return removeSuccess;
	}
	
	public boolean isGregorianCalendar() {
		return isGregorianCalendar;
	}

	public void setGregorianCalendar(boolean isGregorianCalendar) {
		this.isGregorianCalendar = isGregorianCalendar;
	}

	public int getRemindCycle() {
		return remindCycle;
	}

	public void setRemindCycle(int remindCycle) {
		this.remindCycle = remindCycle;
	}


	
}
