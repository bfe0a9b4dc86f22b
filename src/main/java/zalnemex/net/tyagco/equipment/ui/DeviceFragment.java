/*
 * Builds the home screen as a tab host. It reads the role id, account id and login info from
 * shared preferences, picks which of four child fragments (my work, clue list, device list, map)
 * opens first, hides the tabs that role does not use and sets up the title bar. The radio buttons
 * and child fragments share one index, 0 to 3, kept in mNumber and updated by onCheckedChanged.
 * Each resume asks the equipment service for the device list and shows its work-order count as a
 * badge. A popup handled in onClick can switch between the my-work and clue-list layouts and
 * retarget the title's right button.
 */
package zalnemex.net.tyagco.equipment.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.http.AgHttpManager;
import zalnemex.net.tyagco.base.util.StatusBarUtil;
import zalnemex.net.tyagco.base.util.SystemBarTintManager;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.impl.ServiceManager;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.clue.ui.CueEntryActivity;
import zalnemex.net.tyagco.clue.ui.CueListFragment;
import zalnemex.net.tyagco.oneservice.ui.RankingsActivity;
import zalnemex.net.tyagco.tyagcomain.adapter.FragmentTabAdapter;
import zalnemex.net.tyagco.views.TitleView;

/**
 * @ClassName: DeviceFragment
 * @Description: 首页fragment页面
 */

