/*
 * Shows a claim's photo attachments in two grids: a read-only grid of images already on record
 * and, when writing is allowed, a grid where the user adds new photos from the camera or gallery.
 * initData parses the arguments, loads the old images and sets imageNum. initView then builds the
 * editable grid's adapter with that imageNum, so initData must run first. enclosureImageData holds
 * new photo paths and listDelete holds one delete flag per slot; EnclosureImageGridAdapter
 * receives both lists, and assignToAdaptr rebuilds listDelete. Callers read results through
 * getEnclosureData and getIsWriteNecessary.
 */
package zalnemex.net.tyagco.distributor.fra;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.util.ChuliPhoto;
import zalnemex.net.tyagco.base.util.FileManager;
import zalnemex.net.tyagco.base.util.ToastUtil;
import zalnemex.net.tyagco.distributor.adapter.EnclosureImageGridAdapter;
import zalnemex.net.tyagco.distributor.adapter.EnclosureOldImageGridAdapter;
import zalnemex.net.tyagco.distributor.util.MyGridview;
import zalnemex.net.tyagco.oneservice.ui.ShowImageActivity;

public class FraClaimDemageEnclosure extends Fragment implements View.OnClickListener, AdapterView.OnItemLongClickListener  {
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    public final static int ENCLOSURE_REQUEST_CODE_CAMERA = 1001;
    public final static int ENCLOSURE_REQUEST_CODE_ALBUM = 1002;
    @BindView(R.id.mgv_claim_demage_enclosure)
    MyGridview mgvClaimDemageEnclosure;
    @BindView(R.id.mgv_claim_demage_enclosure_old)
    MyGridview mgvClaimDemageEnclosureOld;
    @BindView(R.id.ll_claim_demage_enclosure)
    LinearLayout llClaimDemageEnclosure;

