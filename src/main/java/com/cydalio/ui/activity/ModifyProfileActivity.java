/*
 * Lets the signed-in user view and edit their profile: it fetches the user's record, shows it in
 * the form, and sends the edited fields back through ApiClient. All server replies arrive in
 * onResult, which tells them apart by command id. currentUser is the shared state: responses fill
 * it, onResume and the pickers update it, and submitProfile reads it. After the user record loads,
 * provinces are requested. While cascading is on, each area reply requests the next level for the
 * first entry and fills any empty area field with that default. Once cascading ends, tapping city
 * or zone fetches a fresh list and opens a picker.
 */
package com.cydalio.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telmetro.lib.utils.JUtils;
import com.cydalio.R;
import com.cydalio.model.AreaItem;
import com.cydalio.model.AreaModel;
import com.cydalio.model.UserModel;
import com.cydalio.util.ApiClient;
import com.cydalio.util.AppSession;
import com.cydalio.util.AppUtils;
import com.cydalio.util.ServiceCmd.CmdId;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * 修改用户基本信息
 */
public class ModifyProfileActivity extends BaseActivity implements OnClickListener, ImageLoadingListener {

	private static final int zeroValue = 0;
	/**
	 * Id handled by onCreateDialog and onPrepareDialog for the birthday date picker; no other id
	 * builds a dialog here.
	 */
	static final int dateDialogId = 1;
	
	/**
	 * Single client for every request on this screen; onResult separates the replies by command
	 * id.
	 */
	private ApiClient profileRequester = null;

	private ImageView portraitImage;
	