public class DeviceFragment extends Fragment
		implements CompoundButton.OnCheckedChangeListener, View.OnClickListener{

	@BindView(R.id.title_view) TitleView titleView;
	@BindView(R.id.statusView) View statusView;
	@BindView(R.id.devicelist) RadioButton devicelist;
	@BindView(R.id.map) RadioButton map;
	@BindView(R.id.main_tabs_rg) RadioGroup mainTabsRg;
	@BindView(R.id.mywork) RadioButton mywork;
	@BindView(R.id.map_ll) LinearLayout mapLl;
	@BindView(R.id.mywork_numer) TextView myworkNumer;
	@BindView(R.id.mywork_ll) LinearLayout myworkLl;
	@BindView(R.id.cluelist) RadioButton cluelist;
	@BindView(R.id.clue_ll) LinearLayout clueLl;
	@BindView(R.id.deviceContent) FrameLayout deviceContent;

	private MapscatterFragment mapscatterFragment;
	private CueListFragment cueListFragment;
	private FixingFragment fixingFragment;
	private MyWorkFragment myWorkFragment;
	private List<Fragment> fragmentList;
	FragmentTabAdapter fragmentAdapter;
	private Bundle mBundle;
	/**
	 * Index of the selected tab: 0 my work, 1 clue list, 2 device list, 3 map. The same index
	 * picks from mRadioButtons and fragmentList.
	 */
	private int mNumber;
	private String dateMarker;
	List<RadioButton> mRadioButtons;
	private PopupWindow mPopWindow;
	private int roleid = 0;
	/**
	 * Set by initPower when the permission list contains code 307; it decides whether the title
	 * shows the ranking shortcut.
	 */
	private Boolean isHavePower = false;
	private String acntid = "";
	/**
	 * Filter arguments for the FixingList request in onResume. Nothing in this class changes them
	 * from their initial values, so the request uses page 1 and empty filters.
	 */
	private String curfewnDevice = "";
	private int page = 1;
	private String tmnltype = "";
	private String saleid = "";
	private String clntname = "";
	/**
	 * Sort map sent with FixingList. Only the branches that show my work create it (workhour set
	 * to "1"); otherwise it stays null.
	 */
	private Map sortlist;
	private Boolean styleStatus = false;
	/**
	 * Label of the title's right button. It is read when the button is clicked, so onClick can
	 * retarget the button after setup.
	 */
	private String finalRightText = "";
	int oprt_dictot_id = 0;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_device, null);
		ButterKnife.bind(this, view);
		// Arguments must be set before the view is created, because getInt on a null bundle would
		// throw. number defaults to 0 and must be 0 to 3, since initView uses it as a list index.
		mBundle = getArguments();
		mNumber = mBundle.getInt("number", 0);
		dateMarker = mBundle.getString("dateMarker","");

		roleid = TyagcoSharePreference.getInstance().getIntValue("roleid");
		acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id");
		// Parses the saved loginInfo JSON case-insensitively and reads oprtinfo.oprt_dictot_id. A
		// missing oprtinfo falls back to an empty map, so the value defaults to 0.
		oprt_dictot_id = MapUtils.getIntValue((Map)MapUtils.getObject(JsonUtils.fromJsonToCaseInsensitiveMap(TyagcoSharePreference.getInstance().getStringValue("loginInfo")), "oprtinfo", new HashMap<>()), "oprt_dictot_id", 0);
		// initPower must run before initTitleView, which reads isHavePower to choose the title
		// style.
		initPower();
		initTitleView();
		// Roles 6/7 open on the clue list and roles 0/5/9 on the device list. oprt_dictot_id 1 is
		// checked last, so it wins and opens my work.
		if(roleid == 6 || roleid == 7){
			mNumber = 1;
		}else if(roleid == 0 || roleid == 5 || roleid == 9){
			mNumber = 2;
		}
		if(oprt_dictot_id==1){
			mNumber = 0;
		}
		// initView runs only after mNumber is settled, because it checks the radio button at that
		// index and passes the index to FragmentTabAdapter.
		initView();

		ButterKnife.bind(this, view);
		return view;
	}

	private void initPower() {
		List<String> permissionCodeList = AgHttpManager.getInstance().getAgUserService().getPermissionCodeList();
		// Any occurrence of "307" in the list sets the flag; a null list leaves it false.
		for(int i = 0; permissionCodeList != null && i < permissionCodeList.size() ; i++){
			if(permissionCodeList.get(i).equals("307")){
				isHavePower = true;
			}
		}
	}

	/**
	 * Splits the input on dots and decodes the second segment as URL-safe Base64 into a String
	 * using the platform charset. For "a.b.c" only "b" is decoded, and input with no dot returns
	 * null.
	 */
	public static String decode(String encodedString) {
		String[] split = encodedString.split("\\.");
		if (split.length >= 2) {
			String encodedPayload = split[1];
			return new String(Base64.decode(encodedPayload, Base64.URL_SAFE));
		}
		return null;
	}

	/**
	 * @Title: initView
	 * @Description: 初始化View
	 */
	private void initView() {
		mRadioButtons = new ArrayList<RadioButton>();
		fragmentList = new ArrayList<Fragment>();
		myWorkFragment = new MyWorkFragment();
		fixingFragment = new FixingFragment();
		mapscatterFragment = new MapscatterFragment();
		cueListFragment = new CueListFragment();
		// Add order must match the radio buttons below: index 0 my work, 1 clue list, 2 device
		// list, 3 map.
		fragmentList.add(myWorkFragment);
		fragmentList.add(cueListFragment);
		fragmentList.add(fixingFragment);
		fragmentList.add(mapscatterFragment);
		// Only the map fragment receives arguments; it gets the dateMarker this fragment was
		// given.
		Bundle bundle = new Bundle();
		bundle.putString("dateMarker", dateMarker);
		mapscatterFragment.setArguments(bundle);
		fragmentAdapter = new FragmentTabAdapter(getFragmentManager(),fragmentList, R.id.deviceContent, mainTabsRg,mNumber);
		// Listeners are attached before the initial setChecked, so onCheckedChanged runs for it
		// and keeps mNumber in step.
		mywork.setOnCheckedChangeListener(this);
		cluelist.setOnCheckedChangeListener(this);
		devicelist.setOnCheckedChangeListener(this);
		map.setOnCheckedChangeListener(this);
		mRadioButtons.add(mywork);
		mRadioButtons.add(cluelist);
		mRadioButtons.add(devicelist);
		mRadioButtons.add(map);
		mRadioButtons.get(mNumber).setChecked(true);

		//初始化全部页签显示的内容
		switch(roleid){
			case 1:
			case 2:
			case 3:
			case 4:
				// Roles 1 to 4 keep the device list and my work tabs, and sort the device request
				// by workhour.
				map.setVisibility(View.GONE);
				mapLl.setVisibility(View.GONE);
				cluelist.setVisibility(View.GONE);
				clueLl.setVisibility(View.GONE);
				mywork.setVisibility(View.VISIBLE);
				myworkLl.setVisibility(View.VISIBLE);
				devicelist.setText("我的设备");
				myworkNumer.setText("");
				// 定义排序条件
				sortlist = new HashMap<>();
				sortlist.put("workhour", "1");
				break;
			case 6:
			case 7:
				map.setVisibility(View.GONE);
				mapLl.setVisibility(View.GONE);
				mywork.setVisibility(View.GONE);
				myworkLl.setVisibility(View.GONE);
				cluelist.setVisibility(View.VISIBLE);
				clueLl.setVisibility(View.VISIBLE);
				devicelist.setText("我的设备");
				break;
			default:
				// Other roles follow oprt_dictot_id: a value of 1 gets the same layout as roles 1
				// to 4, and any other value gets device management plus the map.
				if(oprt_dictot_id == 1){
					map.setVisibility(View.GONE);
					mapLl.setVisibility(View.GONE);
					cluelist.setVisibility(View.GONE);
					clueLl.setVisibility(View.GONE);
					mywork.setVisibility(View.VISIBLE);
					myworkLl.setVisibility(View.VISIBLE);
					devicelist.setText("我的设备");
					myworkNumer.setText("");
					// 定义排序条件
					sortlist = new HashMap<>();
					sortlist.put("workhour", "1");
				}else {
					map.setVisibility(View.VISIBLE);
					mapLl.setVisibility(View.VISIBLE);
					mywork.setVisibility(View.GONE);
					myworkLl.setVisibility(View.GONE);
					cluelist.setVisibility(View.GONE);
					clueLl.setVisibility(View.GONE);
					devicelist.setText("设备管理");
				}
				break;
		}

	}

	private void initTitleView() {
		String rightText = "";
		// Roles 6 and 7 always get the clue-entry shortcut. Other roles get the ranking shortcut
		// only with the 307 permission; otherwise they get style 4 with an empty right label.
		if(roleid == 6 || roleid == 7){
			titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
			rightText = "线索录入";
		}else{
			if(isHavePower){
				titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
				rightText = "服务排行";
			}else{
				titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
			}

		}

		titleView.setCenterTitleText("首页");
		titleView.setRightViewVisibility(View.VISIBLE);
		titleView.setRightViewText(rightText);
		finalRightText = rightText;
		// The listener compares finalRightText at click time, so changes made in onClick take
		// effect without registering again. An empty label starts nothing.
		titleView.setRightViewClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(finalRightText.equals("线索录入")){
					Intent intent = new Intent(getActivity(), CueEntryActivity.class);
					startActivity(intent);
				}else if(finalRightText.equals("服务排行")){
					Intent intent = new Intent(getActivity(), RankingsActivity.class);
					startActivity(intent);
				}
			}
		});
		titleView.setLeftImgBackground(R.drawable.title_return);
		titleView.setLeftViewClickEvent(new View.OnClickListener() {

			@Override public void onClick(View v) {
				getActivity().finish();
			}
		});
		titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
		final View statusView = this.statusView;
		StatusBarUtil statusBarUtil = new StatusBarUtil();
		statusBarUtil.setTranslucentStatus(true, getActivity());
		SystemBarTintManager systemBarTintManager = new SystemBarTintManager(getActivity());
		systemBarTintManager.setStatusBarTintEnabled(true);
		systemBarTintManager.setNavigationBarTintEnabled(true);
		int statusBarHeight = systemBarTintManager.getConfig().getStatusBarHeight();
		// The cast requires statusView to sit in a LinearLayout. Its height is set to the system
		// status bar height so the red title starts below the translucent status bar.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();

		layoutParams.height = statusBarHeight;
		statusView.setLayoutParams(layoutParams);
		statusView.setMinimumHeight(statusBarHeight);
		systemBarTintManager.setStatusBarTintResource(R.color.redColor);
	}

	@Override
	public void onResume() {
		super.onResume();

		// 设置选择的项
		if(roleid == 1 || roleid == 2 || roleid == 3 || roleid == 4){
			String selectState = TyagcoSharePreference.getInstance().getStringValue("selectState");
			if(StringUtils.isNotBlank(selectState)){
				if(selectState.equals("1")){
					mRadioButtons.get(0).setChecked(true);
					TyagcoSharePreference.getInstance().setStringValue("selectState","0");
				}
			}

		}
		// Requests the device list with the fixed filters and uses only the workOrder count from
		// the response. A failed result leaves the badge unchanged.
		ServiceManager.getInstance().getEquipService().FixingList(acntid, curfewnDevice, null,null,sortlist, page, tmnltype, saleid, clntname, new ServiceBackObjectListener() {
			@Override public void onServiceBackObject(ServiceResult result, Object body) {
				if (result.isSuccess()) {
					String data = (String) body;
					Map<String, Object> listMap = JsonUtils.fromJsonToCaseInsensitiveMap(data);
					// If data is missing, getMap yields null and getIntValue returns the default
					// 0, which hides the badge. For example, workOrder 3 shows "3".
					Map Data = MapUtils.getMap(listMap, "data");
					int myWorkeQuipNum = MapUtils.getIntValue(Data, "workOrder", 0);
					if(myWorkeQuipNum > 0){
						myworkNumer.setText(myWorkeQuipNum+"");
						myworkNumer.setVisibility(View.VISIBLE);
					}else{
						myworkNumer.setVisibility(View.GONE);
					}
				}
			}
		});

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button updates mNumber; the callback for the button being
		// unchecked is ignored.
		if(isChecked){
			switch(buttonView.getId()){
				case R.id.mywork:
					mNumber = 0;
					break;
				case R.id.cluelist:
					mNumber = 1;
					break;
				case R.id.devicelist:
					mNumber = 2;
					break;
				case R.id.map:
					mNumber = 3;
					break;

			}
		}
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
	}
	
	/**
	 * @Description: 服务/销售选择弹窗
	*/
	private void showPopWindow(){
    	
    	// Popup with service, sales and cancel choices; all three clicks go to this fragment's
    	// onClick.
    	View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_work_select, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        TextView fuwu = (TextView) contentView.findViewById(R.id.fuwu);
        TextView xiaoshou = (TextView) contentView.findViewById(R.id.xiaoshou);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        
        View rootview = LayoutInflater.from(getActivity()).inflate(R.layout.activity_oneservice, null);
        
        mPopWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
        
        fuwu.setOnClickListener(this);
        xiaoshou.setOnClickListener(this);
        cancel.setOnClickListener(this);    	
    	
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.cancel :
				mPopWindow.dismiss();
				break;
			// The service choice shows my work and the ranking shortcut. If the clue tab was
			// current, selection moves to my work (index 0).
			case R.id.fuwu:
				mPopWindow.dismiss();
				map.setVisibility(View.GONE);
				mapLl.setVisibility(View.GONE);
				mywork.setVisibility(View.VISIBLE);
				myworkLl.setVisibility(View.VISIBLE);
				cluelist.setVisibility(View.GONE);
				clueLl.setVisibility(View.GONE);
				titleView.setRightViewText("服务排行");
				finalRightText = "服务排行";
				if(mNumber == 1){
					mNumber = 0;
					// setChecked also fires onCheckedChanged, which sets mNumber to the same
					// value.
					mRadioButtons.get(mNumber).setChecked(true);
				}
				mPopWindow.dismiss();
				break;
			// The sales choice shows the clue list and the clue-entry shortcut. If my work was
			// current, selection moves to the clue list (index 1).
			case R.id.xiaoshou:
				mPopWindow.dismiss();
				map.setVisibility(View.GONE);
				mapLl.setVisibility(View.GONE);
				mywork.setVisibility(View.GONE);
				myworkLl.setVisibility(View.GONE);
				cluelist.setVisibility(View.VISIBLE);
				clueLl.setVisibility(View.VISIBLE);
				titleView.setRightViewText("线索录入");
				finalRightText = "线索录入";
				if(mNumber == 0){
					mNumber = 1;
					mRadioButtons.get(mNumber).setChecked(true);
				}
				break;
			default:
				break;
		}

	}
}