    private PopupWindow mPopWindow;
    Unbinder unbinder;
    private ArrayList<String> enclosureImageData =new ArrayList<>();
    /**
     * Runs alongside the editable grid: one flag per image plus one for the trailing add slot, so
     * after assignToAdaptr its size is enclosureImageData.size() + 1; a true flag marks the image
     * chosen by long press.
     */
    private ArrayList<Boolean> listDelete = new ArrayList<>();
    private EnclosureImageGridAdapter enclosureImageGridAdapter;
    private EnclosureOldImageGridAdapter enclosureOldImageGridAdapter;
    //报案时传递过来的原数据
    private List<Map<String, Object>> oldPaths = new ArrayList<>();
    /**
     * Stays true when no arguments are given; false selects closed-case mode, where the add area
     * is hidden and old images come from "imgMapStr".
     */
    private Boolean isCanWrite =true;
    Map<String,Object> paramsMap = new HashMap<>();
    /**
     * Set in initData from the old image count: six, seven or eight old images give 2, 1 or 0, so
     * old plus new reaches eight; any other count leaves 3.
     */
    private int imageNum =3;//可添加的图片数量
    public FraClaimDemageEnclosure( ) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_claim_demage_enclosure, null);
        unbinder = ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }
    /**
     * Loads the old images and wires their grid to open ShowImageActivity.
     */
    private void initData() {
        //初次加载
        Bundle bundle = getArguments();
        if (bundle != null) {
          isCanWrite = bundle.getBoolean("isCanWrite");
        }
        //报案
        if (isCanWrite){
            // In write mode the JSON comes from "mapStr", and its "images" entry, read from a
            // case-insensitive map, defaults to an empty list.
            String mapStr = bundle.getString("mapStr");
            try {
                paramsMap = JsonUtils.fromJsonToCaseInsensitiveMap(mapStr);
                oldPaths = (List<Map<String, Object>>) MapUtils.getObject(paramsMap, "images", new ArrayList<Map<String, Object>>());
                // Example: 7 old images give imageNum 1; 8 give 0 and also hide the add area; 5 or
                // fewer give 3.
                if(oldPaths.size()==8){//代表8张图片不能添加新图片
                    imageNum = 0;
                    llClaimDemageEnclosure.setVisibility(View.GONE);
                }else   if(oldPaths.size()==7){//代表可添加1张
                    imageNum = 1;
                }else   if(oldPaths.size()==6){//代表可添加2张
                    imageNum = 2;
                }else{
                    imageNum = 3;
                }
            } catch (Exception e) {
                ToastUtil.makeText("数据有误!");
            }
        }else {//结案
            llClaimDemageEnclosure.setVisibility(View.GONE);
            String mapStr = bundle.getString("imgMapStr");
            try {
                paramsMap = JsonUtils.fromJsonToCaseInsensitiveMap(mapStr);
                oldPaths = (List<Map<String, Object>>) MapUtils.getObject(paramsMap, "images", new ArrayList<Map<String, Object>>());
            } catch (Exception e) {
                ToastUtil.makeText("数据有误!");
            }
        }
        enclosureOldImageGridAdapter = new EnclosureOldImageGridAdapter(this, oldPaths);
        mgvClaimDemageEnclosureOld.setAdapter(enclosureOldImageGridAdapter);
        // The viewer gets the tapped position and the paths the old-image adapter reports.
        mgvClaimDemageEnclosureOld.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                EnclosureOldImageGridAdapter adapter = (EnclosureOldImageGridAdapter)parent.getAdapter();
                Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArrayList("picPaths", adapter.getOldPaths());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化部件
     */
    private void initView() {
        mgvClaimDemageEnclosure.setOnItemLongClickListener(this);
        // Decides by slot: the position equal to imageNum shows the limit toast; the position
        // equal to the photo count is the add slot and opens the picker popup; any other position
        // previews the new photos. With imageNum 3 and three photos, position 3 matches the first
        // test, so the toast wins over the popup.
        mgvClaimDemageEnclosure.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if(position==imageNum){
                    Toast.makeText(getContext(), "最多添加3张照片！", Toast.LENGTH_SHORT).show();
                }else if(position == enclosureImageData.size()){
                    showPopWindow();
                }else{
                    Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putStringArrayList("picPaths", enclosureImageData);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });

        // The adapter is given the same list objects this fragment changes in place, followed by
        // refreshOrAddImage calls.
        enclosureImageGridAdapter = new EnclosureImageGridAdapter(this, enclosureImageData, listDelete,imageNum);
        mgvClaimDemageEnclosure.setAdapter(enclosureImageGridAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_grida_delete://图片删除
                // The delete button's tag carries its image position; the size check skips a tag
                // beyond the current flags, and removing from both lists keeps them aligned.
                int position = (int) view.getTag();
                if (listDelete.size() > position) {
                    enclosureImageData.remove(position);
                    listDelete.remove(position);
                    enclosureImageGridAdapter.refreshOrAddImage(enclosureImageData, listDelete);
                }
                break;
            // Picker popup choices: each one dismisses the popup, after starting the camera or
            // gallery where chosen.
            case R.id.paizhao:
                getPhotograph();
                mPopWindow.dismiss();
                break;
            case R.id.xiangce:
                getAlbum();
                mPopWindow.dismiss();
                break;
            case R.id.quxiao:
                mPopWindow.dismiss();
                break;
            case R.id.parent:
                mPopWindow.dismiss();
                break;
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Resets every flag to false first, so at most one image is marked for deletion at a time.
        assignToAdaptr(enclosureImageData);
        if (listDelete.size() > position) {
            // The add slot sits at position == enclosureImageData.size() and is never marked.
            if (enclosureImageData.size()!=position) {//代表非常规Item 可以做长按操作

                listDelete.set(position, true);
                enclosureImageGridAdapter.refreshOrAddImage(enclosureImageData, listDelete);
            }
        }
        // Returning true consumes the long press, so the item click listener does not also fire.
        return true;// 设置为true才起作用
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses an open picker popup before the views are unbound.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        unbinder.unbind();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照
        if (requestCode == ENCLOSURE_REQUEST_CODE_CAMERA) {
            //获取照片路径
            String photopath = ChuliPhoto.getPhotopath(getActivity());
            // A blank path means no photo was obtained, so the list and grid stay unchanged.
            if (StringUtils.isBlank(photopath)) {
                return;
            }
            enclosureImageData.add(photopath);
            // Flags are rebuilt for the new count before the adapter refresh, keeping listDelete
            // one longer than the photo list.
            assignToAdaptr(enclosureImageData);
            enclosureImageGridAdapter.refreshOrAddImage(enclosureImageData, listDelete);
        }
        //从相册选择
        else if (requestCode == ENCLOSURE_REQUEST_CODE_ALBUM) {
            String photoPath = ChuliPhoto.getPhotoPath(getActivity(), data);
            if (StringUtils.isBlank(photoPath)) {
                return;
            }
            enclosureImageData.add(photoPath);
            assignToAdaptr(enclosureImageData);
            enclosureImageGridAdapter.refreshOrAddImage(enclosureImageData, listDelete);

        }
    }
    //调用拍照
    private void getPhotograph() {
        //首要要，删除以前的临时照片
        ChuliPhoto.deletePhoto();
        // The camera writes the full image to warnimage.jpg in external storage through a URI from
        // FileManager; the earlier temporary photo is deleted first.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File f = new File(Environment.getExternalStorageDirectory(), "warnimage.jpg");
        Uri u = FileManager.getUriForFile(getActivity(), f);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
        startActivityForResult(intent, ENCLOSURE_REQUEST_CODE_CAMERA);
    }

    //跳转相册
    private void getAlbum() {
        Intent intent;
        // Gallery picker limited to image MIME types; the chosen item comes back in the result
        // Intent.
        intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ENCLOSURE_REQUEST_CODE_ALBUM);
    }
    /**
     *  赋值数组
     */
    private void assignToAdaptr(ArrayList<String> galleryPath) {
        // Example: two paths yield three false flags, the last for the add slot, and the adapter
        // is then notified.
        listDelete.clear();
        for (int i = 0; i < galleryPath.size() + 1; i++) {
            listDelete.add(false);
        }
        enclosureImageGridAdapter.notifyDataSetChanged();
    }

    //显示拍照/图库 弹窗
    private void showPopWindow() {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.claim_demage_popwindow_picture,
                null);
        // Wrap-content popup created focusable, shown at the bottom of the screen with a newly
        // inflated layout view as its anchor.
        mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(popView);
        TextView paizhao = (TextView) popView.findViewById(R.id.paizhao);//拍照
        TextView xiangce = (TextView) popView.findViewById(R.id.xiangce);//相册
        TextView quxiao = (TextView) popView.findViewById(R.id.quxiao);//取消
        LinearLayout parent = (LinearLayout) popView.findViewById(R.id.parent);

        View popView1 = LayoutInflater.from(getActivity()).inflate(R.layout.activity_oneservice, null);
        mPopWindow.showAtLocation(popView1, Gravity.BOTTOM, 0, 0);

        xiangce.setOnClickListener(this);
        paizhao.setOnClickListener(this);
        quxiao.setOnClickListener(this);
        // Every popup control, including the outer background layout, routes to onClick, which
        // dismisses the popup.
        parent.setOnClickListener(this);//外部背景点击取消
    }

    /**
     * 将列表数据传出
     * @return
     */
    public ArrayList<String> getEnclosureData() {
        // Returns the fragment's own list rather than a copy, so later edits here remain visible
        // to the caller.
        return enclosureImageData;
    }
    /**
     * 验证必填项
     */
    public Boolean getIsWriteNecessary() { //验证是否填了必须项

        // Only new photos count; images already on record do not satisfy this check.
        if(enclosureImageData.size()<1){
            ToastUtil.makeText("请拍照片");
            return false;
        }
     return true;
    }
}