	/** 基本信息 */
	UserModel currentUser = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_edit_profile);

		profileRequester = new ApiClient(this, this);
		// Starts empty and is filled by parseUserInfoResult, either from the reply in onResult or
		// from the cached copy in onRequestFailed.
		currentUser = new UserModel(this);
		
		// The three area models must exist before the province request, whose response fills
		// provinceModel.
		provinceModel = new AreaModel(this);
		cityModel = new AreaModel(this);
		zoneModel = new AreaModel(this);
		initViews();
		
		// Today's date seeds year, month and day, so the birthday picker opens on today until a
		// date is chosen; month stays zero-based as Calendar returns it.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
	}


	private void initViews() {
		titleBar.setTitle("修改基本信息");
		titleBar.setBackEnabled(true);
		// 以下字段不允许修改
		findViewById(R.id.vip_userinfo_name).setEnabled(false);
		findViewById(R.id.vip_userinfo_regname).setEnabled(false);
		
		findViewById(R.id.portait_layout).setOnClickListener(this);
		findViewById(R.id.edit_profile_commit).setOnClickListener(this);
		findViewById(R.id.vip_userinfo_edu).setOnClickListener(this);
		findViewById(R.id.vip_userinfo_occu).setOnClickListener(this);
		findViewById(R.id.vip_userinfo_birthday).setOnClickListener(new ProfileDialogClickListener(this));
		findViewById(R.id.vip_userinfo_prov).setOnClickListener(this);
		findViewById(R.id.vip_userinfo_city).setOnClickListener(this);
		findViewById(R.id.vip_userinfo_zone).setOnClickListener(this);
		
		portraitImage = (ImageView) findViewById(R.id.portait_image);
		sexGroup = (RadioGroup) findViewById(R.id.vip_userinfo_sex);
		
		// 加载头像
		String url = "http://www.lender.example/" + AppSession.getInstance().getUser().photo;
		// The activity itself is the loading listener, so the downloaded picture reaches
		// onLoadingComplete rather than being bound straight to a view.
		ImageLoader.getInstance().loadImage(url, this);
		
		// 让头像先获得焦点
		portraitImage.setFocusable(true);
        portraitImage.setFocusableInTouchMode(true);
        portraitImage.requestFocus();
        portraitImage.requestFocusFromTouch();
		
		// 加载基本信息
		String userNo = AppSession.getInstance().getUser().userNo;
		String sessionKey = AppSession.getInstance().getSessionKey();
		// The reply comes back asynchronously in onResult under CMD_getUserInfo, which fills the
		// form and then starts the area requests.
		profileRequester.getUserInfo(userNo, sessionKey);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		JUtils.log("onResume");
		
		// 检查头像是否修改，如果已经修改，加载，否则不重新加载
		String newPhoto = AppUtils.getValue("PHOTO_URL");
		// A non-empty PHOTO_URL value means a new portrait is waiting; clearing it first means it
		// is loaded once and not again on every resume.
		if (!newPhoto.equals("")) {
			// 清除状态
			AppUtils.putValue("PHOTO_URL", "");
			
			// The new photo is loaded through the assets:/ scheme and stored on currentUser, so
			// submitProfile sends the new path.
			String url = "assets:/" + newPhoto;
			ImageLoader.getInstance().loadImage(url, this);
			currentUser.photo = newPhoto;
		}
	}

	/**
	 * All area requests share this shape: level P with no codes for provinces, C with a province
	 * code for cities, D with province and city codes for zones; cmdId routes the reply to its
	 * branch in onResult.
	 */
	private void requestAreaList(String provCode, String cityCode, String level, CmdId cmdId) {
		String sessionKey = AppSession.getInstance().getSessionKey();
		String userNo = AppSession.getInstance().getUser().userNo;
		profileRequester.getAreaList(userNo, "", provCode, cityCode, level, sessionKey, cmdId);
	}
	
	/**
	 * Copies currentUser into the form; toEduName and toOccuName also normalise currentUser's
	 * education and occupation codes as a side effect.
	 */
	private void showUserInfo() {
		((TextView) findViewById(R.id.vip_userinfo_name)).setText(currentUser.realName);
		((TextView) findViewById(R.id.vip_userinfo_regname)).setText(AppSession.getInstance().getUser().userName);
		((TextView) findViewById(R.id.vip_userinfo_petname)).setText(currentUser.petName);

		checkSex(currentUser.sex);
		
		((TextView) findViewById(R.id.vip_userinfo_birthday)).setText(currentUser.birthday);
		((TextView) findViewById(R.id.vip_userinfo_email)).setText(currentUser.email);
		((TextView) findViewById(R.id.vip_userinfo_edu)).setText(toEduName(currentUser.eduCd));
		((TextView) findViewById(R.id.vip_userinfo_occu)).setText(toOccuName(currentUser.occuCd));
		((TextView) findViewById(R.id.vip_userinfo_addr)).setText(currentUser.addr);
		showAreaText();
	}

	/** 更新用户显示的省市区信息 */
	final void showAreaText() {
		((TextView) findViewById(R.id.vip_userinfo_prov)).setText(currentUser.prov);
		((TextView) findViewById(R.id.vip_userinfo_city)).setText(currentUser.city);
		((TextView) findViewById(R.id.vip_userinfo_zone)).setText(currentUser.zone);
	}
	
	////////////////////////////////////////////////////////////////////////////
	/// 日期功能
	////////////////////////////////////////////////////////////////////////////
	int year;
	int month;
	int day;
	
	/**
	 * Formats the date as yyyyMMdd with no separators: month index 2 becomes 03 and day 5 becomes
	 * 05, giving eight characters for a four-digit year, below the 10-character limit in
	 * submitProfile.
	 */
	final void showBirthday() {
		((TextView) findViewById(R.id.vip_userinfo_birthday)).setText(
				"" + year + 
				(month+1 < 10 ? "0" + (month+1) : (month+1)) + 
				(day < 10 ? "0" + day : day));
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;
		switch (id) {
		case dateDialogId:
			// Created once for the id; later showings reuse it and go through onPrepareDialog.
			result = new DatePickerDialog(this, dateSetListener, year, month, day);
			break;
		}
		return result;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case dateDialogId:
			((DatePickerDialog)dialog).updateDate(year, month, day);
			break;
		}
	}
	
	/**
	 * Receives the date chosen in the picker built in onCreateDialog.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayDateSetListener(this);

	////////////////////////////////////////////////////////////////////////////
	
	private String[] eduLevels = {"小学", "初中", "高中", "中专", "大专", "大学本科", "研究生", "硕士", "博士", "其他"};
	
	/**
	 * Index 2 is the fallback toOccuName uses for any unrecognised code, as index 9 of eduLevels
	 * is for education.
	 */
	private String[] occupations = {"金融", "IT", "其他"};

	private RadioGroup sexGroup = null;
	
	Handler handler = new ProfileHandler(this);
	
	/**
	 * Treats eduCd as an index into eduLevels: "3" gives 中专 and is kept. A non-number, null, or an
	 * index outside 0 to 9 raises an exception that is caught, giving 其他 and rewriting
	 * currentUser.eduCd to "9".
	 */
	String toEduName(String eduCd) {
		String result = eduLevels[9];
		try {
			int eduIndex = Integer.parseInt(eduCd);
			result = eduLevels[eduIndex];
			currentUser.eduCd = eduCd;
		} catch (Exception e) {
			result = eduLevels[9];
			currentUser.eduCd = "9";
		}
		return result;
	}
	
	/**
	 * Accepts both the three-digit code and a single-digit index: "001" or "0" give 金融, "002" or
	 * "1" give IT, anything else 其他. currentUser.occuCd is rewritten to the three-digit form,
	 * "999" for the fallback.
	 */
	String toOccuName(String occuCode) {
		String result = occupations[2];
		if (occuCode.equals("001") || occuCode.equals("0")) {
			result = occupations[0];
			currentUser.occuCd = "001";
		} else if (occuCode.equals("002") || occuCode.equals("1")) {
			result = occupations[1];
			currentUser.occuCd = "002";
		} else {
			currentUser.occuCd = "999";
		}
		return result;
	}

	private void checkSex(String sex) {
		// A value other than 0, 1 or 2, an empty or missing one included, leaves the radio group as
		// it is.
		int sexCode = -1;
		try {
			sexCode = Integer.parseInt(sex);
		} catch (NumberFormatException e) {
		}
		switch (sexCode) {
		case 1:
			sexGroup.check(R.id.vip_userinfo_sex_male);
			break;
		case 2:
			sexGroup.check(R.id.vip_userinfo_sex_female);
			break;
		case 0:
			sexGroup.check(R.id.vip_userinfo_sex_other);
			break;
		}
	}
	
	/**
	 * Maps the checked radio button back to the codes checkSex reads: 0 other, 1 male, 2 female;
	 * with no button checked the result is "0".
	 */
	private String currentSexCode() {
		String result = "0";
		if (sexGroup.getCheckedRadioButtonId() == R.id.vip_userinfo_sex_other) {
			result = "0";
		} else if (sexGroup.getCheckedRadioButtonId() == R.id.vip_userinfo_sex_male) {
			result = "1";
		} else if (sexGroup.getCheckedRadioButtonId() == R.id.vip_userinfo_sex_female) {
			result = "2";
		}
		return result;
	}
	
	private void showEduDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(eduLevels, new EducationSelectListener(this));
		builder.show();
	}
	
	private void showOccuDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(occupations, new OccupationSelectListener(this));
		builder.show();
	}
	
	AreaModel provinceModel = null;
	AreaModel cityModel = null;
	AreaModel zoneModel = null;
	
	private String[] provinceNames = null;
	private String[] cityNames = null;
	private String[] zoneNames = null;
	
	/**
	 * provinceNames is set only when a province reply with at least one record arrives in
	 * onResult.
	 */
	private void showProvDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(provinceNames, new ProvinceSelectListener(this));
		builder.show();
	}
	/**
	 * Unlike the province picker, city and zone names are rebuilt from their models on each
	 * showing, right after the list requested from onClick arrives.
	 */
	private void showCityDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		cityNames = toNameArray(cityModel);
		builder.setItems(cityNames, new CitySelectListener(this));
		builder.show();
	}
	private void showZoneDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		zoneNames = toNameArray(zoneModel);
		builder.setItems(zoneNames, new ZoneSelectListener(this));
		builder.show();
	}

	/** 从地区model中取出名字组成数组 */
	private String[] toNameArray(AreaModel model) {
		// Names keep the model's order, so row i of a picker matches records.get(i).
		String[] names = new String[model.records.size()];
		for (int i = 0; i < model.records.size(); i++) {
			names[i] = model.records.get(i).PPNAME; 
		}
		return names;
	}
	
	/////////////////////////////////////////////////////////////////////////
	
	/** 是否自动级联加载默认的省市区 */
	private boolean cascadeEnabled = true;
	
	/**
	 * A null body only shows a toast. For every command, handleLoginStatusMessage returning true
	 * stops further handling of that reply.
	 */
	@Override
	public void onResult(int cmdId, JSONObject jobj) {
		if (jobj == null) {
			AppUtils.showToast(this, "加载数据异常!");
			return;
		}
		
		if (cmdId == CmdId.CMD_getUserInfo.ordinal()) {
			String retCode = profileRequester.parseUserInfoResult(jobj, currentUser);
			if (!profileRequester.handleLoginStatusMessage(retCode)) {
				// The raw reply is cached so onRequestFailed can rebuild the form when this
				// request fails.
				currentUser.saveToCache(jobj);
				showUserInfo();
				// 加载省份: the defaults start from the user's own area
				requestAreaList("", "", "P", CmdId.CMD_getProvList);
			}
		} else if (cmdId == CmdId.CMD_modifyUserInfo.ordinal()) {
			String retCode = profileRequester.parseModifyUserInfoResult(jobj);
			if (!profileRequester.handleLoginStatusMessage(retCode)) {
				AppUtils.showToast(this, "修改成功!");
				finish();
			}
		}
		else if (cmdId == CmdId.CMD_getProvList.ordinal()) {
			String retCode = profileRequester.parseAreaListResult(jobj, provinceModel);
			if (profileRequester.handleLoginStatusMessage(retCode)) {
				return;
			}
			
			if (provinceModel.records.size() > 0) {
				// 仅当没有填写过家庭住址，默认填入第一个
				if (currentUser.prov.equals("")) {
					currentUser.prov = provinceModel.records.get(0).PPNAME;
					currentUser.provCd = provinceModel.records.get(0).PPKEY;
					
					showAreaText();
				}
				
				// 准备默认数据：第一个省份
				provinceNames = toNameArray(provinceModel);
				
				// Cities are requested for the first province only while cascading and only if
				// none are loaded yet, so another province reply does not restart the chain.
				if (cascadeEnabled && cityModel.records.size() <= 0) {
					requestAreaList(provinceModel.records.get(0).PPKEY, "", "C", CmdId.CMD_getCityList);
				}
			}
		}
		
		if (cmdId == CmdId.CMD_getCityList.ordinal()) {
			String retCode = profileRequester.parseAreaListResult(jobj, cityModel);
			if (profileRequester.handleLoginStatusMessage(retCode)) {
				return;
			}
			
			// With cascading off, this reply answers a tap on the city field, so the picker opens
			// instead of defaults being filled.
			if (!cascadeEnabled) {
				showCityDialog();
			} else {
				if (cityModel.records.size() > 0) {
					// 仅当没有填写市区，默认填入第一个
					if (currentUser.city.equals("")) {
						currentUser.city = cityModel.records.get(0).PPNAME;
						currentUser.cityCd = cityModel.records.get(0).PPKEY;
						
						showAreaText();
					}
					
					// The zone request uses the first province and first city in the lists,
					// whatever codes currentUser already holds.
					if (zoneModel.records.size() <= 0) {
						AreaItem province = provinceModel.records.get(0);
						AreaItem city = cityModel.records.get(0);
						requestAreaList(province.PPKEY, city.PPKEY, "D", CmdId.CMD_getZoneList);
					}
				} else {	/* 进入手动选择市区模式 */
					// An empty city list ends the cascade: no zone request follows, and later city
					// and zone taps open pickers.
					cascadeEnabled = false;
				}
			}
		}

		if (cmdId == CmdId.CMD_getZoneList.ordinal()) {
			String retCode = profileRequester.parseAreaListResult(jobj, zoneModel);
			if (profileRequester.handleLoginStatusMessage(retCode)) {
				return;
			}
			
			if (!cascadeEnabled) {
				showZoneDialog();
			} else {
				if (zoneModel.records.size() > 0) {
					// 仅当没有填写区县，默认填入第一个
					if (currentUser.zone.equals("")) {
						currentUser.zone = zoneModel.records.get(0).PPNAME;
						currentUser.zoneCd = zoneModel.records.get(0).PPKEY;
						
						showAreaText();
					}
				}
				
				// Cascading ends after the first zone reply whether or not it held records; from
				// then on city and zone taps open pickers.
				cascadeEnabled = false;
			}
		}
	}
	
	@Override
	public void onRequestFailed(int serviceCmd) {
		// The cached reply saved in onResult is used only when the user-info request failed; the
		// province request still follows, so the area fields fill as after a normal load.
		JSONObject jobj = currentUser.loadFromCache();
		
		if (serviceCmd == CmdId.CMD_getUserInfo.ordinal()) {
			profileRequester.parseUserInfoResult(jobj, currentUser);
			showUserInfo();
			requestAreaList("", "", "P", CmdId.CMD_getProvList);
		}
	}

	public void onClick(View v) {
		// 上传头像
		if (v.getId() == R.id.portait_layout) {
			openActivity(SelectImageActivity.class);
		}

		if (v.getId() == R.id.edit_profile_commit) {
			submitProfile();
		}
		// 选择学历
		if (v.getId() == R.id.vip_userinfo_edu) {
			showEduDialog();
		}
		// 选择职业
		if (v.getId() == R.id.vip_userinfo_occu) {
			showOccuDialog();
		}
		// 选择省份
		if (v.getId() == R.id.vip_userinfo_prov) {
			showProvDialog();
		}
		// 选择市区
		if (v.getId() == R.id.vip_userinfo_city) {
			// The old list is dropped before requesting cities for the stored province code; with
			// cascading already off, the reply opens the city picker.
			cityModel.records.clear();
			requestAreaList(currentUser.provCd, "", "C", CmdId.CMD_getCityList);
		}
		// 选择区县
		if (v.getId() == R.id.vip_userinfo_zone) {
			zoneModel.records.clear();
			// Zones are requested for the stored province and city codes; the reply opens the zone
			// picker once cascading is off.
			requestAreaList(currentUser.provCd, currentUser.cityCd, "D", CmdId.CMD_getZoneList);
		}
	}


	/**
	 * Reads the form and checks it in order, stopping at the first failing check with a toast.
	 * Only when every check passes is modifyUserInfo sent, and its successful reply closes the
	 * screen in onResult.
	 */
	public void submitProfile() {
		String petname = ((TextView) findViewById(R.id.vip_userinfo_petname)).getText().toString().trim();
		String sex = currentSexCode();
		
		String photo = currentUser.photo;
		
		String edu = ((TextView) findViewById(R.id.vip_userinfo_edu)).getText().toString().trim();
		String occ = ((TextView) findViewById(R.id.vip_userinfo_occu)).getText().toString().trim();
		String addr = ((TextView) findViewById(R.id.vip_userinfo_addr)).getText().toString().trim();
		
		String birthday = ((TextView) findViewById(R.id.vip_userinfo_birthday)).getText().toString().trim();
		String email = ((TextView) findViewById(R.id.vip_userinfo_email)).getText().toString().trim();
		
		// The limits are exclusive: a 99-character address passes and one of 100 fails. The
		// birthday limit admits the eight-character text produced by showBirthday.
		if (petname.equals("")) {
			AppUtils.showToast(this, "昵称不能为空!");
		} else if (addr.length() >= 100) {
			AppUtils.showToast(this, "地址信息过长!");
		} else if (email.length() >= 40) {
			AppUtils.showToast(this, "邮箱信息过长!");
		} else if (birthday.length() >= 10) {
			AppUtils.showToast(this, "生日信息过长!");
		} else {
			String userNo = AppSession.getInstance().getUser().userNo;
			String sessionKey = AppSession.getInstance().getSessionKey();
			// Education and occupation go out as the codes on currentUser, as normalised by
			// toEduName and toOccuName, not as the names shown in the form.
			String education = currentUser.eduCd;
			String occupation = currentUser.occuCd;
			
			profileRequester.modifyUserInfo(userNo,
					currentUser.realName, 	// 不能修改
					sex,
					photo, 		// 上传
					birthday,
					email, 
					education, 
					petname, 
					occupation, 
					currentUser.provCd, // 默认填一个
					currentUser.cityCd, // 默认填一个
					currentUser.zoneCd, // 默认填一个
					addr, 
					sessionKey);
		}
	}


	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}


	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The image passes through AppUtils.transformBitmap before display. No other callback
		// changes the portrait, so a failed or cancelled load keeps the current one.
		Bitmap portrait = AppUtils.transformBitmap(loadedImage);
		portraitImage.setImageBitmap(portrait);
	}


	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}


	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}
}
