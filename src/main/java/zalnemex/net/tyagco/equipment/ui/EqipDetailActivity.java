/*
 * Shows one device's details. The device record arrives as a Map in the Serializable intent extra
 * mSingleDevice, and each field is copied into its text view. Blank values appear as the
 * placeholder "- -", and sale-type codes are turned into labels. Binding happens in onCreate
 * before initView reads the intent, so the views exist when initData fills them.
 */
package zalnemex.net.tyagco.equipment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Map;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.tyagco.R;
import zalnemex.net.tyagco.base.ui.BaseActivity;
import zalnemex.net.tyagco.base.util.StringUtil;

public class EqipDetailActivity extends BaseActivity {

    @BindView(R.id.eqipdetail_eqiptype)
    TextView mEqipdetailEqiptype;
    @BindView(R.id.eqipdetail_version)
    TextView mEqipdetailVersion;
    @BindView(R.id.eqipdetail_device)
    TextView mEqipdetailDevice;
    @BindView(R.id.eqipdetail_enginenumber)
    TextView mEqipdetailEnginenumber;
    @BindView(R.id.eqipdetail_saledate)
    TextView mEqipdetailSaledate;
    @BindView(R.id.eqipdetail_saletype)
    TextView mEqipdetailSaletype;
    @BindView(R.id.eqipdetail_saledistributor)
    TextView mEqipdetailSaledistributor;
    @BindView(R.id.eqipdetail_serverdistributor)
    TextView mEqipdetailServerdistributor;
    @BindView(R.id.eqipdetail_customer)
    TextView mEqipdetailCustomer;
    @BindView(R.id.eqipdetail_carendtrim)
    TextView mEqipdetailCarendtrim;

    /**
     * Device record from the intent. It may be null, in which case initData fills in nothing and
     * the layout's own texts stay.
     */
    private Map mMap;
    private Intent mIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eqip_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mIntent = getIntent();
        mMap = (Map) mIntent.getSerializableExtra("mSingleDevice");
        initData();
    }

    private void initData() {
        if(mMap!=null){
            // getString with default "" turns missing or null values into empty strings, which
            // Judge then shows as "- -".
            String eqiptype = MapUtils.getString(mMap, "vcl_kind", "");           // 设备类型
            String version = MapUtils.getString(mMap, "vcl_type", "");              // 型号
            String device = MapUtils.getString(mMap, "vcl_no", "");                 // 设备编号
            String enginenumber = MapUtils.getString(mMap, "vcl_egnno", "");       // 发动机号
            String saletype  = MapUtils.getString(mMap, "saletype", "");
            String saledate = MapUtils.getString(mMap, "saledate", "");
            String saledistributor = MapUtils.getString(mMap, "salename", "");
            String serverdistributor = MapUtils.getString(mMap, "servicename", "");
            String customer = MapUtils.getString(mMap, "clntname", "");
            String carendtrim = MapUtils.getString(mMap, "tmnlno", "");

            mEqipdetailEqiptype.setText(Judge(eqiptype));
            mEqipdetailVersion.setText(Judge(version));
            mEqipdetailDevice.setText(Judge(device));
            mEqipdetailEnginenumber.setText(Judge(enginenumber));
            // Sale-type codes 1 to 4 map to full payment, financing, in stock and other. Any other
            // value, including "", leaves the view's layout text. The "" default also keeps this
            // String switch from receiving null, which would throw.
            switch (saletype){
                case "1":
                    mEqipdetailSaletype.setText("全款");
                    break;
                case "2":
                    mEqipdetailSaletype.setText("融资");
                    break;
                case "3":
                    mEqipdetailSaletype.setText("在库");
                    break;
                case "4":
                    mEqipdetailSaletype.setText("其他");
                    break;
            }
            mEqipdetailSaledate.setText(Judge(saledate));
            mEqipdetailSaledistributor.setText(Judge(saledistributor));
            mEqipdetailServerdistributor.setText(Judge(serverdistributor));
            mEqipdetailCustomer.setText(Judge(customer));
            mEqipdetailCarendtrim.setText(Judge(carendtrim));

        }
    }

    /**
     * Returns "- -" when StringUtil.isBlank reports the value blank, and the value unchanged
     * otherwise. For example, "" gives "- -" and "X1" gives "X1".
     */
    private String Judge(String s) {
        if(StringUtil.isBlank(s)){
            return "- -";
        }else{
            return s;
        }
    }


}
