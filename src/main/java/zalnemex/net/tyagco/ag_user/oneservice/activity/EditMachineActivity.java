/*
 * Lets the user add a machine record or edit an existing one by its vcl_id, collecting type, body
 * number, kind, power, work time, position and three photos. onCreate runs initData, initView,
 * bindingView and initListenner in that order, because the title, the edit-mode load and the
 * listeners all read intoType and machineModel set up in initData. Picker screens and the camera
 * report back through onActivityResult, which fills the views and the brand_id, lo and la fields.
 * On submit, verifyPost gates postData, which sends the text fields through MachineModel.setVcl.
 * When the image count is above zero, postImage uploads the photos next, and a full success opens
 * the machine list and closes this screen.
 */
package zalnemex.net.tyagco.ag_user.oneservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.ag_user.http.OnSucessBackInterface;
import zalnemex.net.tyagco.ag_user.oneservice.model.MachineModel;
import zalnemex.net.tyagco.ag_user.utils.AgManager;
import zalnemex.net.tyagco.ag_user.utils.BaseUtils;
import zalnemex.net.tyagco.ag_user.utils.Router;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.ProgressUtil;
import zalnemex.net.tyagco.base.util.StringUtil;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.base.util.TyagcoSharePreference;
import zalnemex.net.tyagco.base.volley.network.ServiceResult;
import zalnemex.net.tyagco.base.volley.network.error.ErrorCode;
import zalnemex.net.tyagco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.tyagco.clue.ui.ClueSeclectAddressActivity;
import zalnemex.net.tyagco.views.TitleView;

/**
 * 添加编辑机械
 */
public class EditMachineActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener {
    /** 标题 */
    @BindView(R.id.title_view)
    TitleView titleView;

    /** 机型 */
    @BindView(R.id.act_aguser_edit_machine_type_ll)
    LinearLayout ll_selectType;
    /**
     * Shows the chosen type name, set either from the select screen's result or from the server's
     * vcl_brand; verifyPost rejects a blank value.
     */
    @BindView(R.id.act_aguser_edit_machine_type_tv)
    TextView tv_machineType;
  /*  机身号*/
    @BindView(R.id.act_aguser_edit_machine_vclno_et)
    EditText et_vclNo;
    /** 机身类型 */
    @BindView(R.id.act_aguser_edit_machine_kind_rg)
    RadioGroup rg_kind;
    /*功率*/
    @BindView(R.id.act_aguser_edit_machine_power_rg)
    RadioGroup rg_power;

    /** 工作时长 */
    @BindView(R.id.act_aguser_edit_machine_worktime_et)
    EditText et_workTime;
    /** 位置信息 */
    @BindView(R.id.act_aguse_edit_machine_position_et)
    TextView et_position;
    @BindView(R.id.act_aguse_edit_machine_position_iv)
    ImageView iv_position;
    /** 照片信息 */
    @BindView(R.id.act_aguse_edit_machine_prospect_ll)
    LinearLayout ll_prospectImg;
    @BindView(R.id.act_aguse_edit_machine_midshot_ll)
    LinearLayout ll_mediumImg;
    @BindView(R.id.act_aguse_edit_machine_closeshot_ll)
    LinearLayout ll_bustImg;
    @BindView(R.id.act_aguse_edit_machine_prospect_img)
    ImageView iv_prospectImg;
    @BindView(R.id.act_aguse_edit_machine_medium_img)
    ImageView iv_mediumImg;
    @BindView(R.id.act_aguse_edit_machine_bust_img)
    ImageView iv_bustImg;
    /** 提交 */
    @BindView(R.id.act_aguser_edit_machine_post_btn)
    Button btn_post;
    /** 状态栏 */
    @BindView(R.id.act_aguser_edit_machine_statusView)
    View statusView;

    /** 主页面model类 */
    private MachineModel machineModel;

    /**
     * 标题显示
     */
    private int titleFlag;
    String title = "";//页面title
    private int intoType;// 进页面模式 205：添加；206：编辑
    private int vcl_id;// 编辑时，传入的vcl_id

    private String acntid;
    private String clntid;
    /**
     * Brand sent as vcl_brandid; it is 1-based, derived from the 0-based picker position plus one,
     * or read from the server in edit mode.
     */
    private int brand_id;
    /**
     * Latches to true the first time any photo is changed in edit mode; it decides whether photos
     * are re-uploaded and whether verifyPost demands at least one image.
     */
    private boolean isClearPicture;
    private List<Map<String, Object>> imgList;
    /**
     * Remembers which photo slot's popup is open, so the later delete, preview, camera and album
     * clicks act on that slot.
     */
    private int mCameraRequestCode;
    /**
     * Longitude and latitude sent with the record; they stay 0.0 until the address screen or the
     * server supplies them.
     */
    private double lo, la;
    /**
     * Set once the text part of a submit succeeds, so a failed image upload can tell the user to
     * resubmit rather than report a total failure.
     */
    private boolean isSucessText;// 标记文字提交是否成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_machine);
        ButterKnife.bind(this);
        initData();
        initView();
        bindingView();
        initListenner();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 接收意图返回的对象，更新界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AgManager.AG_REQUEST_CODE_SELECTTYPE://从选择机型的界面回来
                    // Both extras must be present; otherwise neither the label nor brand_id
                    // changes. Example: position 0 gives brand_id 1.
                    if (data.hasExtra("position") && data.hasExtra("selectResult")) {
                        String type = data.getStringExtra("selectResult");
                        tv_machineType.setText(type);
                        brand_id = data.getIntExtra("position", 0) + 1;
                    }
                    break;
                case AgManager.AG_REQUEST_CODE_CAMERA_PROSPECT://拍环境照返回
                    // Slot numbers 1, 2 and 3 map to the prospect, medium and bust views. Camera
                    // results pass a null intent, while the album cases below pass the returned
                    // intent.
                    machineModel.handleCameraResult(this, 1, iv_prospectImg, null);
                    break;
                case AgManager.AG_REQUEST_CODE_CAMERA_MEDIUM://拍中近照返回
                    machineModel.handleCameraResult(this, 2, iv_mediumImg, null);
                    break;
                case AgManager.AG_REQUEST_CODE_CAMERA_BUST://拍近照返回
                    machineModel.handleCameraResult(this, 3, iv_bustImg, null);
                    break;
                case AgManager.AG_REQUEST_CODE_ALBUM_PROSPECT://从本地选环境照返回
                    machineModel.handleCameraResult(this, 1, iv_prospectImg, data);
                    break;
                case AgManager.AG_REQUEST_CODE_ALBUM_MEDIUM://从本地选中近照返回
                    machineModel.handleCameraResult(this, 2, iv_mediumImg, data);
                    break;
                case AgManager.AG_REQUEST_CODE_ALBUM_BUST://从本地选近照返回
                    machineModel.handleCameraResult(this, 3, iv_bustImg, data);
                    break;
            }
        }
        // The address screen answers with its own result code instead of RESULT_OK, so this check
        // sits outside the switch. Missing lon or lat keys fall back to 0.0.
        if (resultCode == AgManager.AG_RESULT_CODE_POSITION && requestCode == AgManager.AG_REQUEST_CODE_POSITION) {
            Map<String, Object> adress = machineModel.getPositionFromIntent(data);
            String addressString = MapUtils.getString(adress, "mapAddr", "");
            lo = MapUtils.getDoubleValue(adress, "lon", 0.0);
            la = MapUtils.getDoubleValue(adress, "lat", 0.0);
            et_position.setText(addressString);
        }
    }

    private void initData() {
        machineModel = new MachineModel(this);
        acntid = TyagcoSharePreference.getInstance().getStringValue("acnt_id", "");
        clntid = TyagcoSharePreference.getInstance().getStringValue("userid", "");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // vcl_id arrives as a string extra and is parsed here, so a non-numeric value throws
            // NumberFormatException; a missing one gives 0.
            intoType = bundle.getInt("intoType", AgManager.INTOTYPE_ADD_MACHINE);
            vcl_id = Integer.parseInt(bundle.getString("vcl_id", "0"));
            titleFlag = TitleView.TITLE_STYLE4;
        } else {
            intoType = AgManager.INTOTYPE_ADD_MACHINE;
            titleFlag = TitleView.TITLE_STYLE3;
        }
        imgList = new ArrayList<>();
    }

    private void initView() {
        initTitleView();
        machineModel.setEditHintSize(et_vclNo, 14, getResources().getString(R.string.ag_input_vclno_tip));
        machineModel.setEditHintSize(et_workTime, 14, getResources().getString(R.string.ag_input_worktime_tip));
        machineModel.setEditHintSize(et_position, 14, "请设置位置信息");
        // Leaves both groups unselected so that verifyPost blocks submission until the user picks
        // a kind and a power.
        rg_kind.clearCheck();
        rg_power.clearCheck();
    }

    private void initTitleView() {
        titleView.setLayoutFlag(titleFlag);
        titleView.setBackgroundColor(getResources().getColor(R.color.redColor));
        titleView.setCenterTitleText(machineModel.getTitleByIntoType(this, intoType));
        titleView.setRightViewText(getResources().getString(R.string.ag_machinelist_tag));
        titleView.setLeftImgBackground(R.drawable.title_return);
        BaseUtils.getInstance().setStatusBar(statusView, this);
    }

    private void bindingView() {
        // Only edit mode loads existing data; add mode starts from empty fields.
        if (intoType == AgManager.INTOTYPE_EDIT_MACHINE) {// 编辑机械
            ProgressUtil.show(this);
            machineModel.getVclDetail(vcl_id, new OnSucessBackInterface() {
                @Override
                public void onSucess(Object obj, int tag) {
                    if (EditMachineActivity.this != null && !EditMachineActivity.this.isFinishing())
                        ProgressUtil.hide();
                    // A tag of 0 means obj is the detail map; any other tag means obj is a
                    // ServiceResult carrying the error text.
                    if (tag == 0) {
                        Map<String, Object> obj_map = (Map<String, Object>) obj;
                        tv_machineType.setText(MapUtils.getString(obj_map, "vcl_brand", ""));
                        brand_id = MapUtils.getIntValue(obj_map, "vcl_brandid", 1);
                        int power = MapUtils.getIntValue(obj_map, "vcl_hpid", 1);
                        int type = MapUtils.getIntValue(obj_map, "vcl_kindid", 1);
                        String time = MapUtils.getString(obj_map, "tworktime", "");
                        lo = MapUtils.getDoubleValue(obj_map, "vcl_lo", 0);
                        la = MapUtils.getDoubleValue(obj_map, "vcl_la", 0);
                        List<Map<String, Object>> imgList = (List<Map<String, Object>>) MapUtils.getObject(obj_map, "images", new ArrayList());

                        // The server's kind and power ids are 1-based, while radio indexes are
                        // 0-based. For example, vcl_kindid 2 checks the second button (index 1).
                        machineModel.setChecked(rg_kind, type - 1, true);
                        machineModel.setChecked(rg_power, power - 1, true);
                        et_workTime.setText(time);
                        et_position.setText(MapUtils.getString(obj_map, "vcl_des", ""));
                        et_vclNo.setText(MapUtils.getString(obj_map, "vcl_no", ""));
                        if (imgList.size() > 0) {
                            ImageView iv = null;
                            for (Map<String, Object> img_map : imgList) {
                                int index = MapUtils.getIntValue(img_map, "img_num", 1);
                                String path = MapUtils.getString(img_map, "img_url", "");
                                // img_num selects which photo slot shows the server image: 1 is
                                // prospect, 2 is medium, 3 is bust.
                                switch (index) {
                                    case 1:
                                        iv = iv_prospectImg;
                                        break;
                                    case 2:
                                        iv = iv_mediumImg;
                                        break;
                                    case 3:
                                        iv = iv_bustImg;
                                        break;
                                }
                                machineModel.setImage(index, path, iv);
                            }
                        }
                    } else {
                        ToastUtil.makeText(((ServiceResult) obj).getDesc());
                    }
                }
            });
        }
    }

    private void initListenner() {
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right title button jumps to the machine list and closes this screen without
                // saving.
                Router.getInstance().gotoNav(EditMachineActivity.this, VclListActvity.class);
                finish();
            }
        });

        /** 点击事件 */
        ll_selectType.setOnClickListener(EditMachineActivity.this);
        // These views and the submit button all route to onClick below, which also handles the
        // buttons of the photo popup.
        iv_position.setOnClickListener(EditMachineActivity.this);
        ll_prospectImg.setOnClickListener(EditMachineActivity.this);
        ll_mediumImg.setOnClickListener(EditMachineActivity.this);
        ll_bustImg.setOnClickListener(EditMachineActivity.this);
        /** 监听事件 */
        rg_kind.setOnCheckedChangeListener(this);
        /** 提交操作 */
        btn_post.setOnClickListener(EditMachineActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_aguser_edit_machine_type_ll://机型
                machineModel.gotoSelectNav(getResources().getString(R.string.ag_select_type_tip));
                break;
            case R.id.act_aguse_edit_machine_position_iv://位置信息
                Router.getInstance().gotoNavWithResult(this, ClueSeclectAddressActivity.class, AgManager.AG_REQUEST_CODE_POSITION);
                break;
            case R.id.act_aguse_edit_machine_prospect_ll:// 环境照
                // Each photo slot first records its camera request code and then opens the shared
                // popup; the popup's buttons read that code.
                mCameraRequestCode = AgManager.AG_REQUEST_CODE_CAMERA_PROSPECT;
                machineModel.showPicturePop(this, this);
                break;
            case R.id.act_aguse_edit_machine_midshot_ll:// 中近照
                mCameraRequestCode = AgManager.AG_REQUEST_CODE_CAMERA_MEDIUM;
                machineModel.showPicturePop(this, this);
                break;
            case R.id.act_aguse_edit_machine_closeshot_ll:// 近照
                mCameraRequestCode = AgManager.AG_REQUEST_CODE_CAMERA_BUST;
                machineModel.showPicturePop(this, this);
                break;
            case R.id.shanchu:// 删除
                // In edit mode, the first delete wipes all three photos before the chosen slot is
                // deleted, so every photo must be re-added.
                clearPicturesForEdit();
                switch (mCameraRequestCode) {
                    case AgManager.AG_REQUEST_CODE_CAMERA_PROSPECT:
                        machineModel.deletePicture(mCameraRequestCode, iv_prospectImg);
                        break;
                    case AgManager.AG_REQUEST_CODE_CAMERA_MEDIUM:
                        machineModel.deletePicture(mCameraRequestCode, iv_mediumImg);
                        break;
                    case AgManager.AG_REQUEST_CODE_CAMERA_BUST:
                        machineModel.deletePicture(mCameraRequestCode, iv_bustImg);
                        break;
                }
                machineModel.hidePicturePop();
                break;
            case R.id.chakan:// 查看
                machineModel.previewPicture(this, mCameraRequestCode);
                machineModel.hidePicturePop();
                break;
            case R.id.paizhao:// 拍照
                machineModel.getPhotograph(this, mCameraRequestCode);
                machineModel.hidePicturePop();
                // Clearing runs after the camera or album is launched, so the first new photo in
                // edit mode still drops the three existing ones and forces a full re-upload.
                clearPicturesForEdit();
                break;
            case R.id.xiangce:// 相册
                machineModel.getAlbum(this, mCameraRequestCode);
                machineModel.hidePicturePop();
                clearPicturesForEdit();
                break;
            case R.id.act_aguser_edit_machine_post_btn://提交
                // The progress dialog is shown only after validation passes; postData or postImage
                // hides it once the server answers.
                if (verifyPost()) {
                    ProgressUtil.show(EditMachineActivity.this);
                    postData();
                }
                break;
        }
    }

    /**
     * 验证数据完整性
     */
    private boolean verifyPost() {
        // Checks run in screen order, and the first failing field shows its warning and stops
        // submission.
        if (StringUtil.isBlank(tv_machineType.getText().toString())) {
            Toast.makeText(this, R.string.ag_type_warn, Toast.LENGTH_LONG)
                    .show();
            return false;
        } else if (StringUtil.isBlank(et_vclNo.getText().toString())) {
            Toast.makeText(this, R.string.ag_vclno_warn, Toast.LENGTH_LONG)
                    .show();
            return false;
        } else if (rg_kind.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, R.string.ag_kind_warn, Toast.LENGTH_LONG)
                    .show();
            return false;
        } else if (rg_power.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, R.string.ag_power_warn, Toast.LENGTH_LONG)
                    .show();
            return false;
        } else if (StringUtil.isBlank(et_workTime.getText().toString())) {
            Toast.makeText(this, R.string.ag_worktime_warn, Toast.LENGTH_LONG)
                    .show();
            return false;
        } else if (StringUtil.isBlank(et_position.getText().toString())) {
            Toast.makeText(this, R.string.ag_position_warn, Toast.LENGTH_LONG)
                    .show();
            return false;
        } else if (intoType == AgManager.INTOTYPE_EDIT_MACHINE) {
            if (isClearPicture && machineModel.getImages().size() == 0) {
                Toast.makeText(this, R.string.ag_addimages_warn, Toast.LENGTH_LONG)
                        .show();
                return false;
            }
        }
        return true;
    }

    /** 提交数据 */
    private void postData() {
        // Reset so that a retry does not reuse the flag from an earlier text success.
        isSucessText = false;
        int imgCount = machineModel.getImages().size();
        HashMap<String, Object> post_map = new HashMap<>();
        post_map.put("acntid", TyagcoSharePreference.getInstance().getStringValue("acnt_id", ""));// 用户ID
        post_map.put("clntid", TyagcoSharePreference.getInstance().getStringValue("userid", ""));// 客户ID
        post_map.put("vcl_id", vcl_id);// 车辆id
        post_map.put("vcl_no", et_vclNo.getText().toString().trim());// 机身编号
        post_map.put("vcl_brandid", brand_id);// 品牌ID
        // Radio indexes are converted back to the server's 1-based ids; for example, the third
        // power button (index 2) sends vcl_hpid 3.
        post_map.put("vcl_kindid", BaseUtils.getCheckedIndex(rg_kind) + 1);// 类型ID
        post_map.put("vcl_hpid", BaseUtils.getCheckedIndex(rg_power) + 1);// 马力ID
        post_map.put("vclworktime", et_workTime.getText().toString().trim());// 工作时长
        post_map.put("vcllo", lo);// 经度
        post_map.put("vclla", la);// 纬度
        post_map.put("vcldes", et_position.getText().toString().trim());// 位置描述
        // When editing a saved machine whose photos were never touched, the count is forced to 0,
        // so only the text is sent and postImage is skipped.
        if (intoType == AgManager.INTOTYPE_EDIT_MACHINE && vcl_id > 0 && !isClearPicture) {//不重传照片
            imgCount = 0;
        }
        post_map.put("img_count", imgCount);// 图片数量
        // A final copy is needed because the anonymous callback reads the count.
        final int tempImg_count = imgCount;
        machineModel.setVcl(post_map, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object backObj) {
                if (serviceResult.getCode() == ErrorCode.ERROR_CODE_SUCCESS) {// 文字提交成功
                    Map<String, Object> data = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap((String) backObj), "data", new HashMap<>());
                    // The id returned by the server replaces the field, so the image upload
                    // targets the saved record and a later resubmit sends that id.
                    vcl_id = MapUtils.getIntValue(data, "vcl_id", 0);
                    isSucessText = true;
                    if (tempImg_count > 0) {//提交图片
                        postImage(vcl_id);
                    } else {
                        ProgressUtil.hide();
                        ToastUtil.makeText("添加成功");
                        Router.getInstance().gotoNav(EditMachineActivity.this, VclListActvity.class);
                        finish();
                    }
                } else {
                    ProgressUtil.hide();
                    String str_tag = "添加失败，请重试";
                    try {
                        // Prefers the server's status.detail message; if backObj is not parsable
                        // JSON, the exception falls back to the ServiceResult description.
                        Map<String, Object> status = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap((String) backObj), "status", new HashMap<>());
                        str_tag = MapUtils.getString(status, "detail", "添加失败，请重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                        str_tag = serviceResult.getDesc();
                    }
                    ToastUtil.makeText(str_tag);
                }
            }
        });
    }

    /**
     * Uploads the photos held by machineModel under the given vcl_id and hides the progress dialog
     * whatever the outcome.
     */
    private void postImage(int vcl_id) {
        machineModel.updateImages(acntid, vcl_id, new OnSucessBackInterface() {
            @Override
            public void onSucess(Object obj, int tag) {
                ProgressUtil.hide();
                if (((ServiceResult) obj).isSuccess()) {
                    ToastUtil.makeText("添加成功");
                    Router.getInstance().gotoNav(EditMachineActivity.this, VclListActvity.class);
                    finish();
                } else if (isSucessText) {
                    ToastUtil.makeText("图片上传失败，点击提交重新上传！");
                } else {
                    ToastUtil.makeText("添加失败，请重试");
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.act_aguser_edit_machine_kind_rg://机身类型
                break;
        }
    }

    /**
     * 删除所有选择的照片
     */
    public void deleteAllpicture() {
        machineModel.deletePicture(AgManager.AG_REQUEST_CODE_CAMERA_PROSPECT, iv_prospectImg);
        machineModel.deletePicture(AgManager.AG_REQUEST_CODE_CAMERA_MEDIUM, iv_mediumImg);
        machineModel.deletePicture(AgManager.AG_REQUEST_CODE_CAMERA_BUST, iv_bustImg);
    }

    //编辑时，首次修改任意一张照片时清空全部照片，照片全部重传
    private void clearPicturesForEdit() {
        // Runs at most once per screen, because isClearPicture stays true after the first clear;
        // add mode never clears.
        if (intoType == AgManager.INTOTYPE_EDIT_MACHINE && !isClearPicture) {
            deleteAllpicture();
            isClearPicture = true;
        }
    }
}
